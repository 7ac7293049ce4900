/*
 * Connects QuestionAndAnswerFragment's view fields to its inflated layout. ButterKnife finds this
 * class by the fragment's class name plus "$$ViewInjector". BaseFragment.onCreateView's
 * ButterKnife.inject(this, view) lands in inject, with the inflated root as source.
 * onDestroyView's ButterKnife.reset lands in reset, so the fields hold views only between those
 * two calls.
 */
package com.nd.hy.android.edu.study.commune.view.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
public class QuestionAndAnswerFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final QuestionAndAnswerFragment target, Object source) {
        View view;
        // Each cast assumes the view at that id has the field's type; a layout holding another
        // kind of view fails here with a ClassCastException.
        view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
        target.simpleHeader = (SimpleHeader) view;

        view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.srl_content, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.tv_question_str, "field 'tvTitleStr'");
        target.tvTitleStr = (TextView) view;

        view = finder.findRequiredView(source, R.id.et_reply, "field 'mEtReply'");
        // Cast as TextView, so an EditText under this id also fits, since EditText is a TextView
        // subclass.
        target.mEtReply = (TextView) view;

        view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
        target.mRlEmpty = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) view;

        view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
        target.mPbEmptyLoader = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply'");
        target.rlReply = (RelativeLayout) view;
    }

    public static void reset(QuestionAndAnswerFragment target) {
        // Nulling drops the fragment's hold on the destroyed view tree; using any of these fields
        // before the next inject gives a NullPointerException.
        target.simpleHeader = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvTitleStr = null;
        target.mEtReply = null;
        target.mRlEmpty = null;
        target.mTvEmpty = null;
        target.mPbEmptyLoader = null;
        target.rlReply = null;
    }
}
