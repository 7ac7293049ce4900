/*
 * Binds the ten views of HomeWorkIntermediary.ViewHolder from a source view or activity by
 * resource id, and clears those bindings again. inject looks each view up through the Finder and
 * casts it to the field's type. The string passed with each lookup names the field, so a failed
 * lookup for a required view can report which field it was. reset sets every field injected here
 * back to null.
 */
package com.nd.hy.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.edu.study.commune.R;

public class HomeWorkIntermediary$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so the layout must contain all ten ids. The order of the lookups does
   * not matter because no binding depends on another.
   */
  public static void inject(ButterKnife.Finder finder, final HomeWorkIntermediary.ViewHolder target, Object source) {
    View view;
    // introView and detailWriteView are stored as plain View with no cast, so any widget type with
    // these ids will fit.
    view = finder.findRequiredView(source, R.id.homework_intro, "field 'introView'");
    target.introView = view;
    view = finder.findRequiredView(source, R.id.total_score_layout, "field 'detailWriteView'");
    target.detailWriteView = view;
    view = finder.findRequiredView(source, R.id.homework_title, "field 'titleNameTextView'");
    target.titleNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.homework_status, "field 'homework_statusTextView'");
    target.homework_statusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.intro, "field 'introduceTextView'");
    target.introduceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_score, "field 'total_scoreTextView'");
    target.total_scoreTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.get_score, "field 'get_scoreTextView'");
    target.get_scoreTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_write, "field 'detail_writeTextView'");
    target.detail_writeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.replying_textView, "field 'replying_textView'");
    target.replying_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.intro_imageView, "field 'intro_imageView'");
    target.intro_imageView = (ImageView) view;
  }

  /**
   * Clears exactly the fields set in inject, so the holder stops referencing the inflated views.
   */
  public static void reset(HomeWorkIntermediary.ViewHolder target) {
    target.introView = null;
    target.detailWriteView = null;
    target.titleNameTextView = null;
    target.homework_statusTextView = null;
    target.introduceTextView = null;
    target.total_scoreTextView = null;
    target.get_scoreTextView = null;
    target.detail_writeTextView = null;
    target.replying_textView = null;
    target.intro_imageView = null;
  }
}
