// Stand-in for HorizontalCalendar's HorizontalCalendarListener (the library is not served here).
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

/** Told when a date of the strip is selected. */
public abstract class HorizontalCalendarListener {

    /** @param position the date's index in the calendar's range, 0 for the range's first day */
    public abstract void onDateSelected(Calendar date, int position);
}
