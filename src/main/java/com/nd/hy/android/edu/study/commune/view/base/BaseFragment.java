package com.nd.hy.android.edu.study.commune.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commune.data.DataLayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the app's fragments. onCreate fills the @Restore fields from the arguments and registers
 * the @ReceiveEvents methods; onCreateView inflates getLayoutId() and injects the views;
 * afterCreate runs from onActivityCreated.
 */
public abstract class BaseFragment extends Fragment {

    private static final AtomicInteger LOADER_IDS = new AtomicInteger();

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Fires in every onDestroyView; bindLifecycle() ends each bound stream with it.
     */
    private final PublishSubject<Void> viewDestroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * A loader id not handed out before in this process.
     */
    protected static int genLoaderId() {
        return LOADER_IDS.incrementAndGet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreFields(this, getArguments());
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(null);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * Delivers the stream's items on the main thread and stops delivering once the fragment's view
     * is destroyed. The caller subscribes.
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.observeOn(BaseActivity.mainThread()).takeUntil(viewDestroyed);
    }

    protected DataLayer getDataLayer() {
        return DataLayer.getInstance();
    }

    protected void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets each field annotated @Restore (on the target's class and its app superclasses) to the
     * argument stored under the annotation's key. Keys that are absent leave the field as it is.
     */
    static void restoreFields(Object target, Bundle arguments) {
        if (arguments == null) {
            return;
        }
        for (Class<?> type = target.getClass();
             type != null && type != Object.class && !type.getName().startsWith("android.");
             type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null || !arguments.containsKey(restore.value())) {
                    continue;
                }
                Object value = arguments.get(restore.value());
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot restore field " + field.getName(), e);
                }
            }
        }
    }
}
