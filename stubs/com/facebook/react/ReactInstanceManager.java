// React Native stand-in (it cannot run on the JVM).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    void createReactContext() {
        if (mCurrentReactContext == null) {
            mCurrentReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : mPackages) {
                mCurrentReactContext.addNativeModules(reactPackage.createNativeModules(mCurrentReactContext));
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void onHostResume(Activity activity) {
        // Throws while no context exists, unlike React Native, which then skips resuming the
        // context.
        mCurrentReactContext.onHostResume(activity);
    }
}
