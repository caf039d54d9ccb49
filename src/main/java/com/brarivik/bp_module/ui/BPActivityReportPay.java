/*
 * Shows a fixed payment page for one report. The report id comes from the "reportId" extra. A long
 * press on the QR image calls getPay for that id. On success it shows the server message, posts a
 * PayResultEvent and closes the page half a second later. A missing id defaults to 0, and the
 * request is then refused before any network call.
 */
package com.brarivik.bp_module.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.PayResultEvent;
import com.brarivik.bp_module.bean.WebModel;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 血压报告支付页面，长按二维码提交支付
 */
public class BPActivityReportPay extends BaseActivity {
    /**
     * One API proxy per activity instance, built from the shared RetrofitClient instance.
     */
    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    private int reportId;

    public static void newInstance(Context context, int reportId) {
        Intent intent = new Intent(context, BPActivityReportPay.class);
        intent.putExtra("reportId", reportId);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_bp_report_pay_layout;
    }

    @Override
    public void initView() {
        RelativeLayout ll_back = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout ll_right = findViewById(R.id.rl_right);
        ImageView ivQrCode = findViewById(R.id.ig_QR_code);
        ll_right.setVisibility(View.GONE);
        tvTitle.setText("血压报告支付");

        TextView tvOriginalPrice = findViewById(R.id.tv_original_price);
        // setFlags replaces the paint's current flags with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        TextView tvPayDetail = findViewById(R.id.tv_pay_detail);
        tvPayDetail.setText("单次血压诊断报告 \u00a550.00元/次,目前医生为患者免费诊断");
        // A missing extra gives 0, which updateBpPay rejects.
        reportId = getIntent().getIntExtra("reportId", 0);
        RxView
                .clicks(ll_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        // Returning true consumes the long press, so no ordinary click also fires.
        ivQrCode.setOnLongClickListener(v -> {
            updateBpPay();
            return true;
        });
    }

    private void updateBpPay() {
        // Any id of 0 or below stops here with a toast and no request.
        if (reportId <= 0) {
            ToastUtils.showToast("缺少记录信息");
            return;
        }
        // The dialog opens before the request and is closed in onFinish after both success and
        // failure.
        showProgressDialog();
        mApi.getPay(reportId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<WebModel>() {
                    @Override
                    protected void onSuccess(BaseDataModel<WebModel> dataModel) {
                        ToastUtils.showToast(dataModel.getMsg());
                        // The page closes 500 ms later, while the event below is posted at once,
                        // before the activity finishes.
                        new Handler().postDelayed(() -> BPActivityReportPay.this.finish(), 500);
                        EventBus.getDefault().post(new PayResultEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    @Override
    public void initData() {

    }
}
