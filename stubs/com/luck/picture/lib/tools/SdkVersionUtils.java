/* Stand-in for PictureSelector 2.x (not served): platform version checks. */
package com.luck.picture.lib.tools;

import android.os.Build;

public class SdkVersionUtils {
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
