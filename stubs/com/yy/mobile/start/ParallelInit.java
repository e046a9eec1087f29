// Stand-in for the host app's start-up: a step added here runs later, on the main thread.
package com.yy.mobile.start;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.log.MLog;

public enum ParallelInit {
    INSTANCE;

    public void addStep(InitStep step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            step.doAction();
            MLog.info("ParallelInit", "step " + step.getDescription() + " done");
        });
    }
}
