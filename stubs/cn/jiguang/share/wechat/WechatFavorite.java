// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. Names the WechatFavorite platform.
package cn.jiguang.share.wechat;

public final class WechatFavorite {

    public static final String Name = "WechatFavorite";

    private WechatFavorite() {
    }
}
