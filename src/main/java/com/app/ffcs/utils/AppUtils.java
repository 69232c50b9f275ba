/*
 * Reads the app's display label, and tells whether this process ranks as foreground by having
 * ActivityManager.getMyMemoryState fill in its importance.
 */
package com.app.ffcs.utils;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        // Any other importance, such as visible or cached, counts as not foreground.
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
