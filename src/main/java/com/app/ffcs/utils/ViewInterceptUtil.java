/*
 * Inspects the top activity of the most recent running task: checkActivity asks whether this app
 * owns it, and isHome asks whether its package has a home activity. isReflectScreen instead
 * reports whether the keyguard is locked. getTopPackage, shared by the first two, asks
 * ActivityManager for one task and gives null if none is listed.
 */
package com.app.ffcs.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ViewInterceptUtil {

    public static boolean checkActivity(Context context) {
        // Called on this package name, so a null top package gives false instead of throwing.
        return context.getPackageName().equals(getTopPackage(context));
    }

    public static boolean isHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        String topPackage = getTopPackage(context);
        // MATCH_DEFAULT_ONLY keeps only home activities whose filter also lists CATEGORY_DEFAULT.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.packageName.equals(topPackage)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isReflectScreen(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    private static String getTopPackage(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
    }
}
