package com.evbemex.lowcal.ui.views;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that is revealed from the start side as a progress, by clip level: 0 shows nothing,
 * 10000 the whole image.
 */
public class ImageProgress extends AppCompatImageView {

    private Runnable stepper;

    public ImageProgress(Context context) {
        super(context);
    }

    public ImageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After startDelay ms, moves the level from "from" to "to" by "step" every stepDelay ms. A new
     * call replaces a running animation.
     */
    public void animateProgress(final int from, final int to, final int step, final long stepDelay, long startDelay) {
        Drawable drawable = getDrawable();
        if (drawable != null && !(drawable instanceof ClipDrawable)) {
            setImageDrawable(new ClipDrawable(drawable, Gravity.START, ClipDrawable.HORIZONTAL));
        }
        removeCallbacks(stepper);
        setImageLevel(from);
        stepper = new Runnable() {
            int level = from;

            @Override
            public void run() {
                level = from < to ? Math.min(to, level + step) : Math.max(to, level - step);
                setImageLevel(level);
                if (level != to) postDelayed(this, stepDelay);
            }
        };
        postDelayed(stepper, startDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(stepper);
        super.onDetachedFromWindow();
    }
}
