/*
 * Binds FirstLiveFragment's loader, empty-state views, list and pull-to-refresh container to views
 * found under source, and reset sets them back to null. Any use of these fields between reset and
 * the next inject meets null.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

/**
 * Binds each @InjectView field to its view by id; findRequiredView fails, naming the field, when
 * the layout lacks the id. reset nulls the fields again.
 */
public class FirstLiveFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FirstLiveFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;

        // rv_lesson must be a RecyclerView and srl_lesson a SwipeRefreshLayout. Anything else
        // fails the cast here, when binding, rather than later in use.
        view = finder.findRequiredView(source, R.id.rv_lesson, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.srl_lesson, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    }

    /**
     * Same fields as inject, in the same order; after this, calls on them throw
     * NullPointerException.
     */
    public static void reset(FirstLiveFragment target) {
        target.mPbEmptyLoader = null;
        target.mRlEmpty = null;
        target.mTvEmpty = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
