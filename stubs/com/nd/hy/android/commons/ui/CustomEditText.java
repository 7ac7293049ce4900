// Stand-in for the maker's "commons" library (com.nd.hy.android.commons), written for this project:
// the real library is not served. A text field with a clear icon: a horizontal LinearLayout holding an
// EditText (takes android:hint and android:inputType from the layout) and an icon that is shown while
// the field has focus and text, and clears the text when tapped.
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hy.android.edu.study.commune.R;

public class CustomEditText extends LinearLayout {

    // obtainStyledAttributes needs the attribute ids in ascending order.
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private EditText mEditText;
    private ImageView mClearIcon;

    public CustomEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mEditText = new EditText(context);
        mEditText.setId(R.id.et_cet_content);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            try {
                CharSequence hint = a.getText(0);
                if (hint != null) {
                    mEditText.setHint(hint);
                }
                if (a.hasValue(1)) {
                    mEditText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
                }
            } finally {
                a.recycle();
            }
        }
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mClearIcon = new ImageView(context);
        mClearIcon.setId(R.id.iv_cet_icon);
        mClearIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClearIcon.setVisibility(View.GONE);
        mClearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        addView(mClearIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearIcon();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only the text after the change matters.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon was updated in onTextChanged.
            }
        });
    }

    private void updateClearIcon() {
        boolean show = mEditText.hasFocus() && mEditText.length() > 0;
        mClearIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The text as typed. */
    public String getContentText() {
        return mEditText.getText().toString();
    }

    /** The text without leading and trailing blanks. */
    public String getEditTextInput() {
        return getContentText().trim();
    }
}
