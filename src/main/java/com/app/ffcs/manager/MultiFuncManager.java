/*
 * Keeps one lazily created instance whose openScan starts ScanActivity for a result, so the scan's
 * outcome returns to that activity's onActivityResult under the caller's request code.
 */
package com.app.ffcs.manager;

import android.app.Activity;
import android.content.Intent;

import com.scanner.ScanActivity;

public class MultiFuncManager {
    private static MultiFuncManager multiFuncManager;

    public static MultiFuncManager getInstance() {
        if (multiFuncManager == null) {
            multiFuncManager = new MultiFuncManager();
        }
        return multiFuncManager;
    }

    public void openScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }
}
