/*
 * Static holder for the last Activity given to initActivity; null until then.
 */
package com.app.ffcs.pkg.share;

import android.app.Activity;

public class ShareModule {
    public static Activity mActivity;

    public static void initActivity(Activity activity) {
        mActivity = activity;
    }
}
