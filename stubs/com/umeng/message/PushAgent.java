/* Stand-in for Umeng push (not served): no push service, nothing is pushed; registering answers this device's token, made on its first registration and kept on the device. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private Context context;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** No push service to tell. */
    public void onAppStart() {
    }

    /** Registers this device; answers its device token on the main thread. */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        if (prefs.getString("device_token", "").isEmpty()) {
            prefs.edit().putString("device_token", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        String token = getRegistrationId();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    /** The device token of the last registration, "" before any. */
    public String getRegistrationId() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("device_token", "");
    }
}
