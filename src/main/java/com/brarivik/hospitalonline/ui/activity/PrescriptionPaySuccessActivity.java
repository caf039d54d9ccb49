/*
 * Loads one prescription by prescriptionId and shows whether it is paid, its number, its amount
 * and its delivery status. A link opens the full prescription detail. The id must be in place
 * before initData sends the request and before the link is tapped, since both read it.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PrescriptionDetail;
import com.brarivik.hospitalonline.constant.RouteConstant;
import com.brarivik.hospitalonline.http.api.PrescriptionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 处方支付结果: prescription/detail 的支付状态、金额与取药状态, 可查看处方
 */
public class PrescriptionPaySuccessActivity extends BaseActivity {
    /**
     * Filled from the "prescription_id" extra by the companion injector. It is package-private so
     * that class can write it, and it is 0 if the extra was absent.
     */
    int prescriptionId;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_prescription_no)
    TextView tvPrescriptionNo;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_to_detail)
    TextView tvToDetail;

    private PrescriptionApi prescriptionApi = RetrofitClient.getInstance().create(PrescriptionApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_prescription_pay_success;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        // Opens the detail screen for the same id and then finishes, so going back from the detail
        // screen skips this result screen.
        RxView.clicks(tvToDetail).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ARouter.getInstance().build("/activity/prescription/detail")
                    .withInt(RouteConstant.PRESCRIPTION_ID, prescriptionId)
                    .navigation();
            finish();
        });
    }

    @Override
    protected void initData() {
        prescriptionApi.getPrescriptionDetail(prescriptionId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<PrescriptionDetail>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PrescriptionDetail> model) {
                        PrescriptionDetail detail = model.getData();
                        // Only the code "01" counts as paid; any other value, including null,
                        // shows 未支付.
                        tvPayStatus.setText("01".equals(detail.getPay_status()) ? "支付成功" : "未支付");
                        tvPrescriptionNo.setText(detail.getPrescription_number());
                        // The amount is shown as returned, prefixed with the yuan sign, with no
                        // rounding or formatting.
                        tvPay.setText("￥" + detail.getPay_value());
                        // The status text combines order status, payment status and delivery
                        // method through DataUtils.
                        tvStatus.setText(DataUtils.getPrescriptionStatus(detail.getStatus(), detail.getPay_status(), detail.getDelivery_method()));
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failed request shows the message as a toast and leaves the fields as
                        // the layout set them.
                        ToastUtils.showToast(PrescriptionPaySuccessActivity.this, message);
                    }
                });
    }
}
