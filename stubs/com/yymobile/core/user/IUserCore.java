// Stand-in for the host app: users' basic info, answered on RxBus.getDefault().
package com.yymobile.core.user;

import java.util.List;

public interface IUserCore {
    void requestBasicUserInfo(List<Long> uids, boolean fromServer);
}
