/*
 * Exercises the homework and thesis screens against the test backend: the paged list with its
 * coloured header and intro dialog, the detail view, writing with attachment upload, deletion,
 * save and submit, and the refusal, empty, failure and leave-early paths. Screens open through
 * ContainerActivity with a bundle built from key-value pairs, and open returns only once the
 * loader is hidden. Answers and delayed hides come through the main looper, so every tap is
 * followed by settle or by a waitFor on the expected state.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.TestBackend;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /** Opens a screen as the app does: ContainerActivity.start, then the started Intent. */
    private ActivityController<ContainerActivity> open(Activity from, MenuFragmentTag tag, Object... args) throws Exception {
        // With a tag, the bundle is built from alternating keys and values: a String or an Integer
        // keeps its type and any other Number is stored as a long, so syllabusId 99 goes in
        // through putLong. With a null tag, the Intent that the given activity started is used, as
        // after a tap.
        Intent intent;
        if (tag != null) {
            Bundle b = new Bundle();
            for (int i = 0; i < args.length; i += 2) {
                // args must hold key-value pairs; an odd count reads past the end and throws.
                if (args[i + 1] instanceof String) b.putString((String) args[i], (String) args[i + 1]);
                else if (args[i + 1] instanceof Integer) b.putInt((String) args[i], (Integer) args[i + 1]);
                else b.putLong((String) args[i], ((Number) args[i + 1]).longValue());
            }
            ContainerActivity.start(app, tag, b);
            intent = shadowOf(app).getNextStartedActivity();
        } else {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // The controller is returned so that a test can drive the lifecycle later, as the write
        // test does on the list.
        ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        Activity a = c.get();
        // The screens hide their loader 300 ms after a good answer, so the wait lets the clock run.
        TestBackend.waitFor(() -> {
            TestBackend.settle();
            return a.findViewById(R.id.pb_empty_loader).getVisibility() == View.GONE;
        });
        return c;
    }

    private ActivityController<ContainerActivity> list(String kind, long syllabusId) throws Exception {
        // usedCount 3 and totalCount 13 are the numbers the list header shows.
        return open(null, MenuFragmentTag.home_work, "circleId", 1L, "syllabusId", syllabusId, "usedCount", 3,
                "totalCount", 13, "syllabusName", "小学数学", "zuoye_haishi_yanxiu", kind);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The row is scrolled to and settled first so that its view holder is bound.
     */
    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        rv.scrollToPosition(position);
        TestBackend.settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end through its LayoutManager, so the fragment's OnScrollListener sees the scroll settle. */
    private static void scrollToEnd(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestBackend.settle();
    }

    private static void click(View v) {
        v.performClick();
        TestBackend.settle();
    }

    @Test
    public void homeworkListPagesByTenWithColouredHeaderIntroAndReAnswer() throws Exception {
        Activity a = list("zuoye", 1).get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // One header, ten rows of page one, and one footer.
        assertEquals(1 + 10 + 1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.vg_empty_container).getVisibility());

        Spanned header = (Spanned) ((TextView) row(a, 0).findViewById(R.id.tv_learned_time)).getText();
        assertEquals("需完成13篇作业，已完成3篇", header.toString());
        Set<String> coloured = new HashSet<>();
        for (ForegroundColorSpan s : header.getSpans(0, header.length(), ForegroundColorSpan.class)) {
            assertEquals(AppContextUtil.getColor(R.color.color_primary), s.getForegroundColor());
            coloured.add(header.getSpanStart(s) + "-" + header.getSpanEnd(s));
        }
        // The spans are offsets with an exclusive end: 3-5 covers "13" and 12-13 covers "3", the
        // two numbers passed to list.
        assertEquals(new HashSet<>(Arrays.asList("3-5", "12-13")), coloured);

        View first = row(a, 1);
        // A row keeps its layout's own size: the list's full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, first.getLayoutParams().width);
        assertEquals("作业1：认识分数教学设计", text(first, R.id.homework_title));
        assertEquals("已提交", text(first, R.id.homework_status));
        assertEquals("总分 : 100", text(first, R.id.total_score));
        // The score is shown with one decimal place.
        assertEquals("得分 : 92.0", text(first, R.id.get_score));
        assertEquals("简介 ： 结合第一单元完成教学设计", text(first, R.id.intro).trim());

        click(first.findViewById(R.id.homework_intro));
        // The intro dialog is found by the tag under which the list shows it.
        DialogFragment intro = (DialogFragment) ((ContainerActivity) a).getSupportFragmentManager().findFragmentByTag("HomeWorkFragment");
        assertEquals("结合第一单元完成教学设计", text(intro.getDialog().getWindow().getDecorView(), R.id.intro_textview).trim());
        assertEquals(Gravity.BOTTOM, intro.getDialog().getWindow().getAttributes().gravity);
        // The dialog sits at the bottom, and its content is half the screen height.
        assertEquals(UITOOL.getScreenHeight(a) / 2, intro.getDialog().findViewById(R.id.home_work_dialog_layout).getLayoutParams().height);
        click(intro.getDialog().findViewById(R.id.intro_imageView_rela));
        // Tapping the close area removes the dialog's fragment.
        assertFalse(intro.isAdded());

        // Row 9 carries a re-answer note, which a tap shows as a toast.
        View reAnswer = row(a, 9).findViewById(R.id.replying_textView);
        assertEquals(View.VISIBLE, reAnswer.getVisibility());
        click(reAnswer);
        assertEquals("重新答题说明：说课稿缺少学情分析，请补充后重新提交。", ShadowToast.getTextOfLatestToast());

        scrollToEnd(a);
        // After the scroll to the end, page two brings the rows to 13 between header and footer.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1 + 13 + 1);
        assertEquals("作业13：单元整体教学", text(row(a, 13), R.id.homework_title));
        // A second scroll to the end, with nothing left to load, sets the footer's no-more text.
        scrollToEnd(a);
        TextView footer = a.findViewById(R.id.tv_foot_message);
        assertEquals("没有更多数据了", footer.getText().toString());

        // A pull to refresh (the layout's listener; Robolectric does not draw the spinner's animation that calls it) reloads page one.
        SwipeRefreshLayout srl = a.findViewById(R.id.srl_content);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        // Page one again: the three rows of page two are dropped.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 1 + 10 + 1);
    }

    @Test
    public void detailShowsScoreAnswersReviewAndFiles() throws Exception {
        Activity a = open(null, MenuFragmentTag.home_work_detail, "circleId", 1L, "homeworkId", 201L, "paperId", 521L,
                "homework_titleName", "小学数学", "zuoye_haishi_yanxiu", "yanxiu").get();
        View d = a.getWindow().getDecorView();
        assertEquals(View.GONE, d.findViewById(R.id.vg_empty_container).getVisibility());
        assertEquals("得分：88.0", text(d, R.id.textView_score_id));
        assertEquals("结合教学实践，论述计算教学中算理与算法的关系。", text(d, R.id.homework_question).trim());
        assertEquals("我的答案:  算理和算法要并重：先借助直观模型理解算理，再抽象出算法并加以练习。", text(d, R.id.homework_answer));
        assertEquals("标准答案：算理是算法的依据，算法是算理的提炼，二者应融合教学。", text(d, R.id.real_answer));
        assertEquals("老师评语：论述充分，案例典型。", text(d, R.id.teacher_review));
        // The attachment row shows the uploaded file's name.
        assertEquals("研修论文1.docx", text(d, R.id.home_work_uploader_file_textview));
    }

    @Test
    public void writeUploadsDeletesSavesAndSubmits() throws Exception {
        ActivityController<ContainerActivity> listController = list("zuoye", 1);
        ContainerActivity list = listController.get();
        // Row 8 is not yet submitted, so its button starts the write screen; open(list, null)
        // builds the Intent that this tap started.
        click(row(list, 8).findViewById(R.id.detail_write));
        ContainerActivity w = open(list, null).get();
        assertEquals("展示并说明你的一份板书设计。", text(w, R.id.homework_question).trim());
        TextView edit = w.findViewById(R.id.home_work_edit);
        assertEquals("板书分三栏：情境、探究、小结。", edit.getText().toString());
        ViewGroup files = w.findViewById(R.id.uploader_content_view);
        // The attachment saved earlier already shows as the first child.
        assertEquals("板书照片.png", text(files, R.id.home_work_uploader_file_textview));

        // Each pass picks a file from the cache directory through ACTION_GET_CONTENT; the first
        // file is deleted again, so both passes expect exactly two children after the upload.
        for (String name : new String[]{"first.txt", "教案.txt"}) {
            click(w.findViewById(R.id.uploader_file_button));
            Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            File f = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("attachment".getBytes("UTF-8"));
            }
            // The picked file comes back as the activity result, which starts the upload; its row
            // appears once the upload's answer arrives.
            shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            TestBackend.waitFor(() -> files.getChildCount() == 2);
            assertEquals(name, text(files.getChildAt(1), R.id.home_work_uploader_file_textview));
            if (name.equals("first.txt")) {
                click(files.getChildAt(1).findViewById(R.id.uploader_delete_textview));
                // The row goes away only after the server confirms the delete.
                TestBackend.waitFor(() -> files.getChildCount() == 1);
                assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            }
        }

        // Short, but with attachments: accepted.
        edit.setText("见附件");
        // Save, then submit; isFinishing becoming true shows that the submit succeeded and closed
        // the screen.
        click(w.findViewById(R.id.saveButton));
        TestBackend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        click(w.findViewById(R.id.commitButton));
        TestBackend.waitFor(w::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Back on the list, its onStart reloads it and the row shows the new status.
        listController.pause().stop().restart().resume();
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // 12 is the header, ten rows and the footer.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        View done = row(list, 8);
        assertEquals("已提交", text(done, R.id.homework_status));
        assertEquals("得分 : 未评阅", text(done, R.id.get_score));
        assertEquals("详情", text(done, R.id.detail_write));
        click(done.findViewById(R.id.detail_write));
        View detail = open(list, null).get().getWindow().getDecorView();
        // The detail shows the submitted text.
        assertEquals("我的答案:  见附件", text(detail, R.id.homework_answer));
        ViewGroup saved = detail.findViewById(R.id.uploader_content_view_detail);
        // The new upload follows the earlier attachment, and the deleted first.txt is absent.
        assertEquals("教案.txt", text(saved.getChildAt(1), R.id.home_work_uploader_file_textview));
        assertEquals("板书照片.png", text(saved.getChildAt(0), R.id.home_work_uploader_file_textview));
    }

    @Test
    public void rulesRefusalEmptyFailureAndRouting() throws Exception {
        // A thesis list of four; "详情" and "撰写" route by status.
        ContainerActivity theses = list("yanxiu", 1).get();
        RecyclerView rv = theses.findViewById(R.id.rv_content);
        // Four theses between header and footer.
        assertEquals(1 + 4 + 1, rv.getAdapter().getItemCount());
        click(row(theses, 1).findViewById(R.id.detail_write));
        // A submitted row's button opens the detail screen, which shows as the fragment_tag extra
        // of the started Intent.
        assertEquals("home_work_detail", shadowOf(theses).getNextStartedActivity().getStringExtra("fragment_tag"));
        View unsaved = row(theses, 4);
        assertEquals("撰写", text(unsaved, R.id.detail_write));
        // An unsaved row hides the re-answer link but keeps its space: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, unsaved.findViewById(R.id.replying_textView).getVisibility());
        click(unsaved.findViewById(R.id.detail_write));

        // Fewer than 20 characters without an attachment are refused and the screen stays.
        ContainerActivity w = open(theses, null).get();
        ((TextView) w.findViewById(R.id.home_work_edit)).setText("太短了");
        // The three characters entered above are fewer than 20, so the submit is refused with a
        // toast.
        click(w.findViewById(R.id.commitButton));
        assertEquals("问答题提交的内容不得少于20个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        // Twenty or more are submitted (the thesis keys and address).
        ((TextView) w.findViewById(R.id.home_work_edit)).setText("反思要写清问题、原因、改进措施和再实践的效果。");
        // This text is over 20 characters with no attachment, so it is sent.
        click(w.findViewById(R.id.commitButton));
        TestBackend.waitFor(w::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A syllabus the server does not know: the no-data state.
        Activity empty = list("zuoye", 99).get();
        // Syllabus 99 returns no rows, so the empty container shows the no-data text.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.vg_empty_container).getVisibility());
        assertEquals(app.getString(R.string.no_class_discuss_data), text(empty, R.id.tv_empty));

        // A detail the server does not hold: no content, the no-data text.
        Activity missing = open(null, MenuFragmentTag.home_work_detail, "circleId", 1L, "homeworkId", 101L, "paperId", 999L,
                "homework_titleName", "小学数学", "zuoye_haishi_yanxiu", "zuoye").get();
        // The whole content area is hidden, not just left empty.
        assertEquals(View.GONE, missing.findViewById(R.id.main_content_view).getVisibility());
        assertEquals(app.getString(R.string.no_class_discuss_data), text(missing, R.id.tv_empty));

        // A kind that is neither names no server address: the request fails, and tapping the retry text reloads.
        Activity failed = list("", 1).get();
        TextView retry = failed.findViewById(R.id.tv_empty);
        assertEquals(app.getString(R.string.load_fail_and_retry), retry.getText().toString());
        // A tap on the retry text reloads: it switches at once to the loading string, then back to
        // the failure text when the request fails.
        retry.performClick();
        assertEquals(app.getString(R.string.wait_for_loading), retry.getText().toString());
        TestBackend.waitFor(() -> retry.getText().toString().equals(app.getString(R.string.load_fail_and_retry)));
    }

    @Test
    public void detailAndWriteLeftBeforeTheirRequestFails() throws Exception {
        // The same leave-early check runs for both the detail screen and the write screen.
        for (MenuFragmentTag tag : new MenuFragmentTag[]{MenuFragmentTag.home_work_detail, MenuFragmentTag.write_home_work}) {
            // A kind that is neither names no server address: the request fails, and the retry text reloads.
            ContainerActivity a = open(null, tag, "circleId", 1L, "homeworkId", 101L, "paperId", 501L, "zuoye_haishi_yanxiu", "").get();
            TextView retry = a.findViewById(R.id.tv_empty);
            assertEquals(app.getString(R.string.load_fail_and_retry), retry.getText().toString());
            retry.performClick();
            // The screen is left before the new request fails; its answer must not crash the app.
            a.getSupportFragmentManager().beginTransaction().remove(a.getSupportFragmentManager().findFragmentByTag(tag.name())).commitNow();
            // The real-time sleep lets the request fail off the main thread; settle then delivers
            // its answer to the removed fragment, and the test passes if nothing throws.
            Thread.sleep(300);
            TestBackend.settle();
        }
    }

    @Test
    public void introDialogFetchesItsImageOffTheMainThread() throws Exception {
        // A local HTTP server for a single connection serves a 37×23 PNG but holds it back until
        // the dialog has shown its text. This proves the image fetch does not hold up the dialog's
        // text.
        ContainerActivity a = list("zuoye", 1).get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", png);
        CountDownLatch shown = new CountDownLatch(1);
        boolean[] heldUntilShown = new boolean[1];
        // Port 0 takes a free port, on loopback only, with a backlog of one.
        ServerSocket images = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread server = new Thread(() -> {
            try (Socket s = images.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                // Reads the request headers up to the blank line that ends them.
                while (!request.readLine().isEmpty()) {
                }
                // The image is held back until the dialog shows its text (3 s at most).
                heldUntilShown[0] = shown.await(3, TimeUnit.SECONDS);
                // An HTTP/1.0 reply with Content-Length; closing the socket ends the body.
                s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + png.size() + "\r\n\r\n").getBytes("UTF-8"));
                png.writeTo(s.getOutputStream());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        String html = "见图<img src=\"http://127.0.0.1:" + images.getLocalPort() + "/a.png\">";
        DialogFragment intro = HomeWorkDialogFragment.newInstance(new ReplyExtraData<>(10, html));
        intro.show(a.getSupportFragmentManager(), "HomeWorkFragment");
        TestBackend.settle();
        TextView content = intro.getDialog().findViewById(R.id.intro_textview);
        // The text is already there while the image is still held back.
        assertTrue(content.getText().toString().startsWith("见图"));
        shown.countDown();
        // Waits until the ImageSpan at the start of the text holds a drawable 37 pixels wide, the
        // width of the PNG.
        TestBackend.waitFor(() -> ((Spanned) content.getText()).getSpans(0, 3, ImageSpan.class)[0].getDrawable().getBounds().width() == 37);
        server.join();
        images.close();
        // This is true only if the server released the image because the dialog had shown, not
        // after the 3 s timeout.
        assertTrue(heldUntilShown[0]);
    }
}
