// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. Names the SinaWeibo platform.
package cn.jiguang.share.weibo;

public final class SinaWeibo {

    public static final String Name = "SinaWeibo";

    private SinaWeibo() {
    }
}
