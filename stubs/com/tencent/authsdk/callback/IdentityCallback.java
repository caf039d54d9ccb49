/* Stand-in for Tencent face-auth SDK (com.tencent.authsdk, not served): answer of a face verification, as an intent with its extras. */
package com.tencent.authsdk.callback;

import android.content.Intent;

public interface IdentityCallback {
    void onIdentityResult(Intent data);
}
