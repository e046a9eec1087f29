// Stand-in for the host app: marks a bus event handler (the binders are written by hand here).
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface BusEvent {
    boolean sync() default false;

    int busType() default 0;

    String busName() default "";
}
