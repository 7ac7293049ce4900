/*
 * Fills LiveCourseDetailActivity's view fields from views looked up under source, and sets them to
 * null again in reset. inject can only succeed once the layout that holds these ids is in place.
 */
package com.nd.hy.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

/**
 * Binds each @InjectView field to its view by id; findRequiredView fails, naming the field, when
 * the layout lacks the id. reset nulls the fields again.
 */
public class LiveCourseDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LiveCourseDetailActivity target, Object source) {
        View view;
        // Each id must be found under source. A view whose class differs from the field's type
        // makes the cast throw ClassCastException.
        view = finder.findRequiredView(source, R.id.live_detail_header, "field 'mFrgHeader'");
        target.mFrgHeader = (SimpleHeader) view;

        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;

        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.change_view_id, "field 'changeView'");
        target.changeView = (LinearLayout) view;
    }

    /**
     * Clears exactly the fields inject set, so the activity holds none of these views until inject
     * runs again.
     */
    public static void reset(LiveCourseDetailActivity target) {
        target.mFrgHeader = null;
        target.mRlEmpty = null;
        target.mTvEmpty = null;
        target.mPbEmptyLoader = null;
        target.changeView = null;
    }
}
