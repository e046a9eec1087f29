// Stand-in for the host app: a user's basic info.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String nickName;
}
