// Stand-in for the host app: an object whose bus handlers are bound and unbound.
package com.yy.android.sniper.api.event;

public class EmptyEventCompat {

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }
}
