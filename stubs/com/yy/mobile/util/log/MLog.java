// Stand-in for the host app's log: android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {

    public static boolean isLogLevelAboveDebug() {
        return true;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}
