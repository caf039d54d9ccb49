/* Stand-in for Tencent X5/TBS WebViewClient (not served): called by the stand-in WebView from android.webkit's client. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    /** false: the WebView loads the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
