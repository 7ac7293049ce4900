/*
 * Exercises the live-course list, course detail, live entry, replay playback and web video screens
 * under Robolectric against TestBackend. Every test starts on WiFi unless it switches networks.
 * Screens are built either from intents the app itself starts, read from the application's shadow
 * into started, or from intents carrying a course fetched by serverDetail through the app's own
 * parser. openDetail waits until the detail has built its content before returning. settle is
 * called between clicks, and the server's watch count is read before and after a replay to confirm
 * the play was reported.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commune.data.cache.AllowMobileNetDownloadCache;
import com.nd.hy.android.commune.data.model.EnterLiveDto;
import com.nd.hy.android.commune.data.model.LiveCourseShowDTO;
import com.nd.hy.android.commune.data.protocol.ApiUrl;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.TestBackend;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.drm.play.MediaPlayActivity;
import com.nd.hy.android.edu.study.commune.view.study.firstlive.FirstLiveFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.HttpTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.nd.hy.android.edu.study.commune.TestBackend.settle;
import static com.nd.hy.android.edu.study.commune.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * started is a field rather than a local because the waitFor lambdas assign it, and a lambda
     * cannot assign a local variable.
     */
    private Intent started;

    @Before
    public void setUp() {
        TestBackend.reset();
        // WiFi is the default, so replays play without the mobile-data setting.
        // aReplayOffWifiNeedsTheMobileDataSetting switches to mobile.
        network(ConnectivityManager.TYPE_WIFI);
        // The clock starts over in every test, so a click from the last test may still count as recent.
        FastClickUtils.isFastDoubleClick();
        settle();
    }

    @Test
    public void listShowsTheCoursesOfItsTypePagesSearchesAndOpensTheDetail() throws Exception {
        // A type-4 list first fills its adapter with 21 items.
        FirstLiveFragment list = openList(4);
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.rv_lesson);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        settle();
        assertEquals(View.GONE, list.getView().findViewById(R.id.vg_empty_container).getVisibility());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初中历史：史料教学", text(row, R.id.tv_live_title));
        assertEquals("已结束", text(row, R.id.tv_live_status));
        assertEquals("主讲：刘老师", text(row, R.id.tv_live_teacher));
        assertEquals("上课时间：2024-05-18 19:00-20:30", text(row, R.id.tv_live_time));

        // Scrolling to the end loads more, raising the count to 26. A refresh brings it back to
        // 21, so a refresh replaces the loaded pages rather than adding to them.
        rv.smoothScrollToPosition(20);
        waitFor(() -> rv.getAdapter().getItemCount() == 26);
        list.onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 21);

        // The search narrows the list to 6 items. Clicking the first row opens the detail with
        // course 1015 as a Serializable extra.
        list.setSearchValue("数学");
        list.searchRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        settle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveCourseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1015, ((LiveCourseShowDTO) started.getSerializableExtra("LiveCourseShowDTO")).getID());

        // A search with no match replaces the rows with the empty message.
        list.setSearchValue("没有这门课");
        list.searchRefresh();
        waitFor(() -> "暂无课程".equals(text(list.getView(), R.id.tv_empty)));

        // A type-2 list is a separate list with 8 items, and its first row has a different status
        // from the type-4 rows.
        FirstLiveFragment underway = openList(2);
        RecyclerView rv2 = (RecyclerView) underway.getView().findViewById(R.id.rv_lesson);
        waitFor(() -> rv2.getAdapter().getItemCount() == 8);
        settle();
        assertEquals("直播中", text(rv2.findViewHolderForAdapterPosition(0).itemView, R.id.tv_live_status));
    }

    @Test
    public void onePageDetailShowsTheCourseAndEntersTheLiveClass() throws Exception {
        // Course 1001, with circle 1 and not expired, builds a single-page detail. Its labels and
        // values are separated by a tab.
        LiveCourseDetailActivity detail = openDetail(1001, 1, false);
        assertEquals("课程详情", text(detail, R.id.tv_header_center));
        assertEquals("小学数学：分数的意义", text(detail, R.id.titleTextViewId));
        assertEquals("上课时间:\t2024-06-10 08:00-09:30", text(detail, R.id.termofvalidityId));
        assertEquals("课时:\t90分钟", text(detail, R.id.course_time));
        assertEquals("王老师", text(detail, R.id.live_username));
        View enter = detail.findViewById(R.id.learb_id);
        assertEquals("进入课堂", ((TextView) enter).getText().toString());

        enter.performClick();
        // The intent is kept from inside the lambda because getNextStartedActivity removes it from
        // the queue. Calling it again after the wait would return null.
        waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LiveLessonEnterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getLongExtra("circleId", -1));
        // LiveLessonEnterActivity, built from the intent the detail started, shows this course's
        // live number and token.
        Activity live = Robolectric.buildActivity(LiveLessonEnterActivity.class, started).setup().get();
        assertEquals("小学数学：分数的意义", text(live, R.id.tv_header_center));
        assertEquals("直播编号：gs1001", text(live, R.id.tv_live_number));
        assertEquals("直播口令：att1001", text(live, R.id.tv_live_token));
    }

    @Test
    public void twoPageDetailPlaysAReplayAndOpensARecordCourse() throws Exception {
        // Course 1008 opens on page 1 of the pager, the replay tab, and hides the second enter
        // button.
        LiveCourseDetailActivity detail = openDetail(1008, 1, false);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.live_main_vp)).getCurrentItem());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_course_study)).getChildAt(0);
        assertEquals("课程回放", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.learb_id_two).getVisibility());
        // The server's watch count is read before the click, so the increase by one afterwards
        // shows that playing the replay was reported to the server.
        int watched = serverDetail(1008).getWatchTimes();

        replay(detail, 0).performClick();
        waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MediaPlayActivity.class.getName(), started.getComponent().getClassName());
        // The player intent carries the video id, title and content id, and MediaPlayActivity
        // shows the video id it was given.
        assertEquals("CCVID10081", started.getStringExtra("videoId"));
        assertEquals("直播回放 第1段", started.getStringExtra("title"));
        assertEquals("10081", started.getStringExtra("courseContentId"));
        assertEquals(watched + 1, serverDetail(1008).getWatchTimes());
        Activity player = Robolectric.buildActivity(MediaPlayActivity.class, started).setup().get();
        assertEquals("视频ID：CCVID10081", text(player, R.id.tv_video_id));

        settle();
        // Course 1013, opened without a circle id, plays replay row 1 in VideoWebViewActivity with
        // a page address instead of MediaPlayActivity.
        replay(openDetail(1013, -1, false), 1).performClick();
        waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8090/commune/record/10132.html", started.getStringExtra("url"));
        assertEquals("精品录播 第2讲", started.getStringExtra("title"));
    }

    @Test
    public void webVideoLoadsTheUrlUnderTheTitleAndBackLeaves() {
        String url = "http://127.0.0.1:8090/commune/record/10131.html";
        Intent intent = new Intent(app, VideoWebViewActivity.class).putExtra("url", url).putExtra("title", "精品录播 第1讲");
        VideoWebViewActivity web = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        // The WebView's last loaded URL must be the "url" extra exactly, and the header must show
        // the "title" extra.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.video_webview)).getLastLoadedUrl());
        assertEquals("精品录播 第1讲", text(web, R.id.tv_header_center));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back finishes the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());
        // Back or the header's back again before the screen is gone does no harm, nor back after the header's.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        web.findViewById(R.id.tv_header_left).performClick();
        settle();
        // A fresh screen is used for the header-then-back order, so that order is checked without
        // the first screen's state.
        VideoWebViewActivity header = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        header.findViewById(R.id.tv_header_left).performClick();
        header.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(header.isFinishing());
    }

    @Test
    public void aDetailThatCannotBeShownOffersARetry() throws Exception {
        // 1024's replay list carries "不限" where the app reads a number, so the page can't be built.
        Intent intent = new Intent(app, LiveCourseDetailActivity.class).putExtra("LiveCourseShowDTO", serverDetail(1024));
        LiveCourseDetailActivity detail = Robolectric.buildActivity(LiveCourseDetailActivity.class, intent).setup().get();
        // There is no wait for change_view_id here, unlike in openDetail, because this page never
        // builds its content. The test waits for the retry text instead.
        waitFor(() -> app.getString(R.string.load_fail_and_retry).equals(text(detail, R.id.tv_empty)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vg_empty_container).getVisibility());
    }

    @Test
    public void anExpiredClassIsRefused() throws Exception {
        // With is_out_of_date true, both the enter button and a replay click show only the expired
        // toast.
        LiveCourseDetailActivity detail = openDetail(1006, 1, true);
        detail.findViewById(R.id.learb_id_two).performClick();
        assertEquals("噢~该班级已过期，您不能继续学习啦！", ShadowToast.getTextOfLatestToast());
        settle();
        // The toast is reset so that the second assertion proves the replay click showed its own
        // toast.
        ShadowToast.reset();
        replay(detail, 0).performClick();
        assertEquals("噢~该班级已过期，您不能继续学习啦！", ShadowToast.getTextOfLatestToast());
        settle();
        // Null means neither click started any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theEnterButtonFollowsTheOperationState() throws Exception {
        // The enter button follows the course's state. Courses 1007 and 1016 give a disabled
        // single-page button with two different texts, 1006 gives an enabled second button, and
        // 1028 gives a disabled one.
        assertButton(openDetail(1007, -1, false), R.id.learb_id, "即将开始", false, View.VISIBLE);
        assertButton(openDetail(1016, -1, false), R.id.learb_id, "课程结束", false, View.VISIBLE);
        LiveCourseDetailActivity live = openDetail(1006, -1, false);
        assertButton(live, R.id.learb_id_two, "进入课堂", true, View.VISIBLE);
        // Course 1006 opens on page 0, whose tab is the courseware tab rather than the replay tab.
        assertEquals(0, ((ViewPager) live.findViewById(R.id.live_main_vp)).getCurrentItem());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) live.findViewById(R.id.tab_course_study)).getChildAt(0);
        assertEquals("课程课件", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertButton(openDetail(1028, -1, false), R.id.learb_id_two, "即将开始", false, View.VISIBLE);
    }

    @Test
    public void aReplayOffWifiNeedsTheMobileDataSetting() throws Exception {
        // On mobile data, a replay click shows the non-WiFi tip and starts nothing until
        // AllowMobileNetDownloadCache is set.
        network(ConnectivityManager.TYPE_MOBILE);
        LiveCourseDetailActivity detail = openDetail(1008, 1, false);
        int watched = serverDetail(1008).getWatchTimes();
        replay(detail, 0).performClick();
        assertEquals(app.getString(R.string.non_wifi_video_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        AllowMobileNetDownloadCache.setChecked(true);
        settle();
        // With the setting on, the same replay row plays and the server's watch count rises by
        // one.
        replay(detail, 0).performClick();
        waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MediaPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(watched + 1, serverDetail(1008).getWatchTimes());
    }

    @Test
    public void aRefusedEntryShowsTheServersMessage() throws Exception {
        // Course 1007's enter button reaches the server. Its refusal message is shown as the
        // toast, and no activity starts.
        LiveCourseDetailActivity detail = openDetail(1007, -1, false);
        detail.findViewById(R.id.learb_id).performClick();
        waitFor(() -> "直播尚未开始，请稍后再来".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The list opens the way the app opens it: ContainerActivity.start leaves the intent, and the
     * fragment built from it is found in fl_container.
     */
    private FirstLiveFragment openList(int type) {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("type", type);
        ContainerActivity.start(app, MenuFragmentTag.first_live, args);
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (FirstLiveFragment) container.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private LiveCourseDetailActivity openDetail(long id, long circleId, boolean outOfDate) throws Exception {
        // A circleId of -1 leaves the extra out entirely, so those tests see a detail opened
        // without a circle.
        Intent intent = new Intent(app, LiveCourseDetailActivity.class).putExtra("LiveCourseShowDTO", serverDetail(id))
                .putExtra("is_out_of_date", outOfDate);
        if (circleId != -1) {
            intent.putExtra("circleId", circleId);
        }
        LiveCourseDetailActivity detail = Robolectric.buildActivity(LiveCourseDetailActivity.class, intent).setup().get();
        // The detail fills change_view_id only once its data has loaded. Tests therefore get a
        // fully built page, and settle lets any remaining posted work run first.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.change_view_id)).getChildCount() > 0);
        settle();
        return detail;
    }

    /** The course as the server now describes it, read through the app's parser. */
    private static LiveCourseShowDTO serverDetail(long id) throws Exception {
        // The query is appended with "&", so ApiUrl.getLiveDetail must already hold a query
        // string. The \A delimiter makes Scanner return the whole body in one next() call, and an
        // empty body makes next() throw NoSuchElementException.
        try (InputStream in = new URL(ApiUrl.getLiveDetail + "&liveCourseId=" + id).openStream()) {
            return HttpTool.getLiveDetail(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static View replay(Activity detail, int position) {
        ListView list = (ListView) detail.findViewById(R.id.live_list_id);
        // The row comes from the adapter with no view to reuse, so it exists even if the ListView
        // has not laid it out. Its click behaviour is whatever getView attaches.
        return list.getAdapter().getView(position, null, list);
    }

    private static void assertButton(Activity detail, int id, String text, boolean enabled, int visibility) {
        TextView button = (TextView) detail.findViewById(id);
        assertEquals(text, button.getText().toString());
        assertEquals(enabled, button.isEnabled());
        assertEquals(visibility, button.getVisibility());
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected, of the given type, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static String text(Activity activity, int id) {
        // Searching from the window's decor view finds ids anywhere in the activity, including in
        // its fragments.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
