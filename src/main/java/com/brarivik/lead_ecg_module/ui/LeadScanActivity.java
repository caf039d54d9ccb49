/*
 * Hosts a QR code scanner behind a camera permission check and turns one scan into a
 * device-binding step. initView makes back and cancel finish the screen and asks for camera
 * permission. A CaptureFragment is built and placed in the container only when permission is
 * granted, and it is given the scan layout and analyzeCallback. The callback decides what happens
 * next: a non-empty result made only of digits, with an optional sign, opens
 * LeadDeviceBindActivity in scan mode with that text. Any other result shows a toast, and every
 * analysis outcome finishes this activity.
 */
package com.brarivik.lead_ecg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.lead_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class LeadScanActivity extends BaseActivity {

    /**
     * This callback is shared with the fragment created in initView. Both of its methods end by
     * finishing the activity, so a single analysis always closes the scanner.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            if (!TextUtils.isEmpty(result)) {
                // For example, "10023" goes on to binding, while "ABC-1" or "12.5" only shows a
                // toast.
                if (isInteger(result)){
                    LeadDeviceBindActivity.newInstance(LeadScanActivity.this,LeadDeviceBindActivity.SELECT_TYPE_SCAN,result);
                }else {
                    ToastUtils.showToast("请扫描一个正确的设备飘带二维码");
                }
            } else {
                ToastUtils.showToast("解析二维码失败");
            }
            // This runs after the bind screen has been started, so pressing back there does not
            // return to the scanner.
            LeadScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast("解析二维码失败");
            LeadScanActivity.this.finish();
        }
    };

    public static void startActivity(Context context){
        Intent intent = new Intent(context,LeadScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lead_sacn_layout;
    }

    @Override
    public void initView() {
        // throttleFirst keeps the first tap and ignores further taps for one second, so a double
        // tap calls finish only once.
        RxView.clicks(findViewById(R.id.ll_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(object -> {
            finish();
        });
        RxView.clicks(findViewById(R.id.ll_cancel)).throttleFirst(1, TimeUnit.SECONDS).subscribe(object -> {
            finish();
        });

        UtilsWithPermission.getCameraPermission(new UtilsWithPermission.PermissionsListener() {
            @Override
            public void onPermissionsOk() {
                CaptureFragment captureFragment = new CaptureFragment();
                // The layout arguments and the callback are both set before the commit, while the
                // fragment is not yet attached.
                CodeUtils.setFragmentArgs(captureFragment, R.layout.lead_fragment_scan);
                captureFragment.setAnalyzeCallback(analyzeCallback);
                // replace removes any fragment already in fl_my_container before adding the new
                // one.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
            }

            @Override
            public void onPermissionsDenied() {
                ToastUtils.showToast("请开启相机权限");
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    public boolean isInteger(String str){
        // Matches an optional sign followed by at least one digit, so "+" or "-" alone does not
        // pass. There is no length limit, so values beyond int range pass too.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }
}
