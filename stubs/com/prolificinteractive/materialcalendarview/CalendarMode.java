package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for MaterialCalendarView's CalendarMode: WEEKS, one week shown at a time (the only mode
 * the stand-in has).
 */
public enum CalendarMode {
    WEEKS
}
