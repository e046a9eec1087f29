// Stand-in for the host app: shows and hides the soft keyboard.
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImeUtil {

    public static void showIME(Activity activity, View view) {
        view.requestFocus();
        ime(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideIME(Activity activity, View view) {
        ime(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager ime(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
