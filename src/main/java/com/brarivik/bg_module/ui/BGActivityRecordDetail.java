/*
 * Shows a "血糖记录" title bar with its right button hidden and hosts BGFragmentRecordDetail in
 * R.id.frame; back finishes the activity, throttled to one click per second.
 */
package com.brarivik.bg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.bg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class BGActivityRecordDetail extends BaseActivity {

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BGActivityRecordDetail.class));
    }

    @Override
    public int initLayout() {
        return R.layout.bg_activity_record_layout;
    }

    @Override
    public void initView() {
        RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        rlRight.setVisibility(View.GONE);
        tvTitle.setText("血糖记录");

        // A new fragment is built on every initView call but is added only under the check below.
        BGFragmentRecordDetail fragment = new BGFragmentRecordDetail();

        // The fragment is added only when the container holds none, so a restored instance is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
        }

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
    }

    /**
     * Empty: all setup happens in initView and the fragment.
     */
    @Override
    public void initData() {

    }
}
