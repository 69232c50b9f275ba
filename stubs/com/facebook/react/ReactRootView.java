// React Native stand-in (it cannot run on the JVM).
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * Ignores initialProperties, which React Native passes to JavaScript.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mJSModuleName = moduleName;
        reactInstanceManager.createReactContext();
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }
}
