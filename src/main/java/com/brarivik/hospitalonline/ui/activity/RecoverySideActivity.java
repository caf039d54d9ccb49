/*
 * Shows a page with only a title bar: the title text is the activity's title and tapping the back
 * area finishes the activity. It supplies its layout and view setup through the BaseActivity hooks
 * and loads no data in initData.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class RecoverySideActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_recovery_side_layout;
    }

    @Override
    protected void initView() {
        // getTitle() returns the activity's title, so the bar shows whatever label the activity
        // was given.
        tvTitle.setText(getTitle());

        // throttleFirst passes the first tap and drops any further taps in the next second, so
        // rapid taps call finish() only once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageLevel() {
        return 1;
    }
}
