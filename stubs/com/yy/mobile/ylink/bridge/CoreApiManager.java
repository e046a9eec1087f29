// Stand-in for the host app: its API objects.
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.host.Host;

public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    public <T> T getApi(Class<T> type) {
        return type.isInstance(Host.INSTANCE) ? type.cast(Host.INSTANCE) : null;
    }
}
