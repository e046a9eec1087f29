/*
 * Holds one named RxBus for this plugin, created with the enum instance and shared through get.
 */
package com.yy.mobile.rollgamebling;

import com.yy.mobile.RxBus;

public enum PluginBus {
    INSTANCE;

    public static final String PLUGIN_BUS_NAME = "plugin_rollgamebling";
    private final RxBus mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);

    public RxBus get() {
        return mActualPluginBus;
    }
}
