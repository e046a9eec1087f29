// Stand-in for the host app: the plug-in manager that loads a plug-in.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
