// Stand-in for the host app: makes an interface's implementation, once when it is a singleton.
package com.yy.android.sniper.api.darts;

public class Darts {
    private final boolean singleton;
    private final InnerClass inner;
    private Object instance;

    public Darts(boolean singleton, InnerClass inner) {
        this.singleton = singleton;
        this.inner = inner;
    }

    public interface InnerClass {
        Object getImplInstance();
    }

    synchronized Object getImpl() {
        if (!singleton) {
            return inner.getImplInstance();
        }
        if (instance == null) {
            instance = inner.getImplInstance();
        }
        return instance;
    }
}
