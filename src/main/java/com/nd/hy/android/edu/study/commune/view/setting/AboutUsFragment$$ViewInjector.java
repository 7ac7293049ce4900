package com.nd.hy.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;

/**
 * Binds each @InjectView field to its view by id; findRequiredView fails, naming the field, when
 * the layout lacks the id. reset nulls the fields again.
 */
public class AboutUsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AboutUsFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
        target.mSimpleHeader = (SimpleHeader) view;

        view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
        target.mIvLogo = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_app_name, "field 'mTvAppName'");
        target.mTvAppName = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
        target.mTvVersion = (TextView) view;
    }

    public static void reset(AboutUsFragment target) {
        target.mSimpleHeader = null;
        target.mIvLogo = null;
        target.mTvAppName = null;
        target.mTvVersion = null;
    }
}
