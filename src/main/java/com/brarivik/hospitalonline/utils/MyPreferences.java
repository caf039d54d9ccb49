/*
 * Stores app settings, currently the privacy agreement flag, in a private SharedPreferences file
 * reached through one lazily created instance.
 */
package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置 (隐私协议同意状态)
 */
public class MyPreferences {
    private static MyPreferences instance;
    private final SharedPreferences sp;

    private MyPreferences(Context context) {
        // Uses the application context, so the singleton does not keep the caller's activity
        // alive.
        sp = context.getApplicationContext().getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized MyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MyPreferences(context);
        }
        return instance;
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply updates the in-memory value at once and writes to disk in the background.
        sp.edit().putBoolean("agree_privacy_agreement", agree).apply();
    }
}
