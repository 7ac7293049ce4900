// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. Names the WechatMoments platform.
package cn.jiguang.share.wechat;

public final class WechatMoments {

    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
