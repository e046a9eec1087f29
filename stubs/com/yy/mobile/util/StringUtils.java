// Stand-in for the host app: string helpers.
package com.yy.mobile.util;

public class StringUtils {

    /** "" for null, else the object's text. */
    public static String objectToString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
