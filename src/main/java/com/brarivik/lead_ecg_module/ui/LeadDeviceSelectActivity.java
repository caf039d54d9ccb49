/*
 * Shows the bind-device menu. The back row closes the screen, the scan row opens LeadScanActivity,
 * and the edit row opens LeadDeviceBindActivity in edit mode. Each click stream passes only the
 * first tap in any one-second window, so a double tap cannot start two screens.
 */
package com.brarivik.lead_ecg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.lead_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class LeadDeviceSelectActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LeadDeviceSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lead_bind_device_layout;
    }

    @Override
    public void initView() {

        TextView tv_title = findViewById(R.id.tv_title);
        RelativeLayout rl_right = findViewById(R.id.rl_right);

        tv_title.setText("绑定设备");
        // The right-hand header slot has no use here, so it is hidden.
        rl_right.setVisibility(View.GONE);

        RelativeLayout rl_back = findViewById(R.id.rl_back);
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> finish());

        RelativeLayout layout_scan = findViewById(R.id.rl_scan);
        RelativeLayout layout_edit = findViewById(R.id.rl_edit);

        // Scanning goes through LeadScanActivity rather than straight to the bind screen.
        RxView.clicks(layout_scan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> {
                    LeadScanActivity.startActivity(this);
                });

        RxView.clicks(layout_edit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> {
                    // Launched without a serial, so the bind dialog opens blank for manual entry.
                    LeadDeviceBindActivity.newInstance(this, LeadDeviceBindActivity.SELECT_TYPE_EDIT);
                });
    }

    @Override
    public void initData() {

    }
}
