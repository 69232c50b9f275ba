/*
 * Sends a badge-count broadcast carrying the count and this app's package name to any receiver of
 * that action; with a null context nothing is sent.
 */
package com.app.ffcs.noticefication;

import android.content.Context;
import android.content.Intent;

public class AppShortCutUtil {

    public static void setCount(int count, Context context) {
        if (context == null) {
            return;
        }
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badge.putExtra("badge_count", count);
        badge.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(badge);
    }
}
