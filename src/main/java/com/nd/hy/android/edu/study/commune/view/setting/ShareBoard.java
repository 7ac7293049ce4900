/*
 * Shows a dialog pinned to the bottom of the screen with one tappable cell per added platform; a
 * tap closes it and passes the platform and its keyword to the registered listener. Platforms are
 * added first. show builds the dialog on its first call after any change and reuses it on later
 * calls. Resource names are resolved against the app's own package when the dialog is built, so a
 * name that matches no resource hides the icon.
 */
package com.nd.hy.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：a dialog at the bottom of the screen listing the platforms in a row. Icons and words
 * are looked up by resource name; a word that is not found shows the platform keyword.
 */
public class ShareBoard {

    private Activity           mActivity;
    /**
     * Kept in insertion order; each platform becomes one cell of the row, from left to right.
     */
    private List<SnsPlatform>  mPlatforms = new ArrayList<>();
    private ShareBoardlistener mListener;
    /**
     * Built by show on demand and then reused; null means the row has to be built again.
     */
    private Dialog             mDialog;

    public ShareBoard(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Copies every argument as given without checking it; names that match no resource are handled
     * when the cell is built.
     */
    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = keyword;
        platform.mIcon = icon;
        platform.mGrayIcon = grayIcon;
        platform.mIndex = index;
        return platform;
    }

    public void addPlatform(SnsPlatform platform) {
        // Null is ignored, but a duplicate is kept and gives a second cell.
        if (platform != null) {
            mPlatforms.add(platform);
            // The next show() builds the row again with the new platform.
            mDialog = null;
        }
    }

    public void setShareboardclickCallback(ShareBoardlistener listener) {
        this.mListener = listener;
    }

    public void show() {
        // When there is no activity or it is finishing, nothing is shown, so no dialog appears
        // over a screen that is going away.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    private Dialog createDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent. The layout must hold the share_board_platforms LinearLayout,
        // or the cast and addView below fail.
        View content = LayoutInflater.from(mActivity).inflate(R.layout.share_board, null);
        LinearLayout row = (LinearLayout) content.findViewById(R.id.share_board_platforms);
        for (final SnsPlatform platform : mPlatforms) {
            row.addView(createPlatformView(dialog, platform));
        }
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width makes the row span the whole screen, so the weighted cells split the
        // full width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    private View createPlatformView(final Dialog dialog, final SnsPlatform platform) {
        Context context = mActivity;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // 12 dp turned into pixels: at density 2.0 that is 24 px above and below each cell.
        int padding = (int) (12 * density);
        item.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 shares the row evenly: with 4 platforms, each cell gets a quarter
        // of the width.
        item.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        ImageView icon = new ImageView(context);
        // A 48 dp square, for example 144 px at density 3.0.
        int size = (int) (48 * density);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        int iconId = getResourceId(context, platform.mIcon, "drawable");
        // getIdentifier gives 0 for an unknown name, so the icon is set GONE and takes no space,
        // leaving only the word.
        if (iconId != 0) {
            icon.setImageResource(iconId);
        } else {
            icon.setVisibility(View.GONE);
        }
        item.addView(icon);

        TextView word = new TextView(context);
        word.setGravity(Gravity.CENTER);
        word.setTextColor(context.getResources().getColor(R.color.black_33));
        word.setTextSize(12);
        int wordId = getResourceId(context, platform.mShowWord, "string");
        word.setText(wordId != 0 ? context.getString(wordId) : platform.mKeyword);
        item.addView(word);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a listener that opens another screen or dialog
                // finds this one already closed.
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onclick(platform, platform.mKeyword);
                }
            }
        });
        return item;
    }

    private static int getResourceId(Context context, String name, String type) {
        // A null or empty name returns 0 without asking Resources, the same result as an unknown
        // name.
        if (name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
