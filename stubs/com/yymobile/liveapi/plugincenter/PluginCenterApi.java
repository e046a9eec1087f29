// Stand-in for the host app's plug-in center.
package com.yymobile.liveapi.plugincenter;

import com.duowan.mobile.livebasebiz.publicmessage.PluginPublicMessage;

public interface PluginCenterApi {
    boolean getOwRights();

    void closePlugin(String pluginId);

    void pluginMessage(PluginPublicMessage message);
}
