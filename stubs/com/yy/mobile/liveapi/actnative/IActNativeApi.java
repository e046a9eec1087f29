// Stand-in for the host app: shows a plug-in's floating view over the live room, and closes it.
package com.yy.mobile.liveapi.actnative;

import android.view.View;

public interface IActNativeApi {
    void startActNative(String tag, View view, int width, int height, long type);

    void closeActNative(String tag);
}
