// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. Names the SinaWeiboMessage platform.
package cn.jiguang.share.weibo;

public final class SinaWeiboMessage {

    public static final String Name = "SinaWeiboMessage";

    private SinaWeiboMessage() {
    }
}
