// Stand-in for the host app: its RxJava schedulers.
package com.yy.mobile.util;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class YYSchedulers {
    public static final Scheduler computation = Schedulers.computation();
}
