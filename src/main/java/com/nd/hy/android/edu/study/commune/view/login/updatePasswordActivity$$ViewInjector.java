/*
 * Connects updatePasswordActivity's view fields to its layout and is reached through
 * ButterKnife.inject. With an activity as source, the ids are looked up in its content view, so
 * setContentView must come first, as it does in BaseActivity.onCreate.
 */
package com.nd.hy.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.widget.ResizeLayout;

/**
 * Binds each @InjectView field to its view by id; findRequiredView fails, naming the field, when
 * the layout lacks the id. reset nulls the fields again.
 */
public class updatePasswordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final updatePasswordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.update_password_login, "field 'newPassword'");
        target.newPassword = (CustomEditText) view;

        view = finder.findRequiredView(source, R.id.update_password_cardpassword, "field 'confirmPassword'");
        target.confirmPassword = (CustomEditText) view;

        view = finder.findRequiredView(source, R.id.update_password_useCard, "field 'mBtnReset'");
        target.mBtnReset = (Button) view;

        view = finder.findRequiredView(source, R.id.update_top, "field 'mFrgHeader'");
        // mFrgHeader is taken as a plain View with no cast, so any kind of view under
        // R.id.update_top fits.
        target.mFrgHeader = view;

        // mScrollView and mResizeLayout are cast, so the layout must hold a ScrollView and the
        // app's ResizeLayout at these ids.
        view = finder.findRequiredView(source, R.id.update_password_content, "field 'mScrollView'");
        target.mScrollView = (ScrollView) view;

        view = finder.findRequiredView(source, R.id.user_card, "field 'mResizeLayout'");
        target.mResizeLayout = (ResizeLayout) view;
    }

    public static void reset(updatePasswordActivity target) {
        // After reset the fields stay null until the next inject.
        target.newPassword = null;
        target.confirmPassword = null;
        target.mBtnReset = null;
        target.mFrgHeader = null;
        target.mScrollView = null;
        target.mResizeLayout = null;
    }
}
