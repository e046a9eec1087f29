// Stand-in for the host app: emptiness checks.
package com.yy.mobile.util;

import java.util.Collection;

public class FP {

    public static boolean empty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean empty(Collection<?> items) {
        return items == null || items.isEmpty();
    }
}
