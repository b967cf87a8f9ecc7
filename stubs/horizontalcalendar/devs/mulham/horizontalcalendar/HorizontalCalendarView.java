// Stand-in for HorizontalCalendar's HorizontalCalendarView (the library is not served here).
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Draws the days of its HorizontalCalendar side by side, the selected one in the middle. A tap
 * selects the day under it; a sideways drag scrolls the strip and selects the day it stops on.
 * Touches still reach an OnTouchListener set on the view.
 */
public class HorizontalCalendarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private HorizontalCalendar calendar;
    private float downX;
    private float downY;
    private boolean dragging;
    /** Drag distance in days; positive when the strip is pulled towards later dates. */
    private float dragOffset;

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setCalendar(HorizontalCalendar calendar) {
        this.calendar = calendar;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float middle = sp(calendar != null ? calendar.sizeMiddleText : 24);
        float wanted = middle * 1.4f + (sp(12) * 1.4f) * 2 + dp(16) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) wanted, heightMeasureSpec));
    }

    /**
     * The library's view is a RecyclerView with one item view per day; this stub paints the
     * visible days itself, so nothing outside this method lays out or styles a day cell.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (calendar == null || getWidth() == 0) {
            return;
        }
        int count = Math.max(1, calendar.numberOfDatesOnScreen);
        float cellWidth = getWidth() / (float) count;
        float center = centerPosition();
        int selected = calendar.positionOf(calendar.getSelectedDate());
        int first = Math.max(0, (int) Math.floor(center - count / 2f) - 1);
        int last = Math.min(calendar.lastPosition(), (int) Math.ceil(center + count / 2f) + 1);
        Locale locale = Locale.getDefault();
        SimpleDateFormat top = new SimpleDateFormat(calendar.formatTopText, locale);
        SimpleDateFormat middle = new SimpleDateFormat(calendar.formatMiddleText, locale);
        SimpleDateFormat bottom = new SimpleDateFormat(calendar.formatBottomText, locale);
        float small = sp(12);
        float big = sp(calendar.sizeMiddleText);
        int topEdge = getPaddingTop();
        int bottomEdge = getHeight() - getPaddingBottom();
        for (int position = first; position <= last; position++) {
            float left = getWidth() / 2f + (position - center - 0.5f) * cellWidth;
            float x = left + cellWidth / 2f;
            boolean isSelected = position == selected && !dragging;
            if (isSelected) {
                Drawable background = calendar.selectedDateBackground;
                if (background != null) {
                    background.setBounds((int) (left + dp(4)), topEdge + (int) dp(4),
                            (int) (left + cellWidth - dp(4)), bottomEdge - (int) dp(4));
                    background.draw(canvas);
                }
                paint.setColor(calendar.selectorColor);
                canvas.drawRect(left + dp(4), bottomEdge - dp(3), left + cellWidth - dp(4), bottomEdge, paint);
            }
            paint.setColor(isSelected ? calendar.textColorSelected : calendar.textColorNormal);
            Date date = calendar.dateAt(position).getTime();
            float lines = big + (calendar.showTopText ? small * 1.3f : 0) + (calendar.showBottomText ? small * 1.3f : 0);
            float y = topEdge + (bottomEdge - topEdge - lines) / 2f;
            if (calendar.showTopText) {
                paint.setTextSize(small);
                y += small;
                canvas.drawText(top.format(date), x, y, paint);
                y += small * 0.3f;
            }
            paint.setTextSize(big);
            y += big;
            canvas.drawText(middle.format(date), x, y, paint);
            if (calendar.showBottomText) {
                paint.setTextSize(small);
                y += small * 1.3f;
                canvas.drawText(bottom.format(date), x, y, paint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (calendar != null && isEnabled()) {
            trackTouch(event);
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    private void trackTouch(MotionEvent event) {
        float cellWidth = getWidth() / (float) Math.max(1, calendar.numberOfDatesOnScreen);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // A drag only shifts the drawing until release and tells the listener nothing. The
                // library's listener also gets onCalendarScroll calls while the strip scrolls, and
                // a fling keeps the strip moving; neither happens here.
                if (dragging && cellWidth > 0) {
                    dragOffset = -dx / cellWidth;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int position = Math.round(centerPosition());
                    dragging = false;
                    dragOffset = 0;
                    calendar.selectDate(calendar.dateAt(position), true);
                } else if (Math.abs(event.getX() - downX) <= touchSlop
                        && Math.abs(event.getY() - downY) <= touchSlop && cellWidth > 0) {
                    float center = centerPosition();
                    int position = Math.round(center + (event.getX() - getWidth() / 2f) / cellWidth);
                    if (position >= 0 && position <= calendar.lastPosition()) {
                        calendar.selectDate(calendar.dateAt(position), true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
    }

    private float centerPosition() {
        float center = calendar.positionOf(calendar.getSelectedDate()) + dragOffset;
        return Math.max(0, Math.min(calendar.lastPosition(), center));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
