/*
 * Reports whether a service with the given fully qualified class name appears in the system's list
 * of running services.
 */
package com.brarivik.hospitalonline.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class FrameUtils {
    public static boolean isServiceRunning(String serviceClassName, Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // A null ActivityManager falls through to false; otherwise the list is requested with no
        // size cap and scanned for an exact class-name match.
        if (activityManager != null) {
            List<ActivityManager.RunningServiceInfo> runningServiceList =
                    activityManager.getRunningServices(Integer.MAX_VALUE);
            Iterator<ActivityManager.RunningServiceInfo> iter = runningServiceList.iterator();
            while (iter.hasNext()) {
                ActivityManager.RunningServiceInfo serviceInfo = iter.next();
                if (serviceClassName.equals(serviceInfo.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }
}
