package com.nd.hy.android.commune.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The session id (MASUSS cookie) of the logged-in user, kept in SharedPreferences.
 */
public enum UserLoginCacheWrapper {

    INSTANCE;

    private static final String PREFS_NAME = "user_login_cache";
    private static final String KEY_MASUSS = "masuss";

    private SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored session id, or "" when there is none
     */
    public String getLoginMasuss() {
        return getPreferences().getString(KEY_MASUSS, "");
    }

    public void setLoginMasuss(String masuss) {
        getPreferences().edit().putString(KEY_MASUSS, masuss).apply();
    }
}
