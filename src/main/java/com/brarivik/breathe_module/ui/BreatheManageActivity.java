/*
 * Entry screen with two image buttons: one opens the package list and the other opens the report
 * list. It also has a back control. Clicks are throttled to one per second so a double tap does
 * not start a screen twice. Nothing is loaded here.
 */
package com.brarivik.breathe_module.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.breathe_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class BreatheManageActivity extends BaseActivity {

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BreatheManageActivity.class));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_breathe_manage;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout mRlRight = (RelativeLayout) findViewById(R.id.rl_right);
        ImageView mIvMeasureChannel = (ImageView) findViewById(R.id.iv_2_measure_channel);
        ImageView mIvReportChannel = (ImageView) findViewById(R.id.iv_2_report_channel);

        // Uses the activity's own title, and the right-hand header area is hidden.
        mTvTitle.setText(getTitle());
        mRlRight.setVisibility(View.GONE);

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });

        RxView.clicks(mIvMeasureChannel)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BreathePackageActivity.newInstance(this);
        });

        RxView.clicks(mIvReportChannel)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BreatheReportListActivity.newInstance(this);
        });
    }

    /**
     * The full-screen flag is set before super.initConfig(), so it is already in place when the
     * base configuration runs.
     */
    @Override
    protected void initConfig() {
        setIsFullScreen(true);
        super.initConfig();
    }

    /**
     * Left empty; this screen loads no data.
     */
    @Override
    public void initData() {

    }
}
