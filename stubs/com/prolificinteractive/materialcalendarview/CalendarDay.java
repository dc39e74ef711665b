package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/**
 * Stand-in for MaterialCalendarView's CalendarDay (2.x API): one day, months counted from 1.
 */
public class CalendarDay {
    private final LocalDate mDate;

    CalendarDay(LocalDate date) {
        mDate = date;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    public LocalDate getDate() {
        return mDate;
    }
}
