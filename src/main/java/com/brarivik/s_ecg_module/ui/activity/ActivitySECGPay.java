/*
 * Shows a payment screen with a QR code for a report record. Long-pressing the code marks the
 * record as paid on the server. On success it returns to the caller with result code 10001 and the
 * original extras plus diagnose_state set to "WAIT_DIAGNOSE". The record id comes from the
 * "record_id" extra, and no request is sent when it is empty.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.api.SECGApi;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ActivitySECGPay extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIgQRCode;
    private TextView mTvOriginalPrice;
    private TextView mTvPayDetail;

    private String recordId;
    private SECGApi secgApi = RetrofitClient.getInstance().create(SECGApi.class);

    /**
     * Nothing starts when the bundle is null. Otherwise the bundle is used both as the intent's
     * extras and as the start options, and request code 10000 is the one the caller sees again in
     * onActivityResult.
     */
    public static void newInstance(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ActivitySECGPay.class);
        if (bundle != null) {
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 10000, bundle);
        }
    }

    @Override
    protected void initConfig() {
        setIsFullScreen(true);
        super.initConfig();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_secg_pay;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);

        mIgQRCode = findViewById(R.id.ig_QR_code);
        mTvOriginalPrice = findViewById(R.id.tv_original_price);
        mTvPayDetail = findViewById(R.id.tv_pay_detail);

        mTvTitle.setText(getTitle());
        // Draws the original price with a strike-through line; anti-aliasing is set in the same
        // call.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        // A long press, not a tap, sends the paid-state update.
        RxView.longClicks(mIgQRCode).subscribe(o -> updatePay());
    }

    @Override
    public void initData() {
        recordId = getIntent().getStringExtra("record_id");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void updatePay() {
        // An empty or missing record id skips the request, so the long press does nothing.
        if (!TextUtils.isEmpty(recordId))
            secgApi.updatePayState(recordId)
                    .compose(this.bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showProgressDialog("支付中...");
                        }
                    })
                    .subscribe(new ResultHttpResultObserver() {
                        @Override
                        protected void onSuccess(BaseResultModel model) {
                            ToastUtils.showToast(model.getResultMessage());
                            // The updated extras are written back to the intent with putExtras so
                            // the result intent carries diagnose_state. The caller can then show
                            // the record as waiting for diagnosis.
                            Bundle bundle = getIntent().getExtras();
                            bundle.putString("diagnose_state", "WAIT_DIAGNOSE");
                            getIntent().putExtras(bundle);
                            // Result code 10001 marks a successful payment for the caller. Closing
                            // by the back button returns no such result.
                            setResult(10001, getIntent());
                            finish();
                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtils.showToast(message);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeProgressDialog();
                        }
                    });
    }
}
