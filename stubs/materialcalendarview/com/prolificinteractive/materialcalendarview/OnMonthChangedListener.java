// Stand-in for MaterialCalendarView's OnMonthChangedListener (the served 1.4.3 is on the old support library).
package com.prolificinteractive.materialcalendarview;

/** Told when the user pages to another month; the date is that month's first day. */
public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
