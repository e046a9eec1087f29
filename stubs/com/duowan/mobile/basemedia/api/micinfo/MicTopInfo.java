// Stand-in for the host app: one user on the mic queue.
package com.duowan.mobile.basemedia.api.micinfo;

public class MicTopInfo {
    public long uid;
    public String name;

    public MicTopInfo(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    @Override
    public String toString() {
        return "MicTopInfo{uid=" + uid + ", name='" + name + "'}";
    }
}
