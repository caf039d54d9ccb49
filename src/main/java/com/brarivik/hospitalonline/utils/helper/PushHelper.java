package com.brarivik.hospitalonline.utils.helper;

import android.content.Context;

import com.brarivik.hospitalonline.utils.LogUtils;
import com.umeng.message.PushAgent;

/**
 * 友盟推送初始化 (推送服务不可用, 见 com.umeng.message 的替身)
 */
public class PushHelper {

    public static void init(Context context) {
        PushAgent.getInstance(context).onAppStart();
        LogUtils.d("PushHelper", "推送已初始化");
    }
}
