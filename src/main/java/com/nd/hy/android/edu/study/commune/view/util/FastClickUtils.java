package com.nd.hy.android.edu.study.commune.view.util;

import android.os.SystemClock;

/**
 * Drops taps that follow the last accepted tap too closely.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static boolean hasClicked = false;
    private static long lastClickTime;

    /**
     * True when this tap comes within 500 ms of the previous accepted tap; the tap is then not
     * accepted. The first tap is never fast. A clock that went back (a new process clock) counts
     * as a fresh start.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (hasClicked && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        hasClicked = true;
        lastClickTime = now;
        return false;
    }
}
