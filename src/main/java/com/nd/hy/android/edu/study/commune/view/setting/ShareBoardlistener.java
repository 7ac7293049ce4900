package com.nd.hy.android.edu.study.commune.view.setting;

public interface ShareBoardlistener {
    /**
     * @param platform the platform keyword (the share service's platform name)
     */
    void onclick(SnsPlatform snsPlatform, String platform);
}
