/*
 * A WebViewClient for the com.tencent.smtt WebView that turns JavaScript on as each page starts
 * and finishes, then after loading injects a script making every image clickable. Other callbacks
 * just defer to the base class.
 */
package com.brarivik.hospitalonline.utils;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        webView.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(webView, s);
        //设置图片点击
        //先调用js的函数
        addImageClickListener(webView);
    }

    private void addImageClickListener(WebView webView) {
        // The script joins all img src values into one comma-terminated string, e.g. a.png and
        // b.png give "a.png,b.png,", and each click passes that whole string, not the clicked one,
        // to imagelistner.openImage.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var imgurl='';" +
                " for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgurl+=objs[i].src+',';" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        imagelistner.openImage(imgurl);  " +
                "    }  " +
                "}" +
                "})()");
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        webView.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
    }

}
