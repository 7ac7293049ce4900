/*
 * Builds a version update dialog. The Builder collects the title, the update data and up to two
 * buttons; create inflates dialog_version_update, fills it and returns the dialog unshown. Texts
 * are copied into the views once, inside create, so their setters must come first. The click
 * handlers read the listener fields only when tapped, so a listener set after create still takes
 * effect.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commune.data.model.VersionUpdate;
import com.nd.hy.android.edu.study.commune.R;

import java.util.List;

/**
 * 版本更新对话框：标题、版本名、更新内容（每条一行）和按钮。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Holds settings only; each create call builds a fresh dialog from them.
     */
    public static class Builder {
        private Context                         context;
        private String                          title;
        private VersionUpdate                   versionUpdate;
        private String                          positiveButtonText;
        private String                          negativeButtonText;
        /**
         * A null listener makes its button simply dismiss the dialog. A set listener receives the
         * dialog and has to dismiss it itself.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVersionUpdate(VersionUpdate versionUpdate) {
            this.versionUpdate = versionUpdate;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * buttonCount is the number of buttons shown: 1 shows only the positive button, 2 (or more) both.
         */
        public CustomDialog create(int buttonCount) {
            final CustomDialog dialog = new CustomDialog(context);
            // Has to come before setContentView, which is why create calls that last.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);

            TextView titleView = (TextView) layout.findViewById(R.id.tv_dialog_title);
            TextView versionView = (TextView) layout.findViewById(R.id.tv_dialog_version);
            LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.ll_dialog_content);
            Button positiveButton = (Button) layout.findViewById(R.id.btn_dialog_positive);
            Button negativeButton = (Button) layout.findViewById(R.id.btn_dialog_negative);

            // A null title becomes empty text.
            titleView.setText(title == null ? "" : title);

            // Without update data or a version name, the line is set GONE, so no blank row
            // remains.
            if (versionUpdate != null && versionUpdate.getVersionName() != null) {
                versionView.setText("最新版本：" + versionUpdate.getVersionName());
                versionView.setVisibility(View.VISIBLE);
            } else {
                versionView.setVisibility(View.GONE);
            }

            // Adds one TextView per entry, in list order. A null list adds none, and an empty
            // entry gives an empty line.
            List<String> contents = versionUpdate == null ? null : versionUpdate.getUpdateContentList();
            if (contents != null) {
                for (String content : contents) {
                    TextView line = new TextView(context);
                    line.setText(content);
                    line.setTextColor(context.getResources().getColor(R.color.black_33));
                    line.setTextSize(14);
                    // This padding is in raw pixels: 4 px above and below each line at any screen
                    // density.
                    line.setPadding(0, 4, 0, 4);
                    contentLayout.addView(line);
                }
            }

            // The positive button is shown whatever buttonCount is; a null text leaves it without
            // a label.
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // A buttonCount of 0 or 1 hides the negative button; 2 and above show it.
            if (buttonCount >= 2) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            // Set last, after every view is filled. The caller still has to call show.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
