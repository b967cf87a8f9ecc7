/*
 * Both methods drive a view's layout height from an Animation and ask for a new layout on each
 * frame. expand ends with the view visible at wrap_content, and collapse ends with it gone. expand
 * measures its target up front against the parent's width, while collapse starts from the view's
 * last measured height. A duration of 0 skips the animation and jumps straight to the end state.
 */
package com.evbemex.lowcal.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view open to its wrapped height or shut to nothing.
 */
public class CollapsingViewUtils {

    public static void expand(final View v, int duration) {
        // The target height comes from a measure at the parent's current width, so the parent must
        // already be laid out, or the view is measured at width 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        final int targetHeight = v.getMeasuredHeight();

        // With an animation, the first frame starts from 1 px, not 0; without one, the view wraps
        // its content at once.
        v.getLayoutParams().height = duration == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
        v.setVisibility(View.VISIBLE);
        if (duration == 0) {
            v.requestLayout();
            return;
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height goes back to wrap_content, so later content changes
                // still resize the view. Before that it grows linearly, never below 1: a 300 px
                // target at 0.5 is 150 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    public static void collapse(final View v, int duration) {
        // This is read before any animation, so shrinking starts from the height shown now; a view
        // never measured gives 0.
        final int initialHeight = v.getMeasuredHeight();
        if (duration == 0) {
            v.setVisibility(View.GONE);
            return;
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The layout height keeps its last animated value after GONE, and expand
                    // overwrites it, so the two calls can alternate.
                    v.setVisibility(View.GONE);
                } else {
                    // Example: 200 px at time 0.25 gives 200 - 50 = 150 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        v.startAnimation(animation);
    }
}
