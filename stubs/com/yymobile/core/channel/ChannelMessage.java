// Stand-in for the host app: a line on the channel's public screen.
package com.yymobile.core.channel;

import android.text.Spannable;

public class ChannelMessage {
    public static String noticeColor = "#ff8c00";

    public enum ChannelMsgType {
        NOTICE_MESSAGE_TYPE
    }

    public ChannelMsgType channelMessageType;
    public long uid;
    public long sid;
    public String nickname;
    public String text;
    public Spannable spannable;
}
