/* Stand-in for Tencent X5/TBS WebChromeClient (not served): called by the stand-in WebView from android.webkit's client. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
