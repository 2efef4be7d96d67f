package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for material-calendarview's MaterialCalendarView (the served 1.4.3 needs the old
 * support library): a plain working month calendar on Android widgets. A header moves between
 * months; each of the six week rows holds seven day cells. Tapping a day inside the allowed range
 * selects it and tells the listener; decorators add spans to the labels of the days they pick.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;

    private final TextView title;
    private final LinearLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener listener;
    private CalendarDay shownMonth = CalendarDay.from(Calendar.getInstance());
    private CalendarDay selected;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private int showOtherDates;
    private int selectionColor = Color.GRAY;
    private int tileWidth = LayoutParams.MATCH_PARENT;
    private int tileHeight = LayoutParams.WRAP_CONTENT;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow("<", -1);
        TextView next = arrow(">", 1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        render();
    }

    private TextView arrow(String text, final int step) {
        TextView v = new TextView(getContext());
        v.setText(text);
        int pad = dp(12);
        v.setPadding(pad, pad, pad, pad);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = shownMonth.getCalendar();
                c.add(Calendar.MONTH, step);
                shownMonth = CalendarDay.from(c);
                render();
            }
        });
        return v;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private boolean inRange(CalendarDay day) {
        return (minDate == null || !day.isBefore(minDate)) && (maxDate == null || !day.isAfter(maxDate));
    }

    private void render() {
        title.setText(String.format(Locale.US, "%04d-%02d", shownMonth.getYear(), shownMonth.getMonth() + 1));
        grid.removeAllViews();
        Calendar c = CalendarDay.from(shownMonth.getYear(), shownMonth.getMonth(), 1).getCalendar();
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                row.addView(cell(CalendarDay.from(c)), tileParams());
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private LayoutParams tileParams() {
        return tileWidth == LayoutParams.MATCH_PARENT
                ? new LayoutParams(0, tileHeight, 1) : new LayoutParams(tileWidth, tileHeight);
    }

    private TextView cell(final CalendarDay day) {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER);
        boolean inMonth = day.getMonth() == shownMonth.getMonth();
        final boolean enabled = inMonth && inRange(day);
        boolean visible = inMonth ? (enabled || (showOtherDates & SHOW_OUT_OF_RANGE) != 0)
                : (showOtherDates & SHOW_OTHER_MONTHS) != 0;
        if (!visible) {
            return v;
        }
        SpannableString label = new SpannableString(String.valueOf(day.getDay()));
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                for (Object span : facade.spans) {
                    label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        v.setText(label);
        v.setEnabled(enabled);
        v.setAlpha(enabled ? 1f : 0.4f);
        if (day.equals(selected)) {
            v.setBackgroundColor(selectionColor);
        }
        if (enabled) {
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected = day;
                    render();
                    if (listener != null) {
                        listener.onDateSelected(MaterialCalendarView.this, day, true);
                    }
                }
            });
        }
        return v;
    }

    public void setSelectedDate(Calendar calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setSelectedDate(CalendarDay day) {
        selected = day;
        if (day != null) {
            shownMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        }
        render();
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    /** Tile side in pixels; MATCH_PARENT (-1) spreads the seven tiles over the width. */
    public void setTileSize(int size) {
        tileWidth = size;
        tileHeight = size == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : size;
        render();
    }

    public void setTileWidth(int width) {
        tileWidth = width;
        render();
    }

    public void setTileWidthDp(int width) {
        setTileWidth(dp(width));
    }

    public void setTileHeightDp(int height) {
        tileHeight = dp(height);
        render();
    }

    public State state() {
        return new State();
    }

    /** The calendar's range settings. */
    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    /** Changes to the range, applied by commit. */
    public class StateBuilder {
        private CalendarDay min = minDate;
        private CalendarDay max = maxDate;

        public StateBuilder setMinimumDate(Date date) {
            min = CalendarDay.from(date);
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            max = CalendarDay.from(date);
            return this;
        }

        public void commit() {
            minDate = min;
            maxDate = max;
            render();
        }
    }
}
