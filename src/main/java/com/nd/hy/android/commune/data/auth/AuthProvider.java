package com.nd.hy.android.commune.data.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * The name of the logged-in user, kept in SharedPreferences.
 */
public enum AuthProvider {

    INSTANCE;

    private static final String PREFS_NAME = "auth_provider";
    private static final String KEY_USER_NAME = "user_name";

    private SharedPreferences getPreferences() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored user name, or "" when nobody has logged in
     */
    public String getUserName() {
        return getPreferences().getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        getPreferences().edit().putString(KEY_USER_NAME, userName).apply();
    }
}
