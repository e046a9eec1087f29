// Stand-in for the host app: users' admin roles in the current channel.
package com.duowan.mobile.basemedia.api.channel;

import com.yy.mobile.host.Host;
import com.yymobile.core.channel.AdminInfo;

public interface ChannelApi {
    /** Null for a user with no admin role. */
    AdminInfo getChannelAdminRoles(long uid);

    class Factory {
        public static ChannelApi get() {
            return Host.INSTANCE;
        }
    }
}
