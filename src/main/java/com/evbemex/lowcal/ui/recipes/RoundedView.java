/*
 * Clips its children to a rounded rectangle that is rebuilt on every draw from the view's current
 * size and four corner radii. Each setter stores one radius and invalidates, so the next
 * dispatchDraw uses it.
 */
package com.evbemex.lowcal.ui.recipes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that clips its children to a rounded rectangle, with each corner's radius (px) set on
 * its own; all corners start square.
 */
public class RoundedView extends FrameLayout {

    /**
     * Radii in pixels; 0, the starting value, gives a square corner.
     */
    private float topLeft, topRight, bottomRight, bottomLeft;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedView(Context context) {
        super(context);
    }

    public RoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopLeftCornerRadius(float radius) {
        topLeft = radius;
        invalidate();
    }

    public void setTopRightCornerRadius(float radius) {
        topRight = radius;
        invalidate();
    }

    public void setBottomLeftCornerRadius(float radius) {
        bottomLeft = radius;
        invalidate();
    }

    public void setBottomRightCornerRadius(float radius) {
        bottomRight = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path and rect are reused between draws; reset removes the previous draw's shape
        // before the new one is added.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // addRoundRect takes eight values, an x and a y radius for each corner clockwise from the
        // top-left, so each corner gets a circular arc of its own radius.
        path.addRoundRect(rect, new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        // Restoring to the saved count after the children draw keeps the clip from affecting
        // anything drawn later on this canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
