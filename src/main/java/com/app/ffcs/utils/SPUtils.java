/*
 * Writes and reads booleans in the private preferences file config; both helpers take any key
 * despite their names. Reads of a never-saved key give false, and writes use apply, so they reach
 * disk in the background.
 */
package com.app.ffcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void saveisForeground(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getisJPush(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }
}
