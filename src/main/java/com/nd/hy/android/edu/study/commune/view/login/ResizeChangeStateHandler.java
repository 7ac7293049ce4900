package com.nd.hy.android.edu.study.commune.view.login;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.nd.hy.android.commons.ui.CustomEditText;

/**
 * Scrolls the form so the given field shows above the keyboard once the layout has shrunk.
 */
public class ResizeChangeStateHandler extends Handler {

    private final ScrollView     mScrollView;
    private final CustomEditText mEditText;

    public ResizeChangeStateHandler(ScrollView scrollView, CustomEditText editText) {
        this.mScrollView = scrollView;
        this.mEditText = editText;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mScrollView != null && mEditText != null) {
            mScrollView.smoothScrollTo(0, mEditText.getTop());
        }
    }
}
