/*
 * Binds the six views of HomeWorkFragment's layout to its fields through ButterKnife's Finder, and
 * clears them again. inject looks up each view by resource id on the given source and casts it to
 * the field's type. reset nulls the same six fields, so the fragment holds no views once its
 * layout is gone.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class HomeWorkFragment$$ViewInjector {
    /**
     * findRequiredView fails when the id is absent from source, and its error names the quoted
     * field. Each cast expects the layout to declare exactly that widget type, or a
     * ClassCastException follows.
     */
    public static void inject(ButterKnife.Finder finder, final HomeWorkFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
        target.simpleHeader = (SimpleHeader) view;

        view = finder.findRequiredView(source, R.id.srl_content, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;
    }

    /**
     * After this runs, the fragment's null checks on these fields skip any view work.
     */
    public static void reset(HomeWorkFragment target) {
        target.simpleHeader = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
    }
}
