// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. Names the Wechat platform.
package cn.jiguang.share.wechat;

public final class Wechat {

    public static final String Name = "Wechat";

    private Wechat() {
    }
}
