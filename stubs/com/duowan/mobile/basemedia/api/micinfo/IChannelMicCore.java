// Stand-in for the host app: the channel's mic queue.
package com.duowan.mobile.basemedia.api.micinfo;

import java.util.List;

public interface IChannelMicCore {
    List<MicTopInfo> getMicQueueListInfo();
}
