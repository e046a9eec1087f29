// Stand-in for the host app: the channel the user is in.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;

public interface IChannelLinkCore {
    ChannelInfo getCurrentChannelInfo();
}
