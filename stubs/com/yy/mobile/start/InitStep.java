// Stand-in for the host app: one step of its start-up.
package com.yy.mobile.start;

public abstract class InitStep {
    public abstract String getDescription();

    public abstract String getPluginDomain();

    public abstract void doAction();
}
