/*
 * Checks the about screen and its share board, the version-update dialogs, and DownloadService,
 * under Robolectric with TestBackend providing the version data. setUp resets the backend and
 * builds a bare Activity. That activity hosts the update dialogs, and the intents it starts are
 * read back through its shadow. VersionUpdatedialog is called with true and with false, and the
 * two calls differ in whether an up-to-date result shows a toast. The download test binds
 * DownloadService directly and inspects the request queued in DownloadManager.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.TestBackend;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.download.DownloadService;
import com.nd.hy.android.edu.study.commune.view.download.VersionUpdateTool;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.view.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAndUpdateTest {

    /**
     * This is the APK address in the update data. Both the download button's view intent and the
     * service's DownloadManager request must carry it unchanged.
     */
    private static final String APK = "http://127.0.0.1:8090/commune/download/app.apk";
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        TestBackend.reset();
        app = RuntimeEnvironment.getApplication();
        // A bare Activity is enough as the host for the update dialogs. What it starts is read
        // back with shadowOf(activity).
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The parameter takes Object, so results of findViewById and getChildAt can be passed without
     * a cast. A view that is not a TextView throws ClassCastException.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndSharesThroughTheBoard() {
        // ContainerActivity.start only leaves an intent on the application. The test reads that
        // intent back and builds ContainerActivity from it, so the about screen opens with the tag
        // and bundle that start chose.
        ContainerActivity.start(app, MenuFragmentTag.about_us, new Bundle());
        Activity about = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.main_title), text(about.findViewById(R.id.tv_app_name)));
        assertEquals("v1.0.0", text(about.findViewById(R.id.tv_version)));

        // The header's right button opens the share board. Its platform row holds three items, and
        // each item's child 1 is its label.
        about.findViewById(R.id.tv_header_right).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        LinearLayout row = (LinearLayout) board.findViewById(R.id.share_board_platforms);
        assertEquals(3, row.getChildCount());
        ViewGroup weibo = (ViewGroup) row.getChildAt(2);
        assertEquals("新浪微博", text(weibo.getChildAt(1)));
        weibo.performClick();
        // Idling the main looper runs whatever the Weibo click posted. Only after that are the
        // closed board and the failure toast checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(board.isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOlderVersionShowsTheChangesAndOffersTheDownload() throws Exception {
        // The flag is the "from main" case in the test names. In the next test, only the false
        // call reports an up-to-date version with a toast.
        VersionUpdateTool.VersionUpdatedialog(activity, true);
        // The version check does not finish within the call, so the test waits until the newest
        // dialog is a CustomDialog before reading it.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新", text(dialog.findViewById(R.id.tv_dialog_title)));
        assertEquals("最新版本：1.2.0", text(dialog.findViewById(R.id.tv_dialog_version)));
        ViewGroup changes = (ViewGroup) dialog.findViewById(R.id.ll_dialog_content);
        // The content holds three children, and child 1 is checked for its text.
        assertEquals(3, changes.getChildCount());
        assertEquals("优化作业提交", text(changes.getChildAt(1)));
        assertEquals("取消", text(dialog.findViewById(R.id.btn_dialog_positive)));
        // With the flag true, the positive button reads "取消" and only dismisses the dialog.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(dialog.isShowing());

        VersionUpdateTool.VersionUpdatedialog(activity, false);
        // The wait ends once a different dialog is newest, which guarantees the one checked below
        // comes from this second call.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("下载安装", text(again.findViewById(R.id.btn_dialog_negative)));
        // The negative button starts an ACTION_VIEW for the APK address and dismisses the dialog.
        // It does not download in-app.
        again.findViewById(R.id.btn_dialog_negative).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(APK, view.getDataString());
        assertFalse(again.isShowing());
    }

    /**
     * The app's own PackageInfo is re-installed in the shadow PackageManager with a new
     * versionCode. That value alone changes the outcome: 12 gives the up-to-date toast, and -1 the
     * server-error toast.
     */
    private void installVersionCode(int versionCode) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void upToDateIsToldOnlyWhenNotFromMainAndAnUnreadableVersionIsAServerError() throws Exception {
        installVersionCode(12);
        // Both calls run with versionCode 12. After the first toast, the test waits another 500 ms
        // so a late second toast would still be counted.
        VersionUpdateTool.VersionUpdatedialog(activity, true);
        VersionUpdateTool.VersionUpdatedialog(activity, false);
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > 0);
        long end = System.currentTimeMillis() + 500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // When the version is current, neither call shows a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        installVersionCode(-1);
        VersionUpdateTool.VersionUpdatedialog(activity, true);
        // Toasts are not reset, so the first one still counts and the server-error toast makes the
        // count 2.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoundServiceEnqueuesIntoTheDownloadFolderAndReadsTheProgress() throws Exception {
        // getServiceInfo throws NameNotFoundException unless DownloadService is declared for the
        // app, so the test fails early if it is not.
        app.getPackageManager().getServiceInfo(new ComponentName(app, DownloadService.class), 0);
        // The service is created but never started. onBind is called directly to obtain the
        // binder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder)
                service.onBind(new Intent(app, DownloadService.class));
        // startDownload returns the DownloadManager id, which the rest of the test uses to look up
        // the queued request.
        long id = binder.startDownload(APK);

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        assertEquals(APK, request.getUri().toString());
        File folder = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The download goes to the app's external Downloads folder under a fixed file name,
        // whatever the URL's own file name.
        assertEquals(Uri.fromFile(new File(folder, "学习公社.apk")), request.getDestination());
        request.setTotalSize(4000);
        request.setBytesSoFar(1000);
        // The progress is 1000 of 4000 bytes as a percentage: 1000 * 100 / 4000 = 25.
        assertEquals(25, binder.getProgress(id));
    }
}
