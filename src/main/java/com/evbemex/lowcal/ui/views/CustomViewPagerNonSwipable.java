/*
 * ViewPager with the same XML-time padding, no clipping, three-page off-screen limit and
 * nested-pager check as the swipeable pager. Both touch handlers always return false, so drags
 * never move it and pages change only through code. setPageMargin again alters only the side
 * padding. The canScroll check returns false at a nested pager's first or last page in the drag
 * direction, and logs any failure such as a null adapter.
 */
package com.evbemex.lowcal.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

public class CustomViewPagerNonSwipable extends ViewPager {
    private int mPageMargin;

    /**
     * Unlike the XML constructor, this one applies no padding or clipping setup.
     */
    public CustomViewPagerNonSwipable(Context context) {
        super(context);
    }

    public CustomViewPagerNonSwipable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOffscreenPageLimit(3);
        // Side padding of 20 dp, for example 40 px at density 2, leaves neighbouring pages visible
        // at the edges.
        mPageMargin = dp2px(context.getResources(), 20);
        setPadding(mPageMargin, 0, mPageMargin, 0);
    }

    public int dp2px(Resources resource, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resource.getDisplayMetrics());
    }
    @Override
    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        setPadding(marginPixels, 0, marginPixels, 0);
    }
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        try {
            if (v != this && (v instanceof ViewPager)) {
                ViewPager pager = ((ViewPager) v);
                int currentItem = pager.getCurrentItem();
                if (currentItem == Objects.requireNonNull(pager.getAdapter()).getCount() - 1 && dx < 0) {
                    return false;
                }
                if (currentItem == 0 && dx > 0) {
                    return false;
                }
                return true;
            }
            return super.canScroll(v, checkV, dx, x, y);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * Consuming no touches means the user can never drag between pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
    /**
     * Never intercepting leaves every touch to the child views, so buttons on pages still receive
     * taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
