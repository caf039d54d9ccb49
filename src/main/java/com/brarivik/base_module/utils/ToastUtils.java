/*
 * Shows short and long text toasts and an icon toast through two lazily created static instances
 * built on SDKUtils.mContext, which must be set before any call. The text methods share one Toast,
 * so a new message replaces the text and duration of the current toast instead of queuing another
 * one. init() creates both instances up front, and null or blank messages are ignored.
 */
package com.brarivik.base_module.utils;

import android.widget.Toast;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.widget.ImageToast;

public class ToastUtils {

    private static Toast toast;
    private static ImageToast ivToast;

    /**
     * 提示消息
     * @param message
     */
    public static void showToast(String message){
        // trim() makes whitespace-only messages count as empty, so "   " shows nothing.
        if (message==null||message.trim().length()==0)return;

        if (toast==null){
            toast= Toast.makeText(SDKUtils.mContext,message, Toast.LENGTH_SHORT);
        }else {
            // The shared toast may last have been shown long, so the duration is reset on every
            // call.
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    /**
     * 提示消息
     * @param message
     */
    public static void showLongToast(String message){
        if (message==null||message.trim().length()==0) return;

        if (toast==null){
            toast= Toast.makeText(SDKUtils.mContext,message, Toast.LENGTH_LONG);
        }else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }

        toast.show();
    }

    /**
     * 提示消息
     * @param message
     */
    public static void showImageToast(String message, int iconResId){
        if (message==null||message.trim().length()==0)return;

        // The icon given at construction is replaced on the next line anyway, so the instance made
        // by init() with icon 0 can be reused for any icon.
        if (ivToast ==null){
            ivToast = new ImageToast(SDKUtils.mContext,iconResId);
        }
        ivToast.setImageResource(iconResId);
        ivToast.setText(message);
        ivToast.show();
    }

    /**
     * 初始化, 请在application中调用
     */
    public static void init() {
        if (toast == null) {
            // The empty text is only a placeholder, because every show method sets its own text
            // before showing.
            toast = Toast.makeText(SDKUtils.mContext, "", Toast.LENGTH_SHORT);
        }

        if (ivToast == null) {
            ivToast = new ImageToast(SDKUtils.mContext, 0);
        }

    }


}
