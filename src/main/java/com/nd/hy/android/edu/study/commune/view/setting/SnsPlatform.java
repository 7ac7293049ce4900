package com.nd.hy.android.edu.study.commune.view.setting;

/**
 * A share target on the share board. mShowWord, mIcon and mGrayIcon are resource names
 * (string / drawable); mKeyword is the platform name handed to the share service.
 */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public int    mIndex;
}
