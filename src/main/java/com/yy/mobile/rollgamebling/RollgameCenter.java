/*
 * Tracks the plugin's lifecycle state (close, start, active view) in a lazily created singleton.
 * While the state is start, it asks the host render API for a parent view group and retries every
 * 500 ms. onPluginStart sends the first request and schedules the retry task, and onPluginActive
 * and onPluginClose cancel it.
 */
package com.yy.mobile.rollgamebling;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.livebasebiz.plugincenter.IPluginRenderApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;

public class RollgameCenter {
    public static final int PLUGIN_CLOSE = 0;
    public static final int PLUGIN_START = 1;
    public static final int PLUGIN_ACTIVE_VIEW = 2;
    public static final String ACTION_VIEW_LIVE = "ACTION_PLUGIN_VIEW";
    private int pluginState = PLUGIN_CLOSE;
    private static RollgameCenter instance;
    /**
     * Created on the first call; the Handler always posts to the main looper, whichever thread
     * calls.
     */
    public static RollgameCenter getInstance() {
        if (instance == null) {
            instance = new RollgameCenter();
        }
        return instance;
    }

    private Handler mHandler;
    private RollgameCenter(){
        mHandler = new Handler(Looper.getMainLooper());
    }
    public void onPluginStart() {
        pluginState = PLUGIN_START;
        CoreApiManager.getInstance().getApi(IPluginRenderApi.class).requestParentViewGroup(String.valueOf(BuildConfig.PLUGIN_ID), 0);
        // Removing first keeps one pending task even when start is repeated.
        mHandler.removeCallbacks(requsetViewTask);
        mHandler.postDelayed(requsetViewTask,500);
    }

    public void onPluginClose() {
        requsetTime = 5;
        pluginState = PLUGIN_CLOSE;
        mHandler.removeCallbacks(requsetViewTask);
    }

    public void onPluginActive(){
        pluginState = PLUGIN_ACTIVE_VIEW;
        mHandler.removeCallbacks(requsetViewTask);
    }

    public int getPluginState() {
        return pluginState;
    }

    /**
     * Retry budget; it is restored to 5 only in onPluginClose.
     */
    private int requsetTime = 5;
    private Runnable requsetViewTask = new Runnable() {
        @Override
        public void run() {
            // Each run decrements the count, reschedules itself and sends the request. It stops
            // once the state leaves PLUGIN_START or the count reaches 0. Starting from 5, that
            // gives the first request plus up to five retries, 500 ms apart.
            if(pluginState == PLUGIN_START && requsetTime != 0){
                requsetTime --;
                mHandler.postDelayed(this,500);
                CoreApiManager.getInstance().getApi(IPluginRenderApi.class).requestParentViewGroup(String.valueOf(BuildConfig.PLUGIN_ID), 0);
            }
        }
    };

}
