/*
 * Drives the question-and-answer screen against the test backend as a logged-in user: the first
 * page of the list, paging on scroll, asking through the reply dialog, and the refusal, draft and
 * error paths. Each test starts from reset backend data, an emptied local question table and a
 * fresh login, then opens the screen through ContainerActivity as the app does. Assertions wait on
 * adapter counts and toasts, because answers arrive through the main looper.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.hy.android.commune.data.DataLayer;
import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.TestBackend;
import com.nd.hy.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.hy.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.hy.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.hy.android.hermes.frame.loader.ModelStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerTest {

    private ContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // Emptying the local question table means the list's contents come from the server rather
        // than from rows an earlier test left behind.
        ModelStore.delete(QuestionEntry.MentoringQuestion.class, null, null);
        // The login comes before the activity starts, so the screen's first request already
        // carries the session.
        DataLayer.getInstance().getUserService().login("student01", MD5.toMd5("123456")).toBlocking().first();
        ContainerActivity.start(RuntimeEnvironment.getApplication(), MenuFragmentTag.question_and_answer, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    @Test
    public void listsPagesAndAsksAQuestion() throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_content);
        // 21 items are 20 questions of page one plus one trailing item; position 0 is already a
        // question.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 21);
        TestBackend.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.vg_empty_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_question_str).getVisibility());
        assertEquals("研修班结业需要满足什么条件？", row(list, 0, R.id.tv_question_content));
        assertEquals("暂无回复", row(list, 0, R.id.tv_question_answer));
        assertEquals("回复：提交后不能修改，如需修改请联系辅导老师退回重答。", row(list, 1, R.id.tv_question_answer));

        // Scrolling to the last item loads page two: 22 questions plus the trailing item make 23.
        list.smoothScrollToPosition(20);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 23);
        TestBackend.settle();
        // A row is scrolled into view first, because findViewHolderForAdapterPosition returns null
        // for a row that is not bound.
        list.scrollToPosition(21);
        TestBackend.settle();
        assertEquals("分数的初步认识应该用几课时完成？", row(list, 21, R.id.tv_question_content));

        activity.findViewById(R.id.rl_reply).performClick();
        TestBackend.settle();
        Dialog dialog = replyDialog().getDialog();
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText("怎样上好复习课？");
        dialog.findViewById(R.id.tv_reply_send).performClick();
        // The dialog closing and the count falling back to 21 show that the list reloaded page one
        // after the submit.
        TestBackend.waitFor(() -> replyDialog() == null && list.getAdapter().getItemCount() == 21);
        TestBackend.settle();
        list.scrollToPosition(0);
        TestBackend.settle();
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        assertEquals("怎样上好复习课？", row(list, 0, R.id.tv_question_content));
        assertEquals("研修班结业需要满足什么条件？", row(list, 1, R.id.tv_question_content));
        // Asked through the service directly, the server now reports 23 questions: the 22 listed
        // before plus the new one.
        assertEquals(23, DataLayer.getInstance().getUserService().questionList(0, 20).toBlocking().first().getTotalCount());
    }

    @Test
    public void refusesEmptyQuestionKeepsDraftAndShowsServerErrors() throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_content);
        TextView bar = (TextView) activity.findViewById(R.id.et_reply);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 21);

        activity.findViewById(R.id.rl_reply).performClick();
        TestBackend.settle();
        Dialog dialog = replyDialog().getDialog();
        EditText content = (EditText) dialog.findViewById(R.id.et_reply_content);
        // Text of whitespace only counts as empty.
        content.setText("  ");
        dialog.findViewById(R.id.tv_reply_send).performClick();
        TestBackend.settle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A cancelled draft is kept: it shows in the bar and is put back into the reopened dialog.
        content.setText("没写完的问题");
        dialog.cancel();
        TestBackend.settle();
        assertNull(replyDialog());
        assertEquals("没写完的问题", bar.getText().toString());
        activity.findViewById(R.id.rl_reply).performClick();
        TestBackend.settle();
        dialog = replyDialog().getDialog();
        content = (EditText) dialog.findViewById(R.id.et_reply_content);
        assertEquals("没写完的问题", content.getText().toString());

        // The stand-in forgets the session: the submit and the refresh get its error.
        TestBackend.reset();
        dialog.findViewById(R.id.tv_reply_send).performClick();
        TestBackend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // After a failed submit the dialog stays open and its send button is enabled again, so the
        // user can retry.
        assertTrue(dialog.findViewById(R.id.tv_reply_send).isEnabled());
        // Clearing the text before the cancel returns the bar to its hint string.
        content.setText("");
        dialog.cancel();
        TestBackend.settle();
        assertEquals(activity.getString(R.string.submit_question_hint), bar.getText().toString());

        // Clearing the earlier toast makes the wait below pass only on a new error from the
        // refresh.
        ShadowToast.reset();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.srl_content);
        refresh.setRefreshing(true);
        ((QuestionAndAnswerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)).onRefresh();
        TestBackend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh stops the spinner and keeps the 21 items already shown.
        assertFalse(refresh.isRefreshing());
        assertEquals(21, list.getAdapter().getItemCount());
    }

    private DialogFragment replyDialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommonReplyDialogFragment.TAG);
    }

    private static String row(RecyclerView list, int position, int id) {
        // The row must be bound, or findViewHolderForAdapterPosition returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
