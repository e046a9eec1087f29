// Stand-in for the host app: what the host calls on a plug-in it loads.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginEntryPoint {
    void initialize(IPluginManager manager);

    void mainEntry(Intent intent, Activity outerActivity, ViewGroup outerLayer);

    void terminate(IPluginManager manager);

    IPluginManager pluginManager();

    void onDisponse();
}
