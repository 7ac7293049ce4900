/*
 * Shows an about screen with the app name, a "v"-prefixed version string and a header with back
 * and share actions. The share action builds a share board once from the platform list reported by
 * JShareInterface, leaving out the WechatFavorite and SinaWeiboMessage entries. Picking a platform
 * sends fixed title, text, link and launcher-icon parameters through JShareInterface.share. Each
 * of the three share outcomes posts a message to a Handler, which shows the result as a toast on
 * that Handler's looper thread.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;

import java.util.HashMap;
import java.util.List;

/**
 * 关于界面
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

  @InjectView(R.id.simple_header) SimpleHeader mSimpleHeader;
  @InjectView(R.id.iv_logo) ImageView mIvLogo;
  @InjectView(R.id.tv_app_name) TextView mTvAppName;
  @InjectView(R.id.tv_version) TextView mTvVersion;

  /**
   * Built lazily on the first share click in showBroadView and reused for later clicks.
   */
  private ShareBoard mShareBoard;
    //分享界面点击回调
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {

            // Each board tap builds a fresh ShareParams with share type 3 and the same title, text
            // and link.
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(3);
            shareParams.setTitle("大学生网络党校客户端");
            shareParams.setText("大学生网络党校客户端");
            shareParams.setUrl("http://www.campus-portal.example/upload/app/");
            // The launcher icon is decoded again on every tap, and getActivity() is assumed
            // non-null while the board is showing.
            Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
            shareParams.setImageData(bmp);
            JShareInterface.share(platform, shareParams, mShareListener);

        }
    };
    /**
     * Bound to the looper of the thread that creates the fragment, so share results are shown as
     * toasts on that thread whatever thread calls the listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UITOOL.showToast(getActivity(), (String) msg.obj);
        }
    };

    /**
     * Every outcome (complete, error, cancel) only posts a status string as msg.obj; the handler
     * turns it into a toast.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }


        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享失败";
                handler.sendMessage(message);
            }

        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }

        }
    };

  public static AboutUsFragment newInstance() {
    AboutUsFragment fragment = new AboutUsFragment();
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_about_us;
  }

  /**
   * Sets up the header first, then fills in the name and version.
   */
  @Override protected void afterCreate(Bundle savedInstanceState) {
    initHeader();
    showInfo();
  }

  private void showInfo() {
    mTvAppName.setText(getString(R.string.main_title));
    setVersion();
  }

  /**
   * Builds the text as "v" plus the package's versionName, so versionName "2.3.1" shows "v2.3.1".
   * If the package is not found, the version text is left as it was.
   */
  private void setVersion() {
    if (getActivity() == null) {
      return;
    }
    try {
      String version = "v";
      version +=
          getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
      mTvVersion.setText(version);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * The left view is a back icon and the right view is a text-only "分享" (share) button; both route
   * clicks to onClick.
   */
  private void initHeader() {
    mSimpleHeader.setCenterText(getResources().getString(R.string.setting_about_us));
    mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
      mSimpleHeader.bindRightView(0,"分享",this);
  }

  /**
   * Both header actions ignore rapid repeat taps (FastClickUtils) and clicks made while the
   * fragment is detached.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
        case R.id.tv_header_right:
            if (FastClickUtils.isFastDoubleClick() || getActivity() == null) {
                return;
            }
            showBroadView();
            break;
      case R.id.tv_header_left:
        if (FastClickUtils.isFastDoubleClick() || getActivity() == null) {
          return;
        }
        getActivity().finish();
        break;
    }
  }
    /**
     * The platform list is read and filtered only on the first call; later calls just show the
     * existing board.
     */
    private void showBroadView() {

        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(getActivity());
            List<String> platforms = JShareInterface.getPlatformList();
            if (platforms != null) {
                for (String platformName : platforms) {
                    // Each name is converted before the skip test, so the two excluded platforms
                    // are built and then discarded.
                    SnsPlatform snsPlatform = createSnsPlatform(platformName);
                    if ("WechatFavorite".equals(platformName) || "SinaWeiboMessage".equals(platformName)) {
                        continue;
                    } else {
                        mShareBoard.addPlatform(snsPlatform);
                    }
                }
            }
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }

    /**
     * Maps the five known platform names to icon and label resource-name strings. Any other name
     * keeps its raw name as the label and empty icon names, and the keyword is always the raw
     * name.
     */
    public static SnsPlatform createSnsPlatform(String platformname) {
        String mShowWord = platformname;
        String mIcon = "";
        String mGrayIcon = "";
        String mKeyword = platformname;


        if (platformname.equals(Wechat.Name)) {
            mIcon = "jiguang_socialize_wechat";
            mGrayIcon = "jiguang_socialize_wechat";
            mShowWord = "jiguang_socialize_text_weixin_key";
        } else if (platformname.equals(WechatMoments.Name)) {
            mIcon = "jiguang_socialize_wxcircle";
            mGrayIcon = "jiguang_socialize_wxcircle";
            mShowWord = "jiguang_socialize_text_weixin_circle_key";
        } else if (platformname.equals(WechatFavorite.Name)) {
            mIcon = "jiguang_socialize_wxfavorite";
            mGrayIcon = "jiguang_socialize_wxfavorite";
            mShowWord = "jiguang_socialize_text_weixin_favorite_key";
        } else if (platformname.equals(SinaWeibo.Name)) {
            mIcon = "jiguang_socialize_sina";
            mGrayIcon = "jiguang_socialize_sina";
            mShowWord = "jiguang_socialize_text_sina_key";
        } else if (platformname.equals(SinaWeiboMessage.Name)) {
            mIcon = "jiguang_socialize_sina";
            mGrayIcon = "jiguang_socialize_sina";
            mShowWord = "jiguang_socialize_text_sina_msg_key";
        }
        SnsPlatform snsPlatform =
                ShareBoard.createSnsPlatform(mShowWord, mKeyword, mIcon, mGrayIcon, 0);

        return snsPlatform;
    }
}
