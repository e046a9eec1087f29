// Stand-in for the host app: the logged-in user.
package com.yy.mobile.bizmodel.login;

import com.yy.mobile.host.Host;

public class LoginUtil {

    public static long getUid() {
        return Host.uid;
    }
}
