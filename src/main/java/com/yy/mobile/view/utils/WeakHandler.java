package com.yy.mobile.view.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the looper of the thread that creates it. The view keeps it as a field, so a posted
 * runnable lives no longer than the view does, and clear() drops them all with
 * removeCallbacksAndMessages(null).
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.myLooper());
    }
}
