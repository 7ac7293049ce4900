// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. Lists the platforms and shares to one. No WeChat or Weibo
// client exists here, so every share ends in listener.onError(platform, Platform.ACTION_SHARE,
// ERROR_NO_CLIENT, ...) on the main thread.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JShareInterface {

    /** The error code of a share whose platform has no client app on this device. */
    public static final int ERROR_NO_CLIENT = 40009;

    private static final List<String> PLATFORMS = Arrays.asList(
            Wechat.Name, WechatMoments.Name, WechatFavorite.Name, SinaWeibo.Name, SinaWeiboMessage.Name);

    private JShareInterface() {
    }

    /** The names of the platforms, a fresh list on each call. */
    public static List<String> getPlatformList() {
        return new ArrayList<>(PLATFORMS);
    }

    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        if (!PLATFORMS.contains(platformName)) {
            throw new IllegalArgumentException("unknown platform " + platformName);
        }
        if (params == null) {
            throw new IllegalArgumentException("params must not be null");
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), Platform.ACTION_SHARE, ERROR_NO_CLIENT,
                        new IllegalStateException("no client for " + platformName));
            }
        });
    }
}
