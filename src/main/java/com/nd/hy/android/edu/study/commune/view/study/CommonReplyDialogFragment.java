/*
 * Lets the user type a text and submit it. Only data of TYPE_QUESTION reaches submitQuestion;
 * other types leave the dialog as it is when send is tapped. Unsent text outlives the dialog
 * through the static sSketch: onDismiss stores it, and afterCreate puts it back in the next
 * instance. send disables the button and keeps the Subscription, so that repeated taps and
 * onDestroy can see it. Success and error are handled on the main thread.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.DataLayer;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseActivity;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Reply bar dialog pinned to the bottom of the screen, full display width. Type 2 asks the
 * tutors a new question: a good submit posts "refreshQuestion"; closing the dialog posts
 * "questionCatchReplySketch" with the unsent text ("" once it was sent).
 */
public class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonReplyDialogFragment.class.getSimpleName();

    /** ReplyExtraData type of a new question to the tutors. */
    public static final int TYPE_QUESTION = 2;

    /** The unsent text of the last closed dialog, put back when the bar is opened again. */
    private static String sSketch = "";

    /**
     * Read back from the arguments under the same key newInstance writes. When it is null, send
     * does nothing.
     */
    @Restore("reply_extra_data")
    ReplyExtraData data;

    private EditText     mEtContent;
    private TextView     mTvSend;
    private Subscription mSubscription;

    public static CommonReplyDialogFragment newInstance(ReplyExtraData data) {
        CommonReplyDialogFragment fragment = new CommonReplyDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("reply_extra_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame; the CustomDlg style gives the look. setStyle has to run before the dialog is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_reply;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initDialog();
        mEtContent = (EditText) getView().findViewById(R.id.et_reply_content);
        mTvSend = (TextView) getView().findViewById(R.id.tv_reply_send);
        mTvSend.setOnClickListener(this);
        // Restores the last unsent text and puts the cursor at its end: for a 5-character sketch,
        // setSelection(5).
        if (sSketch != null && sSketch.length() > 0) {
            mEtContent.setText(sSketch);
            mEtContent.setSelection(sSketch.length());
        }
        mEtContent.requestFocus();
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Anchored to the bottom and stretched to the display width; the keyboard opens with it.
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The display width in pixels, for example 1080 on a 1080×1920 screen, replaces the
        // style's default width.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        // STATE_VISIBLE opens the keyboard together with the dialog. ADJUST_RESIZE shrinks the
        // window so the bar sits above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        // No fast-click filter: a second send is refused while a submit is under way.
        if (v.getId() == R.id.tv_reply_send) {
            send();
        }
    }

    private void send() {
        final String content = mEtContent.getText().toString();
        // Blank input is refused before the in-flight check, so a blank tap shows the toast even
        // while a submit runs.
        if (StringUtil.isBlank(content)) {
            toast("内容不能为空");
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // A submit is still under way.
            return;
        }
        // Missing data or any type other than a question returns quietly, with the button still
        // enabled.
        if (data == null || data.getType() != TYPE_QUESTION) {
            return;
        }
        // Stays disabled until the error path enables it again; on success the dialog closes
        // instead.
        mTvSend.setEnabled(false);
        // toCompletable drops the result value, so only completion or an error reaches the
        // subscriber.
        mSubscription = DataLayer.getInstance().getUserService().submitQuestion(content)
                .toCompletable()
                .observeOn(BaseActivity.mainThread())
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                        toast("提问成功");
                        EventBus.postEvent("refreshQuestion", content);
                        // Cleared before the dismiss, together with the field below, so onDismiss
                        // stores and posts an empty sketch instead of the sent text.
                        sSketch = "";
                        if (mEtContent != null) {
                            mEtContent.setText("");
                        }
                        // dismissAllowingStateLoss lets the dismiss go through even if state was
                        // already saved when the result arrives; the isShowing check skips a
                        // dialog that is already closed.
                        if (getDialog() != null && getDialog().isShowing()) {
                            dismissAllowingStateLoss();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mTvSend != null) {
                            mTvSend.setEnabled(true);
                        }
                        String message = throwable.getMessage();
                        // Some throwables carry no message; their toString, which starts with the
                        // class name, is shown then.
                        toast(message == null ? throwable.toString() : message);
                    }
                });
    }

    private void toast(String message) {
        // Once the fragment is detached, getActivity is null, and the application context shows
        // the toast.
        Context context = getActivity() != null ? getActivity() : AppContextUtil.getContext();
        UITOOL.showToast(context, message);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The current text becomes the next sketch. With no view, an empty string clears it.
        String sketch = mEtContent == null ? "" : mEtContent.getText().toString();
        sSketch = sketch;
        EventBus.postEvent("questionCatchReplySketch", sketch);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops a pending result, so its callbacks do not touch the views of a
        // destroyed fragment.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
