package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

/**
 * Stand-in for material-calendarview's date selection listener.
 */
public interface OnDateSelectedListener {
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
