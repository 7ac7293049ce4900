// Stand-in for the maker's "hermes frame" library (com.nd.hy.android.hermes.frame), written for this
// project: the real library is not served. Receives the data a loader has loaded.
package com.nd.hy.android.hermes.frame.loader;

public interface IUpdateListener<T> {

    void onUpdate(T data);
}
