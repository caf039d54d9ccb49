package com.brarivik.hospitalonline.utils;

import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * 通用工具
 */
public class Utils {

    /**
     * SHA 摘要的十六进制小写串 (密码提交前、本地文件名)
     */
    public static String getSHA(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码规则: 8-16 位, 同时含数字、小写和大写字母
     */
    public static boolean verifyPassWord(String pwd) {
        return pwd != null && pwd.matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,16}$");
    }

    /**
     * 链接中的查询参数 (名 -> 值); 没有参数时为空
     */
    public static HashMap<String, String> getUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** Shows the HTML text in the web view (a message's web content). */
    public static void initWebView(WebView webView, String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /** Puts the text on the system clipboard. */
    public static void copyText(android.content.Context context, String text) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
    }
}
