/*
 * Keeps an app name and logo value in one lazily created shared instance; callers set them through
 * the setters, and the public fields can be read directly.
 */
package com.app.ffcs.manager;

public class RnNotificationManager {
    private static RnNotificationManager rnNotificationManager;
    private RnNotificationManager() {
    }
    public static RnNotificationManager getInstance() {
        // The first call creates the instance, and later calls return that same object, so values
        // set by one caller are seen by all.
        if (rnNotificationManager == null) {
            rnNotificationManager = new RnNotificationManager();
        }
        return rnNotificationManager;
    }
    public String app_name;
    public int app_logo;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_logo(int app_logo) {
        this.app_logo = app_logo;
    }
}
