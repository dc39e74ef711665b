package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for MaterialCalendarView's OnDateSelectedListener: told of the day the user taps.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
