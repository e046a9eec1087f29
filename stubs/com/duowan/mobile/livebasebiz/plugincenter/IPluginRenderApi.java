// Stand-in for the host app: a plug-in asks here for the view group it is to be shown in.
package com.duowan.mobile.livebasebiz.plugincenter;

public interface IPluginRenderApi {
    void requestParentViewGroup(String pluginId, int type);
}
