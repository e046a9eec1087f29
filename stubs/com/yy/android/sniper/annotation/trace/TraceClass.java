// Stand-in for the host app: marks a class for method tracing.
package com.yy.android.sniper.annotation.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface TraceClass {
}
