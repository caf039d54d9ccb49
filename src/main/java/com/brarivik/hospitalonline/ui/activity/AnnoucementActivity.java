/*
 * Shows one announcement: a title, a formatted time, a text body, and web content loaded into a
 * WebView added at runtime. initView picks one of two layouts by whether the text body is empty.
 * onDestroy tears the WebView down before the activity goes. message must be set before initView,
 * which reads it without a null check.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CommonMessage;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class AnnoucementActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout wvContent;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_not_title)
    LinearLayout llNotTitle;
    @BindView(R.id.tv_not_title_content)
    TextView tvNotTitleContent;
    @BindView(R.id.tv_not_title_time)
    TextView tvNotTitleTime;
    CommonMessage message;
    private WebView webView;
    /**
     * Formats times as year-month-day, then hours and minutes on a 24-hour clock.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected int getContentLayout() {
        return R.layout.activity_annoucement;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        // An empty or null content shows the no-title layout, which carries the time and the web
        // content as text. Otherwise the titled layout is shown.
        if (TextUtils.isEmpty(message.content)) {
            llNotTitle.setVisibility(View.VISIBLE);
            llView.setVisibility(View.GONE);
        } else {
            llNotTitle.setVisibility(View.GONE);
            llView.setVisibility(View.VISIBLE);
        }
        // 添加标题
        tvTitle.setText(message.title == null ? "" : message.title);
        // 添加时间戳
        tvTime.setText(sdf.format(message.time));
        tvContent.setText(message.content);
        tvNotTitleTime.setText(sdf.format(message.time));
        // Here webContent is shown as plain text, and the same value also goes to the WebView
        // below.
        tvNotTitleContent.setText(message.webContent);
        // 添加webview到ll
        webView = new WebView(this);
        // A null web content is passed to the WebView as an empty string.
        Utils.initWebView(webView, message.webContent == null ? "" : message.webContent);
        wvContent.addView(webView);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is stopped, emptied and taken out of its parent before destroy. The
            // field is then nulled so this teardown runs only once, before super.onDestroy.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
