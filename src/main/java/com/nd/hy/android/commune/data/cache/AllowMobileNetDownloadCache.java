/*
 * Reads and writes one boolean in a private SharedPreferences file through static methods. The
 * file is looked up from AppContextUtil's context on every call, so that context must be set
 * before first use.
 */
package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Whether the user allows videos over mobile data; off until set.
 */
public class AllowMobileNetDownloadCache {

    private static final String PREFS_NAME = "allow_mobile_net_download";
    private static final String KEY_CHECKED = "checked";

    private static SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isChecked() {
        return getPreferences().getBoolean(KEY_CHECKED, false);
    }

    public static void setChecked(boolean checked) {
        // apply saves in the background, and isChecked sees the new value at once.
        getPreferences().edit().putBoolean(KEY_CHECKED, checked).apply();
    }
}
