package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.commune.data.DataLayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Base of the app's activities: sets the layout, injects the views, then hands over to afterCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Fires once in onDestroy; bind() ends every bound stream with it.
     */
    private final PublishSubject<Void> destroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(null);
        super.onDestroy();
    }

    /**
     * Delivers the stream's items on the main thread and stops delivering once the activity is
     * destroyed. The caller subscribes.
     */
    protected <T> Observable<T> bind(Observable<T> observable) {
        return observable.observeOn(mainThread()).takeUntil(destroyed);
    }

    protected DataLayer getDataLayer() {
        return DataLayer.getInstance();
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A scheduler whose work is posted to the main Looper. The Handler is made per task so it
     * always belongs to the current main Looper.
     */
    public static Scheduler mainThread() {
        return Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));
    }
}
