/*
 * Shows the share page: a throttled button opens the system share chooser with the app name as
 * subject and share_text as body, and a back button closes the page.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 分享应用: 通过系统的分享面板把应用推荐给好友
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_share)
    Button btnShare;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        // Throttling keeps a double tap from opening two choosers.
        RxView.clicks(btnShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            // createChooser shows the picker titled share_btn every time, rather than going
            // straight to a default app.
            startActivity(Intent.createChooser(send, getString(R.string.share_btn)));
        });
    }

    @Override
    protected void initData() {

    }
}
