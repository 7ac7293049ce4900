// Stand-in for the maker's "commons" library (com.nd.hy.android.commons), written for this project:
// the real library is not served. A title bar: a coloured RelativeLayout holding three TextViews it
// makes itself, a left one (usually "back"), a centred title and a right one (an action). The left
// and right views stay hidden until they are bound.
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.edu.study.commune.R;

public class SimpleHeader extends RelativeLayout {

    private static final int BACKGROUND_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int TEXT_COLOR = Color.WHITE;

    private TextView mLeftView;
    private TextView mCenterView;
    private TextView mRightView;

    public SimpleHeader(Context context) {
        super(context);
        init();
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getBackground() == null) {
            setBackgroundColor(BACKGROUND_COLOR);
        }
        setMinimumHeight(dp(48));

        mLeftView = makeTextView(R.id.tv_header_left, 15);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        left.addRule(RelativeLayout.CENTER_VERTICAL);
        mLeftView.setVisibility(View.GONE);
        addView(mLeftView, left);

        mRightView = makeTextView(R.id.tv_header_right, 15);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right.addRule(RelativeLayout.CENTER_VERTICAL);
        mRightView.setVisibility(View.GONE);
        addView(mRightView, right);

        mCenterView = makeTextView(R.id.tv_header_center, 18);
        mCenterView.setSingleLine(true);
        mCenterView.setEllipsize(TextUtils.TruncateAt.END);
        // Keep the title clear of the side views.
        mCenterView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(160));
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCenterView, center);
    }

    private TextView makeTextView(int id, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        view.setCompoundDrawablePadding(dp(4));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setCenterText(String text) {
        mCenterView.setText(text);
    }

    public void setCenterText(int resId) {
        mCenterView.setText(resId);
    }

    /** Shows the left view with the icon (0 for none), the text (null for icon only) and the click listener. */
    public void bindLeftView(int iconRes, String text, View.OnClickListener listener) {
        bind(mLeftView, iconRes, text, listener);
    }

    /** Shows the right view with the icon (0 for none), the text (null for icon only) and the click listener. */
    public void bindRightView(int iconRes, String text, View.OnClickListener listener) {
        bind(mRightView, iconRes, text, listener);
    }

    private void bind(TextView view, int iconRes, String text, View.OnClickListener listener) {
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setText(text == null ? "" : text);
        view.setOnClickListener(listener);
        view.setVisibility(View.VISIBLE);
    }
}
