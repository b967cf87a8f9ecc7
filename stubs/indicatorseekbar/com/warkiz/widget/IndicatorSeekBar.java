// Stand-in for IndicatorSeekBar 2.x (the library is not served here).
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with evenly spaced ticks and a thumb that snaps to them. Dragging or tapping moves the
 * thumb and reports the tick it lands on; right-to-left puts the first tick on the right.
 */
public class IndicatorSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int accentColor;
    private int tickCount;
    private int thumbPosition;
    private boolean r2l;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, Color.rgb(0xFF, 0x40, 0x81));
        a.recycle();
    }

    public int getTickCount() {
        return tickCount;
    }

    public void setTickCount(int tickCount) {
        // Negative counts become 0 and there is no upper bound, unlike the library, which throws
        // IllegalArgumentException for a tick count outside 0 to 50.
        this.tickCount = Math.max(0, tickCount);
        thumbPosition = Math.min(thumbPosition, Math.max(0, this.tickCount - 1));
        invalidate();
    }

    public void setR2L(boolean r2l) {
        this.r2l = r2l;
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (dp(32) + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = trackEnd();
        paint.setStrokeWidth(dp(3));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(start, y, end, y, paint);
        float thumbX = xOf(thumbPosition);
        paint.setColor(accentColor);
        canvas.drawLine(xOf(0), y, thumbX, y, paint);
        for (int tick = 0; tick < tickCount; tick++) {
            paint.setColor(tick == thumbPosition ? accentColor : Color.GRAY);
            canvas.drawCircle(xOf(tick), y, dp(3), paint);
        }
        paint.setColor(accentColor);
        canvas.drawCircle(thumbX, y, dp(9), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumbTo(event.getX());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    /** Snaps the thumb to the tick nearest x and reports it when it moved. */
    private void moveThumbTo(float x) {
        if (tickCount < 2) {
            return;
        }
        float fraction = (x - trackStart()) / Math.max(1f, trackEnd() - trackStart());
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (r2l) {
            fraction = 1f - fraction;
        }
        int position = Math.round(fraction * (tickCount - 1));
        if (position != thumbPosition) {
            thumbPosition = position;
            invalidate();
            if (listener != null) {
                // The params carry only thumbPosition; the library's SeekParams also fills in
                // fields such as progress, fromUser and tickText.
                listener.onSeeking(new SeekParams(position));
            }
        }
    }

    private float xOf(int tick) {
        float fraction = tickCount < 2 ? 0f : tick / (float) (tickCount - 1);
        if (r2l) {
            fraction = 1f - fraction;
        }
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private float trackStart() {
        return getPaddingLeft() + dp(12);
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
