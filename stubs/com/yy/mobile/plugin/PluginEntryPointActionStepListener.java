// Stand-in for the host app: hooks around a plug-in's darts registration.
package com.yy.mobile.plugin;

import com.yy.android.sniper.api.darts.DartsFactory;

public interface PluginEntryPointActionStepListener {
    void beforeDartsInitialize();

    DartsFactory[] interceptDartsInitialize(DartsFactory[] factories);

    void afterDartsInitialize();

    void onDoActionFinish();
}
