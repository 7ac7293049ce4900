package com.nd.hy.android.edu.study.commune;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of CommuneApplication: Fresco's native loader has no library
 * directory here, so SoLoader goes into test mode before the real start-up runs.
 */
public class TestCommuneApplication extends CommuneApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
