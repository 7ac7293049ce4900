/*
 * Plays a web page's video inside a WebView and takes over when the page asks for full-screen
 * playback. afterCreate reads the url and title extras, and initwidget sets up the header and
 * WebView, then loads the url. MWebChromeClient drives the progress bar and swaps the WebView for
 * the page's full-screen view inside videoview, forcing landscape while that view is shown and
 * portrait afterwards. xCustomView is the shared marker of that state. The back key leaves full
 * screen when it is active; otherwise it, like the header's back button, blanks and destroys the
 * WebView and finishes.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;

public class VideoWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView videowebview;
    /**
     * Set on each orientation change: true for portrait, false for landscape.
     */
    private Boolean islandport = true;
    private MWebChromeClient mWebchromeclient;
    /**
     * The full-screen view handed over by the page. It is set in onShowCustomView and cleared in
     * onHideCustomView, and inCustomView and onHideCustomView rely on it.
     */
    private View xCustomView;
    /**
     * Paired with xCustomView and told when that view is hidden, so the page can leave its own
     * full-screen mode.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private ProgressBar progressBar;
    private FrameLayout videoview;
    private SimpleHeader mFrgHeader;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        initwidget(url,title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.videowebview_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_header_left:
                // The fast-click check and the null check mean a second tap after the WebView is
                // destroyed does nothing. Loading about:blank replaces the playing page before
                // destroy is called.
                if(!FastClickUtils.isFastDoubleClick() && videowebview != null){
                    videowebview.loadUrl("about:blank");
                    videowebview.destroy();
                    videowebview = null;
                    finish();
                }
                break;
        }
    }

    private void initwidget(String url,String title){
        mFrgHeader = (SimpleHeader) findViewById(R.id.live_detail_live_header);
        if (mFrgHeader!=null){
            mFrgHeader.setCenterText(title);
            mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        }
        progressBar = (ProgressBar) findViewById(R.id.detail_progress_bar_id);
        videoview = (FrameLayout) findViewById(R.id.video_view);
        videowebview = (WebView) findViewById(R.id.video_webview);
        WebSettings localWebSettings = this.videowebview.getSettings();
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setSavePassword(true);
        localWebSettings.setSaveFormData(true);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Geolocation data is kept under the app's private files directory.
        localWebSettings.setGeolocationEnabled(true);
        localWebSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        localWebSettings.setDomStorageEnabled(true);
        // Kept in a field so hideCustomView can call its onHideCustomView directly.
        mWebchromeclient = new MWebChromeClient();
        this.videowebview.setWebChromeClient(mWebchromeclient);
        this.videowebview.setWebViewClient(new xWebViewClientent());
        this.videowebview.loadUrl(url);
    }

    public class xWebViewClientent extends WebViewClient {
        /**
         * Returning false lets the WebView load every link itself, so navigation stays on this
         * screen.
         */
        public boolean shouldOverrideUrlLoading(WebView paramWebView,
                                                String paramString) {
            return false;
        }
    }

    public class MWebChromeClient extends WebChromeClient {

        private View xprogressvideo;
        private Bitmap xdefaltvideo;

        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden, and the progress is still written afterwards.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onHideCustomView() {
            // With no full-screen view there is nothing to undo, so repeated calls are harmless.
            if (xCustomView == null)// 不是全屏播放状态
                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            // The view is detached and the field cleared before the callback runs, so inCustomView
            // already reads false when the page reacts.
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            mFrgHeader.setVisibility(View.VISIBLE);
            videowebview.setVisibility(View.VISIBLE);
        }

        // 视频播放时调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Rotation and hiding the header and WebView happen before the duplicate check, so a
            // second request while a view is shown keeps the full-screen layout and rejects the
            // new view through its own callback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videowebview.setVisibility(View.GONE);
            mFrgHeader.setVisibility(View.GONE);
            // 加入全屏播放布局
            videoview.setVisibility(View.VISIBLE);
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
        }
    }

    public void hideCustomView(){
        mWebchromeclient.onHideCustomView();
    }
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // Landscape hides the status bar with the full-screen flag, and portrait clears all system
        // UI flags.
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            islandport = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            getWindow().getDecorView().setSystemUiVisibility(0);
            islandport = true;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        // The music stream volume is read on every key press, though only the volume keys use it.
        AudioManager audioManager = (AudioManager) VideoWebViewActivity.this.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full screen, back only leaves full screen; a later back press finishes the
            // activity.
            if (inCustomView()) {//全屏状态点击返回键
                hideCustomView();
            } else if (videowebview != null) {//正常状态点击返回键
                videowebview.loadUrl("about:blank");
                videowebview.destroy();
                videowebview = null;
                finish();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Each volume key moves the music stream by one step, and FLAG_SHOW_UI shows the
            // system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
        } else {
            // Back and the volume keys are consumed by returning true, and any other key goes to
            // the default handling.
            return super.onKeyDown(keyCode, paramKeyEvent);
        }
        return true;
    }
}
