/*
 * Shows each RuleInfo's rule_text as HTML inside a WebView in its row, with JavaScript enabled.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.RuleInfo;

public class BottomAdapter extends BaseQuickAdapter<RuleInfo, BaseViewHolder> {
    /**
     * Takes no initial data; items are supplied later through the adapter's data methods.
     */
    public BottomAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleInfo item) {
        WebView mWebView = helper.getView(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the page loads as about:blank, so relative links in rule_text have
        // no base to resolve against.
        mWebView.loadDataWithBaseURL(null, item.getRule_text(), "text/html", "UTF-8", null);
    }
}
