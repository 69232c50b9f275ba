/*
 * Returns the wall-clock time in milliseconds since the Unix epoch.
 */
package com.app.ffcs.utils;

public class Util {
    public static long timecurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
