// Stand-in for the host app: marks the implementation of a darts interface.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DartsRegister {
    Class<?> dependent();
}
