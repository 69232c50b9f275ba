/*
 * Application that stores itself in a static field in onCreate and acts as the ReactApplication
 * behind the React screens. Its ReactNativeHost lists one package holding one native module, a
 * DouYinModule built for each React context passed to createNativeModules. getInstance and
 * getChannelId rely on onCreate having run: before it, getInstance gives null and getChannelId
 * throws a NullPointerException.
 */
package com.welravia.mediaConvergence.app;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.welravia.mediaConvergence.R;
import com.welravia.mediaConvergence.pkg.orientation.DouYinModule;

import java.util.Collections;
import java.util.List;

public class FFApplication extends Application implements ReactApplication {

    private static FFApplication instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    return Collections.<NativeModule>singletonList(new DouYinModule(reactContext));
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Android runs Application.onCreate before creating any activity, so screens that call
        // getInstance see the field already set.
        instance = this;
    }

    public static FFApplication getInstance() {
        return instance;
    }

    public static String getChannelId() {
        return instance.getString(R.string.channel_id);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
