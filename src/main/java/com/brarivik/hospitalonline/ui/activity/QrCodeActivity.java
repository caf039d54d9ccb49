/*
 * Shows a screen that renders qrCodeString as a 400 by 400 QR bitmap and closes on the back
 * control; the string arrives through the ARouter injector under the key qr_code_string.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.concurrent.TimeUnit;

public class QrCodeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    /**
     * Package-private so the injector in this package can assign it; it must hold the text to
     * encode before initData runs.
     */
    String qrCodeString;
    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst passes only the first click in each one-second window, so rapid taps call
        // finish once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        Bitmap bitmap = CodeUtils.createImage(qrCodeString, 400, 400, null);
        ivQrcode.setImageBitmap(bitmap);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }
}
