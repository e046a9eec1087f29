// Stand-in for the host app: where a throw from a bus event handler ends up.
package com.yy.mobile.sniper;

import com.yy.mobile.util.log.MLog;

public class BusEventErrorHandler {

    public static void handleThrow(Object target, String method, Object event, Throwable e) {
        MLog.error("BusEventErrorHandler", target + "." + method + "(" + event + ") threw " + android.util.Log.getStackTraceString(e));
    }
}
