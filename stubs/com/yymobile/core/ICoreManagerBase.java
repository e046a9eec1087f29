// Stand-in for the host app's core manager: the plug-in's registered cores (darts) and the
// host's own cores.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.host.Host;
import com.yymobile.core.basechannel.IChannelLinkCore;

public class ICoreManagerBase {

    public static <T> T getCore(Class<T> type) {
        T core = DartsApi.getDartsNullable(type);
        if (core == null && type.isInstance(Host.INSTANCE)) {
            core = type.cast(Host.INSTANCE);
        }
        return core;
    }

    /** A client of the host's events: it is bound to the buses at once. */
    public static void addClient(Object client) {
        if (client instanceof EmptyEventCompat) {
            ((EmptyEventCompat) client).onEventBind();
        }
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return Host.INSTANCE;
    }
}
