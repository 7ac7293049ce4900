package com.nd.hy.android.edu.study.commune;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what every screen relies on: the shared application context, the universal image loader
 * (BaseActivity/BaseFragment's imageLoader) and Fresco (SimpleDraweeView in the live course layouts).
 */
public class CommuneApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Fresco.initialize(this);
    }
}
