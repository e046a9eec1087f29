// Stand-in for the host app: a notice line with no sender.
package com.yymobile.core.channel;

public class NoticeMessage extends ChannelMessage {
}
