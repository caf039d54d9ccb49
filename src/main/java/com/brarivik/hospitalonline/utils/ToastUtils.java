package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示消息; 空消息不提示
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null || message == null || message.trim().length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
