// Stand-in for the host app: a user's admin role in the channel (255 owner, 230, 200, 100,
// 88, 66).
package com.yymobile.core.channel;

public class AdminInfo {
    public int role;
}
