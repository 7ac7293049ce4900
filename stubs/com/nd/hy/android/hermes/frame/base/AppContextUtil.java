// Stand-in for the maker's "hermes frame" library (com.nd.hy.android.hermes.frame), written for this
// project: the real library is not served. Holds the application Context for code that has no Context of
// its own (set once by the Application's onCreate) and reads colours through it.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class AppContextUtil {

    private static volatile Context sContext;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        Context context = sContext;
        if (context == null) {
            throw new IllegalStateException("AppContextUtil.init(Context) has not been called");
        }
        return context;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
