// Stand-in for the host app: the answer to IUserCore.requestBasicUserInfo.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;

import java.util.List;

public class IUserClient_onRequestBasicUserInfo_EventArgs {
    private final List<UserInfo> userInfoList;

    public IUserClient_onRequestBasicUserInfo_EventArgs(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }
}
