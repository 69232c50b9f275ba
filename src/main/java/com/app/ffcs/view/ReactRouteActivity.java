/*
 * React screen whose launch options are the Bundle extra named "Bundle" and whose component is
 * that bundle's routeName, on the layout activity_route; without that extra, getMainComponentName
 * throws a NullPointerException.
 */
package com.app.ffcs.view;

import android.os.Bundle;

import com.app.ffcs.preloadreact.PreLoadReactActivity;
import com.welravia.mediaConvergence.R;

public class ReactRouteActivity extends PreLoadReactActivity {

    @Override
    protected Bundle getLaunchOptions() {
        return getIntent().getBundleExtra("Bundle");
    }

    @Override
    protected String getMainComponentName() {
        return getLaunchOptions().getString("routeName");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_route;
    }
}
