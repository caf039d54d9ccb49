package com.brarivik.hospitalonline.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.authsdk.callback.IdentityCallback;

/**
 * Face verification through Tencent Cloud's face-auth SDK. That service can't be had here (see
 * the README): the verification is reported as not passed.
 */
public class AuthUtils {

    public static void startAuthenticate(Activity activity, String bizToken, IdentityCallback callback) {
        Intent result = new Intent();
        result.putExtra("extra_identity_status", false);
        activity.runOnUiThread(() -> callback.onIdentityResult(result));
    }
}
