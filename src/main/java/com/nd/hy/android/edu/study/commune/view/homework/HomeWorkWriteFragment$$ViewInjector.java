/*
 * Binds the views of HomeWorkWriteFragment's layout to its fields and clears them again. inject
 * looks up each view by id in source through the ButterKnife Finder and stores it in the matching
 * field of target. reset sets every one of those fields back to null. The fragment's later null
 * checks on these views depend on that reset.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class HomeWorkWriteFragment$$ViewInjector {
    /**
     * Each lookup is required, so a missing id fails with an error that names the field. Three
     * fields (editTextLayout, saveCommitView, commitButton) are typed as plain View and take the
     * result without a cast. The other eleven are cast to their declared widget type, so a layout
     * id that points at a different widget class fails here with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.homework.HomeWorkWriteFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.editTextLayout, "field 'editTextLayout'");
        target.editTextLayout = view;

        view = finder.findRequiredView(source, R.id.save_commit_layout, "field 'saveCommitView'");
        target.saveCommitView = view;

        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = (ScrollView) view;

        view = finder.findRequiredView(source, R.id.uploader_content_view, "field 'uploader_content_layout'");
        target.uploader_content_layout = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.uploader_file_button, "field 'upLoad_file_button'");
        target.upLoad_file_button = (Button) view;

        view = finder.findRequiredView(source, R.id.uploadlayout, "field 'uploadLayout'");
        target.uploadLayout = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.saveButton, "field 'saveButton'");
        target.saveButton = (Button) view;

        view = finder.findRequiredView(source, R.id.commitButton, "field 'commitButton'");
        target.commitButton = view;

        view = finder.findRequiredView(source, R.id.main_content_view_layout, "field 'main_layoutView'");
        target.main_layoutView = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.home_work_edit, "field 'homeWorkEdit'");
        target.homeWorkEdit = (EditText) view;

        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;

        view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
        target.simpleHeader = (SimpleHeader) view;

    }

    /**
     * Nulls all fourteen fields set by inject, so code that runs after this sees null views
     * instead of stale ones.
     */
    public static void reset(com.nd.hy.android.edu.study.commune.view.homework.HomeWorkWriteFragment target) {
        target.editTextLayout = null;
        target.saveCommitView = null;
        target.scrollView = null;
        target.uploader_content_layout = null;
        target.upLoad_file_button = null;
        target.uploadLayout = null;
        target.saveButton = null;
        target.commitButton = null;
        target.main_layoutView = null;
        target.homeWorkEdit = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.simpleHeader = null;
    }
}
