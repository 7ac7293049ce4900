/*
 * Connects HomeWorkDialogFragment's three view fields to views found by id in a source, and reset
 * sets them back to null. inject casts each view to its field's type after the ButterKnife finder
 * looks it up.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class HomeWorkDialogFragment$$ViewInjector {
  /**
   * Each lookup is required, so an absent id raises an error naming the field instead of leaving
   * it null.
   */
  public static void inject(ButterKnife.Finder finder, final com.nd.hy.android.edu.study.commune.view.homework.HomeWorkDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_work_dialog_layout, "field 'homeWork_Layout'");
    target.homeWork_Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.intro_imageView_rela, "field 'mTvCancelView'");
    target.mTvCancelView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.intro_textview, "field 'contentView'");
    target.contentView = (TextView) view;
  }

  /**
   * Clears the same three fields that inject set.
   */
  public static void reset(com.nd.hy.android.edu.study.commune.view.homework.HomeWorkDialogFragment target) {
    target.homeWork_Layout = null;
    target.mTvCancelView = null;
    target.contentView = null;
  }
}
