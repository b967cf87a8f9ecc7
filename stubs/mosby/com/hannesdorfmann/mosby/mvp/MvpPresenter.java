// Stand-in for Mosby 2's MvpPresenter (the served one is built on the old support library).
package com.hannesdorfmann.mosby.mvp;

/** A presenter that a view is attached to and detached from. */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView(boolean retainInstance);
}
