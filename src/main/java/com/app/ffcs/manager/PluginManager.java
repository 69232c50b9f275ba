/*
 * Fetches a channel's plugin over plain HTTP from the given host and saves the body as the
 * app-private file plugin_<channelId>, replacing the earlier copy. updatePlugin returns at once:
 * the request runs when the Observable is subscribed on the RxJava io scheduler. An IOException is
 * only logged and never passed back, so callers learn nothing of the outcome.
 */
package com.app.ffcs.manager;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PluginManager {
    private static PluginManager pluginManager;

    public static PluginManager getInstance() {
        if (pluginManager == null) {
            pluginManager = new PluginManager();
        }
        return pluginManager;
    }

    // on any answer but 200 the saved plugin stays
    public void updatePlugin(final Context context, final String ip, String channelId) {
        Observable.just(channelId).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String channelId) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ip + "/plugin/" + channelId).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        OutputStream out = context.openFileOutput("plugin_" + channelId, Context.MODE_PRIVATE);
                        byte[] buffer = new byte[8192];
                        // read gives -1 at the end of the body; each pass writes exactly the n
                        // bytes just read.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("PluginManager", e);
                }
            }
        });
    }
}
