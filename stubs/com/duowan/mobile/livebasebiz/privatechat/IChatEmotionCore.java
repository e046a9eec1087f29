// Stand-in for the host app: the channel's public screen.
package com.duowan.mobile.livebasebiz.privatechat;

import com.yymobile.core.channel.ChannelMessage;

public interface IChatEmotionCore {
    void appendChannelMsg(ChannelMessage message);
}
