/*
 * Dialog fragment whose whole content is a new WebView loading the URL given to setUrl, which must
 * be called before the view is created.
 */
package com.app.ffcs.rxview;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class RxWebDialog extends DialogFragment {
    private String mUrl;

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.loadUrl(mUrl);
        return webView;
    }
}
