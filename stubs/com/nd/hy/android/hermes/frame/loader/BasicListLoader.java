// Stand-in for the maker's "hermes frame" library (com.nd.hy.android.hermes.frame), written for this
// project: the real library is not served. LoaderCallbacks that load a type's objects from ModelStore
// (optionally narrowed by a where clause), load again whenever ModelStore changes for that type, and
// hand every result to an IUpdateListener.
package com.nd.hy.android.hermes.frame.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class BasicListLoader<T> implements LoaderManager.LoaderCallbacks<List<T>> {

    private final Class<T> mType;
    private final IUpdateListener<List<T>> mListener;
    private String mWhere;
    private String[] mParams;

    public BasicListLoader(Class<T> type, IUpdateListener<List<T>> listener) {
        if (type == null || listener == null) {
            throw new IllegalArgumentException("type and listener must not be null");
        }
        mType = type;
        mListener = listener;
    }

    /** Narrows the loaded objects, as for ModelStore.query; takes effect for loaders created afterwards. */
    public void setSelection(String where, String[] params) {
        mWhere = where;
        mParams = params == null ? null : params.clone();
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
        return new StoreLoader<>(AppContextUtil.getContext(), mType, mWhere, mParams);
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        mListener.onUpdate(data);
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
        // The listener keeps its own copy of the list; a reset loader has nothing more to hand over.
    }

    /**
     * Loads synchronously on the main thread: ModelStore is in memory, so a query is cheap. Changes to
     * the store, made on any thread, are passed to the main thread as onContentChanged().
     */
    static class StoreLoader<T> extends Loader<List<T>> {

        private final Class<T> mType;
        private final String mWhere;
        private final String[] mParams;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private final Runnable mContentChanged = new Runnable() {
            @Override
            public void run() {
                if (!isReset()) {
                    onContentChanged();
                }
            }
        };
        private final Runnable mObserver = new Runnable() {
            @Override
            public void run() {
                mMainHandler.post(mContentChanged);
            }
        };
        private List<T> mResult;
        private boolean mObserving;

        StoreLoader(Context context, Class<T> type, String where, String[] params) {
            super(context);
            mType = type;
            mWhere = where;
            mParams = params;
        }

        @Override
        protected void onStartLoading() {
            if (!mObserving) {
                ModelStore.registerObserver(mType, mObserver);
                mObserving = true;
            }
            if (mResult != null && !takeContentChanged()) {
                deliverResult(mResult);
            } else {
                forceLoad();
            }
        }

        @Override
        protected void onForceLoad() {
            mResult = ModelStore.query(mType, mWhere, mParams);
            deliverResult(mResult);
        }

        @Override
        protected void onReset() {
            if (mObserving) {
                ModelStore.unregisterObserver(mType, mObserver);
                mObserving = false;
            }
            mMainHandler.removeCallbacks(mContentChanged);
            mResult = null;
        }
    }
}
