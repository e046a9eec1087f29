// Stand-in for the host app: a channel's top and sub channel ids.
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
}
