/*
 * Shows the result screen after a payment or a submitted form. The order id and source arrive by
 * ARouter injection. initView adapts the title and buttons to the source, and initData asks the
 * server for the paid amount when an order id is present. Leaving the screen by the back control
 * or the list link both go through onBackPressed. Destroying the activity always broadcasts a
 * PaySuccessEvent carrying the order id, so listeners learn of the exit whether or not the amount
 * lookup succeeded.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InspectionPayBackInfo;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.http.api.InspectionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * His缴费成功回调页面
 */
public class HisSuccessActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_to_list)
    TextView tvToList;
    @BindView(R.id.ll_to_list)
    LinearLayout llToList;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.ll_notice_bottom)
    LinearLayout llNoticeBottom;

    /**
     * Filled by the ARouter injector from extra order_id, and may stay null. It drives both the
     * amount request and the event posted on destroy.
     */
    String orderId;

    /**
     * Filled from extra order_form. It must not be null by the time initView runs, because a
     * switch on a null String throws NullPointerException.
     */
    String orderFrom;

    private InspectionApi inspectionApi= RetrofitClient.getInstance().create(InspectionApi.class);

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_success;
    }

    @Override
    protected void initView() {
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                    }
                });
        RxView.clicks(llToList)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                    }
                });
        // Source "1" and "2" only retitle the page and relabel the list link. Source "3" turns the
        // page into a form confirmation: it hides the amount row and the list link and shows the
        // notice views. Any other value leaves the layout as inflated.
        switch (orderFrom){
            case "1":
                tvTitle.setText("诊疗支付结果");
                tvToList.setText("查看诊疗订单");
                break;
            case "2":
                tvTitle.setText("处方支付结果");
                tvToList.setText("查看诊疗订单");
                break;
            case "3":
                tvTitle.setText("处理信息");
                tvPayStatus.setText("您已填写成功");
                llPay.setVisibility(View.GONE);
                tvNotice.setVisibility(View.VISIBLE);
                llToList.setVisibility(View.GONE);
                llNoticeBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        // With an empty or null order id there is nothing to look up, so the amount row keeps its
        // layout text.
        if(!TextUtils.isEmpty(orderId)){
            getPayRoalBack();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The explicit finish ensures the activity closes even if a base class changes how the
        // back press is handled.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, on every exit path, with orderId possibly null.
        EventBus.getDefault().post(new PaySuccessEvent(orderId));
    }

    private void getPayRoalBack(){
        inspectionApi.getPayRoalBack(orderId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<InspectionPayBackInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<InspectionPayBackInfo> response) {
                        InspectionPayBackInfo info=response.getData();
                        // The amount is shown only when the server confirms payment. A null body
                        // or an unpaid result blanks the field rather than leaving stale text.
                        if(info!=null&&info.isPay_result()){
                            tvPay.setText(info.getOrder_sum());
                        }else{
                            tvPay.setText("");
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(HisSuccessActivity.this,msg);
                    }
                });
    }
}
