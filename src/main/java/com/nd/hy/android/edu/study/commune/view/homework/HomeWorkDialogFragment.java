/*
 * Shows a reply's extra data in a dialog that closes when its cancel area is tapped. newInstance
 * stores the data in the arguments under "reply_extra_data", the key that the restored data field
 * names. afterCreate calls initDialog, which sizes the window and the content area, wires the
 * cancel click and then calls setContent. setContent sets the text twice: first without images,
 * then with them once a worker thread has fetched them.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.model.ReplyExtraData;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;

import java.io.InputStream;
import java.net.URL;

/**
 * Dialog pinned to the bottom of the screen, full display width, with a content area half the
 * screen height. It renders the ReplyExtraData text as HTML, loading images by URL off the main
 * thread.
 */
public class HomeWorkDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = HomeWorkDialogFragment.class.getSimpleName();
    @InjectView(R.id.home_work_dialog_layout)
    LinearLayout homeWork_Layout;
    @InjectView(R.id.intro_imageView_rela)
    RelativeLayout mTvCancelView;
    @InjectView(R.id.intro_textview)
    TextView contentView;

    @Restore("reply_extra_data")
    ReplyExtraData data;

    public static HomeWorkDialogFragment newInstance(ReplyExtraData data) {
        HomeWorkDialogFragment fragment = new HomeWorkDialogFragment();
        Bundle args = new Bundle();
        // The data is stored as a Serializable under the same key the data field is restored from.
        args.putSerializable("reply_extra_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame, so the layout and the CustomDlg theme
        // decide the look.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_work_dialog_layout;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initDialog();
    }


    private void initDialog() {
        Dialog dialog = getDialog();

        // Only the window width is forced, to the display width in pixels from DisplayMetrics. The
        // window height keeps its existing attribute value.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;//设置宽度
        dialog.getWindow().setAttributes(lp);

        // The cast needs homeWork_Layout's parent to be a LinearLayout. The height uses integer
        // division, so a 1921 px screen gives 960 px.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) homeWork_Layout.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentParams.height = UITOOL.getScreenHeight(getActivity()) / 2;
        homeWork_Layout.setLayoutParams(contentParams);

        mTvCancelView.setOnClickListener(this);
        setContent();
    }


    private void setContent() {

        // The HTML source is whatever toString returns for the data object.
        final String content = data.getData().toString();
        final Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String imgUrl) {
                Drawable drawable;
                try {
                    URL url = new URL(imgUrl);
                    InputStream is = url.openStream();
                    try {
                        drawable = Drawable.createFromStream(is, "src");
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    } finally {
                        // The stream is closed even when decoding throws.
                        is.close();
                    }
                } catch (Exception e) {
                    drawable = null;
                }
                return drawable;
            }
        };
        // The text shows at once. The images are fetched on a worker thread, since the main thread
        // may not use the network, and the text is then set again with them.
        final TextView view = contentView;
        // This first pass has no ImageGetter, so no images are fetched here.
        view.setText(Html.fromHtml(content));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned sp = Html.fromHtml(content, imgGetter, null);
                // The Spanned is built off the main thread but set through view.post, because
                // views may only be changed on the main thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setText(sp);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as a fast double click are ignored.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.intro_imageView_rela:
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
