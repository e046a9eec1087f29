// Stand-in for the host app: strings kept per user in SharedPreferences.
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public class AccountPref {
    private final SharedPreferences prefs;

    private AccountPref(long uid) {
        prefs = BasicConfig.getInstance().getAppContext().getSharedPreferences("AccountPref_" + uid, Context.MODE_PRIVATE);
    }

    public static AccountPref instance(long uid) {
        return new AccountPref(uid);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key) {
        return get(key);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
