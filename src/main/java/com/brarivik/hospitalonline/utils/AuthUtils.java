package com.brarivik.hospitalonline.utils;

import android.app.Activity;

import com.tencent.authsdk.AuthSDKApi;
import com.tencent.authsdk.callback.IdentityCallback;

/**
 * Face verification through Tencent Cloud's face-auth SDK (a stand-in here, see the README).
 */
public class AuthUtils {

    public static void startAuthenticate(Activity activity, String bizToken, IdentityCallback callback) {
        AuthSDKApi.startMainPage(activity, bizToken, callback);
    }
}
