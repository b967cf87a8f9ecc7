// Stand-in for Mosby 2's MvpBasePresenter (the served one is built on the old support library).
package com.hannesdorfmann.mosby.mvp;

import java.lang.ref.WeakReference;

/** Holds the attached view weakly, so a late callback cannot keep a finished screen alive. */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** The attached view, or null once it is detached or collected. */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
