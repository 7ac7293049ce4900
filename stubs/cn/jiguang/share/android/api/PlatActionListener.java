// Stand-in for the JShare social share SDK (cn.jiguang.share), written for this project: the real SDK
// is not served. Told how a share action on a platform ended.
package cn.jiguang.share.android.api;

import java.util.HashMap;

public interface PlatActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
