package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for material-calendarview's day decorator: picks days and styles them.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
