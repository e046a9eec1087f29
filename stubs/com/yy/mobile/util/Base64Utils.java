// Stand-in for the host app: android.util.Base64.
package com.yy.mobile.util;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static String encodeToString(byte[] bytes, int flags) {
        return Base64.encodeToString(bytes, flags);
    }
}
