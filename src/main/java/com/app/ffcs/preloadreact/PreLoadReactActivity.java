/*
 * Base activity that shows the subclass's layout and inserts a ReactRootView at index 0 of the
 * content frame, beneath the layout's views. The root view runs the subclass's component with
 * getLaunchOptions, which is null by default, on the ReactInstanceManager taken from the
 * application. onResume reports the resume to that same manager.
 */
package com.app.ffcs.preloadreact;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

public abstract class PreLoadReactActivity extends Activity {

    private ReactInstanceManager mReactInstanceManager;

    protected abstract String getMainComponentName();

    protected abstract int getLayoutResId();

    protected Bundle getLaunchOptions() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // The application must implement ReactApplication, or this cast throws.
        mReactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        ReactRootView rootView = new ReactRootView(this);
        rootView.startReactApplication(mReactInstanceManager, getMainComponentName(), getLaunchOptions());
        ((ViewGroup) findViewById(android.R.id.content)).addView(rootView, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this);
    }
}
