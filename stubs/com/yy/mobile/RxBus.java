// Stand-in for the host app's event bus, on RxJava 2: the host's default bus and the plug-in
// buses made with create(), which EventApi.getPluginBus finds by name.
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private static final Map<String, RxBus> PLUGIN_BUSES = new ConcurrentHashMap<>();
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public static RxBus create(int id, String name) {
        RxBus bus = new RxBus();
        PLUGIN_BUSES.put(name, bus);
        return bus;
    }

    public static RxBus findPluginBus(String name) {
        return PLUGIN_BUSES.get(name);
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    /** The posted events of that type: on the posting thread when sync, else on the main thread. */
    public <T> Observable<T> register(Class<T> type, boolean sync) {
        Observable<T> events = subject.ofType(type);
        if (sync) {
            return events;
        }
        Handler main = new Handler(Looper.getMainLooper());
        return events.observeOn(Schedulers.from(main::post));
    }

    /** The host's third flag changes nothing on this bus. */
    public <T> Observable<T> register(Class<T> type, boolean sync, boolean flag) {
        return register(type, sync);
    }
}
