// React Native stand-in (it cannot run on the JVM): events for JavaScript go to the log.
package com.facebook.react.modules.core;

import android.util.Log;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        public void emit(String eventName, Object data) {
            Log.i("RCTDeviceEventEmitter", eventName + " " + data);
        }
    }
}
