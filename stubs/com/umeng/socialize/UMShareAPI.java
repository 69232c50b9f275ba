// Stand-in for the UMeng share SDK, a sign-in and share service: it keeps its keys and logs activity results.
package com.umeng.socialize;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final Map<String, String> keys = new HashMap<>();

    public static void setKey(String name, String key) {
        keys.put(name, key);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
