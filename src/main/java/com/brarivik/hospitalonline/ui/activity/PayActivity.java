/*
 * Shows one order and lets the user pay or cancel it. initData loads the order by orderId and
 * aptId and fills the type, name, regular name, fee and status texts. It also replaces both ids
 * with the ones the server returns, so later calls use the server's values. pay asks getPayInfo
 * for the chosen method, hands the returned his_info to the /activity/web route and closes the
 * page. cancel calls cancelOrder, posts a PaySuccessEvent with the order id and closes the page.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.OrderInfo;
import com.brarivik.hospitalonline.bean.PayInfo;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.http.api.OrderApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单支付: order/info 的订单, 选支付方式 (1 支付宝 2 微信) 后由 order/payInfo/get 取收银台表单,
 * 打开 H5 收银台; 待支付的订单可取消 (order/cancel)
 */
public class PayActivity extends BaseActivity {
    /**
     * Either id may be null from the route extras; the two are always sent together to
     * getOrderInfo and getPayInfo.
     */
    String orderId;
    String aptId;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_regular_name)
    TextView tvRegularName;
    @BindView(R.id.tv_order_fee)
    TextView tvOrderFee;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    private OrderApi mOrderApi = RetrofitClient.getInstance().create(OrderApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // All three controls use a one-second throttleFirst, so repeated taps send at most one
        // request per second.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        RxView.clicks(btnPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> pay());
        RxView.clicks(btnCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> cancel());
    }

    @Override
    protected void initData() {
        mOrderApi.getOrderInfo(orderId, aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<OrderInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OrderInfo> response) {
                        OrderInfo order = response.getData();
                        // If pay or cancel is tapped before this response arrives, they run with
                        // the route's ids rather than the server's.
                        orderId = order.getOrder_id();
                        aptId = order.getApt_id();
                        tvOrderType.setText(DataUtils.getOrderTypeStr(order.getOrder_type()));
                        tvOrderName.setText(order.getOrder_str());
                        tvRegularName.setText(order.getRegular_name());
                        // The fee is passed through DataUtils.getMoney and prefixed with the
                        // full-width yuan sign.
                        tvOrderFee.setText("￥" + DataUtils.getMoney(order.getPay_value()));
                        tvOrderStatus.setText(DataUtils.getPayStatusStr(order.getPay_status()));
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(PayActivity.this, msg);
                    }
                });
    }

    private void pay() {
        // rb_wechat gives 2; any other checked button, or none at all (checked id -1), gives 1.
        int payType = rgPayType.getCheckedRadioButtonId() == R.id.rb_wechat ? 2 : 1;
        mOrderApi.getPayInfo(payType, orderId, aptId, null)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<PayInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PayInfo> response) {
                        // The web page gets web_type 1, both ids and the parcelable his_info from
                        // the response. This page finishes right after navigating, so it is gone
                        // from the back stack.
                        ARouter.getInstance().build("/activity/web")
                                .withInt("web_type", 1)
                                .withString("order_id", orderId)
                                .withString("appointment_id", aptId)
                                .withParcelable("his_info", response.getData().getHis_info())
                                .navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(PayActivity.this, msg);
                    }

                    // onFinish closes the dialog opened in doOnSubscribe; neither onSuccess nor
                    // onFail closes it here.
                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                });
    }

    private void cancel() {
        // Only orderId is sent, and no loading dialog is shown while the request runs.
        mOrderApi.cancelOrder(orderId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> response) {
                        ToastUtils.showToast(PayActivity.this, "订单已取消");
                        // Listeners receive the cancelled order's id in a PaySuccessEvent before
                        // this page closes.
                        EventBus.getDefault().post(new PaySuccessEvent(orderId));
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(PayActivity.this, msg);
                    }
                });
    }
}
