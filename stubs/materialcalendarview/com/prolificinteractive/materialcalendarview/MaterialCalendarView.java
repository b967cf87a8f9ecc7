// Stand-in for MaterialCalendarView (the served 1.4.3 is on the old support library and counts months from 0).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month grid with one selectable day. A tap on a day selects it and tells the date listener; a
 * sideways swipe, or the top bar's arrows, pages the month and tells the month listener.
 */
public class MaterialCalendarView extends View {

    private static final int ROWS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int accentColor;
    private CalendarDay shownMonth;
    private CalendarDay selectedDate;
    private boolean topbarVisible = true;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private float downX;
    private float downY;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, Color.rgb(0x3F, 0x51, 0xB5));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        CalendarDay today = CalendarDay.today();
        shownMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
    }

    public void setTopbarVisible(boolean visible) {
        topbarVisible = visible;
        requestLayout();
        invalidate();
    }

    /** Shows the month that holds the day. */
    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day == null) {
            return;
        }
        // useSmoothScroll is ignored and the month changes at once, where the library can scroll
        // its pager to the new month.
        shownMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        invalidate();
    }

    /** Marks the day selected, or clears it; no listener is told. */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            selectedDate = day;
        } else if (day != null && day.equals(selectedDate)) {
            selectedDate = null;
        }
        invalidate();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        float cell = (width - getPaddingLeft() - getPaddingRight()) / 7f;
        float wanted = cell * (ROWS + 1 + (topbarVisible ? 1 : 0)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize((int) wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = cellWidth();
        float cellH = cellHeight();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        paint.setTypeface(Typeface.DEFAULT);
        if (topbarVisible) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(sp(16));
            Calendar month = monthStart();
            String title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
            canvas.drawText(title, left + cellW * 3.5f, top + cellH / 2f + sp(6), paint);
            paint.setColor(accentColor);
            canvas.drawText("<", left + cellW / 2f, top + cellH / 2f + sp(6), paint);
            canvas.drawText(">", left + cellW * 6.5f, top + cellH / 2f + sp(6), paint);
            top += cellH;
        }
        paint.setTextSize(sp(12));
        paint.setColor(Color.GRAY);
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int column = 0; column < 7; column++) {
            canvas.drawText(weekdays[Calendar.SUNDAY + column], left + cellW * (column + 0.5f), top + cellH / 2f + sp(4), paint);
        }
        top += cellH;
        Calendar day = monthStart();
        // Weeks always start on Sunday here; the library's first day of the week follows the
        // locale unless it is set.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarDay today = CalendarDay.today();
        paint.setTextSize(sp(14));
        for (int d = 1; d <= days; d++) {
            int index = offset + d - 1;
            float x = left + cellW * (index % 7 + 0.5f);
            float y = top + cellH * (index / 7 + 0.5f);
            CalendarDay date = CalendarDay.from(shownMonth.getYear(), shownMonth.getMonth(), d);
            boolean isSelected = date.equals(selectedDate);
            if (isSelected) {
                paint.setColor(accentColor);
                canvas.drawCircle(x, y, Math.min(cellW, cellH) * 0.42f, paint);
            }
            paint.setColor(isSelected ? Color.WHITE : Color.BLACK);
            paint.setTypeface(date.equals(today) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(String.valueOf(d), x, y + sp(5), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > cellWidth() && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    changeMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (column < 0 || column > 6) {
            return;
        }
        if (topbarVisible) {
            if (row == 0) {
                if (column == 0) {
                    changeMonth(-1);
                } else if (column == 6) {
                    changeMonth(1);
                }
                return;
            }
            row--;
        }
        row--; // the weekday names
        if (row < 0 || row >= ROWS) {
            return;
        }
        Calendar month = monthStart();
        int d = row * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
        if (d < 1 || d > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        selectedDate = CalendarDay.from(shownMonth.getYear(), shownMonth.getMonth(), d);
        invalidate();
        if (dateListener != null) {
            dateListener.onDateSelected(this, selectedDate, true);
        }
    }

    private void changeMonth(int by) {
        Calendar month = monthStart();
        month.add(Calendar.MONTH, by);
        shownMonth = CalendarDay.from(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1);
        invalidate();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, shownMonth);
        }
    }

    private Calendar monthStart() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(shownMonth.getYear(), shownMonth.getMonth() - 1, 1);
        return month;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    private float cellHeight() {
        int rows = ROWS + 1 + (topbarVisible ? 1 : 0);
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) rows;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
