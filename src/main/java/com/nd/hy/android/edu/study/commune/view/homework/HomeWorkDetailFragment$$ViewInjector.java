/*
 * Connects HomeWorkDetailFragment's view fields to views found by id in a given source, and clears
 * them again. inject asks the ButterKnife finder for each required view and casts it to its
 * field's type, and reset sets the same eight fields to null. The class sits in the fragment's
 * package because the fields it writes are package-private there.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

public class HomeWorkDetailFragment$$ViewInjector {
  /**
   * findRequiredView does not hand back null for a missing id. It raises an error instead, and the
   * quoted field name goes into that error's message.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.homework.HomeWorkDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uploader_content_view_detail, "field 'uploader_content_layout'");
    target.uploader_content_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vg_empty_container, "field 'mRlEmpty'");
    target.mRlEmpty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.main_content_view, "field 'mainScrollView'");
    target.mainScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'");
    target.mPbEmptyLoader = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.simple_header, "field 'simpleHeader'");
    target.simpleHeader = (SimpleHeader) view;
    // These two divider views are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.homework_answer_lineview, "field 'homework_answerViewLine'");
    target.homework_answerViewLine = view;
    view = finder.findRequiredView(source, R.id.uploader_content_view_detail_line, "field 'homework_uploadViewLine'");
    target.homework_uploadViewLine = view;
  }

  /**
   * Clears each field that inject set. Once they are null, the fragment's guarded helpers such as
   * showLoading and netWrong skip their view updates.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.homework.HomeWorkDetailFragment target) {
    target.uploader_content_layout = null;
    target.mRlEmpty = null;
    target.mainScrollView = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.simpleHeader = null;
    target.homework_answerViewLine = null;
    target.homework_uploadViewLine = null;
  }
}
