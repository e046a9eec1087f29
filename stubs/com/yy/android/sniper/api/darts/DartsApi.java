// Stand-in for the host app: the registry of every loaded plug-in's darts.
package com.yy.android.sniper.api.darts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartsApi {
    private static final Map<Class, Darts> DARTS = new ConcurrentHashMap<>();

    public static void init(DartsFactory[] factories) {
        for (DartsFactory factory : factories) {
            DARTS.putAll(factory.getDartsMap());
        }
    }

    /** The registered implementation of the type, or null. */
    public static <T> T getDartsNullable(Class<T> type) {
        Darts darts = DARTS.get(type);
        return darts == null ? null : type.cast(darts.getImpl());
    }
}
