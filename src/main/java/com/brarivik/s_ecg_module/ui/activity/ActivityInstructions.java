/*
 * Shows the measuring instructions in a WebView. It loads the instruction URL from the SDK config
 * when one is set, and otherwise loads an inline HTML page with a single image that fills the
 * view's width.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.s_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ActivityInstructions extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private WebView mWv;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, ActivityInstructions.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_instructions;
    }

    @Override
    public void initView() {
        mRlBack = this.findViewById(R.id.rl_back);
        mTvTitle = this.findViewById(R.id.tv_title);
        mWv = this.findViewById(R.id.wv);

        mTvTitle.setText(getTitle());
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        // JavaScript, DOM storage and script-opened windows are enabled for the instruction page,
        // and caching is turned off so each visit fetches the page again.
        mWv.getSettings().setJavaScriptEnabled(true);//支持JavaScript
        mWv.getSettings().setDomStorageEnabled(true);//启用或禁用DOM存储API，默认值为false。
        //支持JavaScript 打开新窗口
        mWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void initData() {
        // The remote page is used only when the config object exists and its URL is non-empty. In
        // any other case the inline image page is built instead.
        if (SDKUtils.configModel != null && !TextUtils.isEmpty(SDKUtils.configModel.getSecgInstructionUrl())) {
            mWv.loadUrl(SDKUtils.configModel.getSecgInstructionUrl());
        } else {
            String data = "<img style=\"width:100%\" src=\"" + "http://ww1.sinaimg.cn/large/9ebe5a49gy1g9nw06nwhxj20hsbfk1l0.jpg" + "\"/>";
            // A null base URL means the inline HTML has no page origin. Only the image's absolute
            // address is needed to load it.
            mWv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() after super.onBackPressed() makes sure the screen closes even if the default
        // back handling does not finish it.
        super.onBackPressed();
        finish();
    }
}
