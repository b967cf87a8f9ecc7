// Stand-in for SingleDateAndTimePicker (the library is not served here); it picks a date.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Three wheels, day, month and year, with the picked value in the middle row. Dragging a wheel up
 * or down, or tapping a value above or below the middle, turns it; the date never passes the
 * maximum date. Every change of date is reported to the listeners.
 */
public class SingleDateAndTimePicker extends View {

    private static final int VISIBLE_ROWS = 5;
    /**
     * Only day, month and year wheels exist in this stub. The library's picker also has hour and
     * minute wheels, so here the time of day stays whatever the calendar already held.
     */
    private static final int[] FIELDS = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int accentColor;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar calendar = Calendar.getInstance();
    private Locale locale = Locale.getDefault();
    private Date maxDate;
    private int touchColumn;
    private float downY;
    private int appliedSteps;
    private boolean dragging;
    private Date dateAtDown;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Only the theme's accent colour is read here. The library's own picker attributes in
        // layout XML, such as its text colours, have no effect in this stub.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, Color.rgb(0x3F, 0x51, 0xB5));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Told when the picked date changes. */
    public interface OnDateChangedListener {

        void onDateChanged(String displayed, Date date);
    }

    public void setCustomLocale(Locale locale) {
        this.locale = locale;
        invalidate();
    }

    /** The latest date that can be picked; a later picked date moves back to it. */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        if (clampToMax()) {
            invalidate();
            notifyDateChanged();
        }
    }

    /** Shows the date as the picked one. */
    public void setDefaultDate(Date date) {
        calendar.setTime(date);
        clampToMax();
        invalidate();
        notifyDateChanged();
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float wanted = sp(18) * 2.2f * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) FIELDS.length;
        float middleTop = getPaddingTop() + rowHeight * (VISIBLE_ROWS / 2);
        paint.setColor(accentColor);
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(getPaddingLeft(), middleTop, getWidth() - getPaddingRight(), middleTop, paint);
        canvas.drawLine(getPaddingLeft(), middleTop + rowHeight, getWidth() - getPaddingRight(), middleTop + rowHeight, paint);
        SimpleDateFormat[] formats = {
                new SimpleDateFormat("dd", locale),
                new SimpleDateFormat("MMMM", locale),
                new SimpleDateFormat("yyyy", locale)
        };
        for (int column = 0; column < FIELDS.length; column++) {
            float x = getPaddingLeft() + columnWidth * (column + 0.5f);
            for (int row = 0; row < VISIBLE_ROWS; row++) {
                int offset = row - VISIBLE_ROWS / 2;
                Calendar shown = turned(FIELDS[column], offset);
                paint.setTextSize(sp(offset == 0 ? 18 : 15));
                paint.setColor(offset == 0 ? Color.BLACK : Color.LTGRAY);
                float baseline = getPaddingTop() + rowHeight * (row + 0.5f) - (paint.ascent() + paint.descent()) / 2f;
                canvas.drawText(formats[column].format(shown.getTime()), x, baseline, paint);
            }
        }
    }

    /**
     * In this stub a wheel turns in whole rows, with no fling and no scroll animation, unlike the
     * library's wheels, which scroll smoothly.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float rowHeight = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) FIELDS.length;
                touchColumn = Math.max(0, Math.min(FIELDS.length - 1, (int) ((event.getX() - getPaddingLeft()) / columnWidth)));
                downY = event.getY();
                appliedSteps = 0;
                dragging = false;
                dateAtDown = calendar.getTime();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && rowHeight > 0) {
                    // Dragging up brings the later values in from below.
                    int steps = (int) ((downY - event.getY()) / rowHeight);
                    if (steps != appliedSteps) {
                        turn(FIELDS[touchColumn], steps - appliedSteps);
                        appliedSteps = steps;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && rowHeight > 0) {
                    int row = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                    turn(FIELDS[touchColumn], row - VISIBLE_ROWS / 2);
                }
                if (!calendar.getTime().equals(dateAtDown)) {
                    notifyDateChanged();
                }
                return true;
            default:
                return true;
        }
    }

    /** Turns one wheel by the given rows; the day and month wheels wrap round. */
    private void turn(int field, int by) {
        if (by == 0) {
            return;
        }
        calendar.setTime(turned(field, by).getTime());
        clampToMax();
        invalidate();
    }

    private Calendar turned(int field, int by) {
        Calendar shown = (Calendar) calendar.clone();
        if (field == Calendar.YEAR) {
            shown.add(field, by);
        } else {
            shown.roll(field, by);
        }
        return shown;
    }

    private boolean clampToMax() {
        if (maxDate != null && calendar.getTime().after(maxDate)) {
            calendar.setTime(maxDate);
            return true;
        }
        return false;
    }

    private void notifyDateChanged() {
        Date date = calendar.getTime();
        String displayed = new SimpleDateFormat("dd MMMM yyyy", locale).format(date);
        for (OnDateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDateChanged(displayed, date);
        }
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) VISIBLE_ROWS;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
