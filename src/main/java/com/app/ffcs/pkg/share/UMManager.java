/*
 * Lazily created singleton that passes the app key and the wx, qq and wb id and key pairs to
 * UMShareAPI, and forwards activity results to UMShareAPI.onActivityResult.
 */
package com.app.ffcs.pkg.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

public class UMManager {
    private static UMManager umManager;

    public static UMManager getInstance() {
        if (umManager == null) {
            umManager = new UMManager();
        }
        return umManager;
    }

    public void init(Context context, String appKey, String wxId, String wxKey, String qqId, String qqKey, String wbId, String wbKey) {
        // Each value is stored under the name of its own parameter, so wxKey is found again under
        // "wxKey".
        UMShareAPI.setKey("appKey", appKey);
        UMShareAPI.setKey("wxId", wxId);
        UMShareAPI.setKey("wxKey", wxKey);
        UMShareAPI.setKey("qqId", qqId);
        UMShareAPI.setKey("qqKey", qqKey);
        UMShareAPI.setKey("wbId", wbId);
        UMShareAPI.setKey("wbKey", wbKey);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
