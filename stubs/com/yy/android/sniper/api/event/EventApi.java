// Stand-in for the host app: finds a plug-in's bus by its name.
package com.yy.android.sniper.api.event;

import com.yy.mobile.RxBus;

public class EventApi {

    public static Object getPluginBus(String name) {
        return RxBus.findPluginBus(name);
    }
}
