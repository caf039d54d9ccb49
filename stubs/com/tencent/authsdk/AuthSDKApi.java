/* Stand-in for Tencent face-auth SDK (com.tencent.authsdk, not served): no camera or face service here. A verification passes only for a person that a caller (a test, playing the face before the camera) passed; the BizToken names its person by ID number before its first "-" (see the hospital server's tencentcloud/BizToken). */
package com.tencent.authsdk;

import android.app.Activity;
import android.content.Intent;

import com.tencent.authsdk.callback.IdentityCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AuthSDKApi {
    private static final Set<String> PASSED = Collections.synchronizedSet(new HashSet<>());

    private AuthSDKApi() {
    }

    /** The person with this ID number shows their face: their verifications pass from now on. */
    public static void pass(String idNumber) {
        PASSED.add(idNumber);
    }

    /** Verifies the token's person; answers the callback on the main thread (extra_identity_status). */
    public static void startMainPage(Activity activity, String bizToken, IdentityCallback callback) {
        Intent result = new Intent();
        result.putExtra("extra_identity_status", PASSED.contains(bizToken.substring(0, Math.max(bizToken.indexOf('-'), 0))));
        activity.runOnUiThread(() -> callback.onIdentityResult(result));
    }
}
