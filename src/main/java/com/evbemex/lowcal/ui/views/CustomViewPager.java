/*
 * ViewPager that, when inflated from XML, pads itself horizontally without clipping, so
 * neighbouring pages show at both edges, and keeps three pages off screen on each side.
 * setPageMargin changes that side padding instead of the gap between pages. canScroll gives a drag
 * to a nested ViewPager unless that pager is already at its first or last page in the drag
 * direction.
 */
package com.evbemex.lowcal.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

public class CustomViewPager extends ViewPager {
    private int mPageMargin;

    /**
     * This code-only constructor skips the padding and clipping setup done for XML inflation.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOffscreenPageLimit(3);
        // Converts 20 dp to pixels, for example 60 px at density 3.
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
                // A negative dx is a leftward finger move toward the next page; at the inner
                // pager's last page, returning false lets this pager move instead.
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

}
