/* Stand-in for the keep-alive daemon (com.shihoo.daemon, not served): the whitelist request hands on to the platform's battery-optimization settings. */
package com.shihoo.daemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

public class IntentWrapper {
    /** Unless the app is already exempt from battery optimization, asks (giving reason) to exempt it in the system settings. */
    public static void whiteListMatters(final Activity activity, String reason) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("需要忽略电池优化")
                .setMessage(reason + "请在设置中允许应用忽略电池优化。")
                .setPositiveButton("去设置", (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                    } catch (ActivityNotFoundException ignored) {
                        // no such settings screen
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
