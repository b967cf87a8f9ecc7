// Stand-in for Mosby 2's MvpView (the served one is built on the old support library).
package com.hannesdorfmann.mosby.mvp;

/** Marker for a view that a presenter drives. */
public interface MvpView {
}
