// Stand-in for the host app: times the start-up steps.
package com.yy.mobile.rapidboot;

import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidBoot {
    public static final Ticker sTicker = new Ticker();

    public static class Ticker {
        private final Map<String, Long> started = new ConcurrentHashMap<>();

        public void start(String name) {
            started.put(name, System.nanoTime());
        }

        public void stop(String name) {
            Long start = started.remove(name);
            if (start != null) {
                MLog.info("RapidBoot", name + " took " + (System.nanoTime() - start) / 1000000 + " ms");
            }
        }
    }
}
