// Stand-in for the host app: its application context.
package com.yy.mobile.config;

import android.content.Context;

import com.yy.mobile.host.Host;

public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return Host.context;
    }
}
