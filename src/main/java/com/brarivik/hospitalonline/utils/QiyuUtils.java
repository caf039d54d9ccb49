package com.brarivik.hospitalonline.utils;

/**
 * 七鱼在线客服 (SDK 未重建: 只记录日志)
 */
public class QiyuUtils {

    public static void logout() {
        LogUtils.d("QiyuUtils", "客服账号已退出");
    }
}
