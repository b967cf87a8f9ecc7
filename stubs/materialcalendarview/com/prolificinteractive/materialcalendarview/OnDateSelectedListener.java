// Stand-in for MaterialCalendarView's OnDateSelectedListener (the served 1.4.3 is on the old support library).
package com.prolificinteractive.materialcalendarview;

/** Told when the user selects a day. */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
