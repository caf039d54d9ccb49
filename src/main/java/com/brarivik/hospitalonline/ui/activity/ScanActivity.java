/*
 * Opens a camera scanner and treats a decoded code as a doctor id to follow. initView places a
 * CaptureFragment in fl_my_container, wired to analyzeCallback. A result of one to nine digits
 * goes to focusOn; anything else, or a failed decode, shows a toast and closes the page. focusOn
 * calls the device-platform API with SDKUtils.user_id, posts GetDoctorListEvent on success and
 * closes the page once the request ends.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫: 扫描医生的二维码 (内容为医生 id) 即关注该医生, 每次打开处理一次扫描
 */
public class ScanActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Held as a field so the same callback object is handed to the fragment in initView.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // The digit check also bounds the parse: nine digits always stay below the int limit
            // of 2147483647. So "123456789" parses, while "1234567890", "12a" or an empty string
            // goes to the else branch.
            if (result != null && result.matches("\\d{1,9}")) {
                focusOn(Integer.parseInt(result));
            } else {
                ToastUtils.showToast(ScanActivity.this, getString(R.string.scan_not_doctor));
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(ScanActivity.this, getString(R.string.scan_failed));
            finish();
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        CaptureFragment captureFragment = new CaptureFragment();
        // Gives the capture fragment fragment_scan as its layout before it is attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_scan);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace swaps whatever is in fl_my_container for the scanner; commit is applied
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * 在设备平台关注医生, 成功后关注列表刷新
     */
    private void focusOn(int doctorId) {
        // bindToLifecycle drops the request if the page is destroyed first.
        PaxzUtils.getPaxzApi().focusOn(doctorId, SDKUtils.user_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseResultModel<Object> result) {
                        ToastUtils.showToast(ScanActivity.this, result.getResultMessage());
                        // Subscribers to this event refresh their doctor list.
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String e) {
                        ToastUtils.showToast(ScanActivity.this, e);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the page once the request ends, whichever toast was shown.
                        finish();
                    }
                });
    }
}
