package com.util;

import com.app.ffcs.manager.RnNotificationManager;

/**
 * The player's notifications show the same app name and logo that RnNotificationManager keeps.
 */
public class NotificationPlayerManager {
    public static RnNotificationManager getInstance() {
        return RnNotificationManager.getInstance();
    }
}
