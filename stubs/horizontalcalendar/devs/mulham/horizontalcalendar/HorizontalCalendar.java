// Stand-in for HorizontalCalendar (the library is not served here; its 1.3.4 also lacks the Builder(Activity, view) the app calls).
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.Calendar;

/**
 * A strip of days between two dates, a few on screen at a time, with one selected day kept in the
 * middle. Selecting a day, by call or by a tap on the strip, tells the listener.
 */
public class HorizontalCalendar {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    final HorizontalCalendarView view;
    final Calendar startDate;
    final Calendar endDate;
    final int numberOfDatesOnScreen;
    final String formatTopText;
    final String formatMiddleText;
    final String formatBottomText;
    final float sizeMiddleText;
    final boolean showTopText;
    final boolean showBottomText;
    final int selectorColor;
    final int textColorNormal;
    final int textColorSelected;
    final Drawable selectedDateBackground;

    private Calendar selectedDate;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        view = builder.view;
        startDate = startOfDay(builder.startDate);
        endDate = startOfDay(builder.endDate);
        numberOfDatesOnScreen = builder.numberOfDatesOnScreen;
        ConfigBuilder config = builder.config;
        formatTopText = config.formatTopText;
        formatMiddleText = config.formatMiddleText;
        formatBottomText = config.formatBottomText;
        sizeMiddleText = config.sizeMiddleText;
        showTopText = config.showTopText;
        showBottomText = config.showBottomText;
        selectorColor = config.selectorColor;
        textColorNormal = config.textColorNormal;
        textColorSelected = config.textColorSelected;
        selectedDateBackground = config.selectedDateBackground;
        selectedDate = startOfDay(builder.defaultSelectedDate != null ? builder.defaultSelectedDate : Calendar.getInstance());
        if (!isInRange(selectedDate)) {
            selectedDate = (Calendar) startDate.clone();
        }
        view.setCalendar(this);
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Selects the date, centres it on the strip and tells the listener. A date outside the range is
     * ignored.
     *
     * @param immediate true to jump there; the strip always jumps, as it does not animate
     */
    public void selectDate(Calendar date, boolean immediate) {
        Calendar day = startOfDay(date);
        if (!isInRange(day)) {
            return;
        }
        selectedDate = day;
        view.invalidate();
        if (calendarListener != null) {
            calendarListener.onDateSelected((Calendar) selectedDate.clone(), positionOf(selectedDate));
        }
    }

    Calendar getSelectedDate() {
        return selectedDate;
    }

    /** The date at the given index of the range. */
    Calendar dateAt(int position) {
        Calendar date = (Calendar) startDate.clone();
        date.add(Calendar.DATE, position);
        return date;
    }

    int positionOf(Calendar date) {
        return (int) Math.round((startOfDay(date).getTimeInMillis() - startDate.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    int lastPosition() {
        return positionOf(endDate);
    }

    private boolean isInRange(Calendar day) {
        return !day.before(startDate) && !day.after(endDate);
    }

    private static Calendar startOfDay(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public static class Builder {

        private final HorizontalCalendarView view;
        private Calendar startDate;
        private Calendar endDate;
        private int numberOfDatesOnScreen = 5;
        private Calendar defaultSelectedDate;
        private final ConfigBuilder config = new ConfigBuilder(this);

        public Builder(Activity activity, HorizontalCalendarView view) {
            this.view = view;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int numberOfDatesOnScreen) {
            this.numberOfDatesOnScreen = numberOfDatesOnScreen;
            return this;
        }

        public ConfigBuilder configure() {
            return config;
        }

        public Builder defaultSelectedDate(Calendar date) {
            defaultSelectedDate = date;
            return this;
        }

        public HorizontalCalendar build() {
            if (startDate == null || endDate == null || startDate.after(endDate)) {
                throw new IllegalStateException("HorizontalCalendar needs a range whose start is not after its end");
            }
            return new HorizontalCalendar(this);
        }
    }

    /** How each day is drawn. */
    public static class ConfigBuilder {

        private final Builder builder;
        private String formatTopText = "MMM";
        private String formatMiddleText = "dd";
        private String formatBottomText = "EEE";
        private float sizeMiddleText = 24;
        private boolean showTopText = true;
        private boolean showBottomText = true;
        private int selectorColor = Color.BLUE;
        private int textColorNormal = Color.GRAY;
        private int textColorSelected = Color.BLACK;
        private Drawable selectedDateBackground;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String format) {
            formatTopText = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            formatMiddleText = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            formatBottomText = format;
            return this;
        }

        /** @param size in sp */
        public ConfigBuilder sizeMiddleText(float size) {
            sizeMiddleText = size;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            showBottomText = show;
            return this;
        }

        /** Colour of the bar under the selected day. */
        public ConfigBuilder selectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public ConfigBuilder textColor(int normal, int selected) {
            textColorNormal = normal;
            textColorSelected = selected;
            return this;
        }

        public ConfigBuilder selectedDateBackground(Drawable background) {
            selectedDateBackground = background;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
