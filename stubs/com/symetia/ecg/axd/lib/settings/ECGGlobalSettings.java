/* Stand-in for the Symetia 12-lead ECG SDK (not served): the SDK-wide settings the app sets before collecting or playing back. */
package com.symetia.ecg.axd.lib.settings;

public class ECGGlobalSettings {
    private static String appId;
    private static String appSecret;
    private static String ecgCardNo;
    private static String ecgCardKey;
    private static int sdkMode;
    private static boolean collectMode;
    private static String observerMode;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static String getEcgCardNo() {
        return ecgCardNo;
    }

    public static void setEcgCardNo(String no) {
        ecgCardNo = no;
    }

    public static void setEcgCardKey(String key) {
        ecgCardKey = key;
    }

    public static void setSDKMode(int mode) {
        sdkMode = mode;
    }

    public static void setCollectMode(boolean collect) {
        collectMode = collect;
    }

    public static void setObserverMode(String mode) {
        observerMode = mode;
    }
}
