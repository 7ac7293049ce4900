// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. A share platform, known by its name.
package cn.jiguang.share.android.api;

public class Platform {

    /** The action code of a share, as passed to PlatActionListener. */
    public static final int ACTION_SHARE = 9;

    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
