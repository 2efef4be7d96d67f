package com.brivaro.doorbell.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. offset blank rows above and below let the first and last items
 * reach the middle row, so the wheel shows offset * 2 + 1 rows and the middle one is selected.
 * Scrolling snaps to a row and tells the listener the selected row's index counted with the
 * offset (item index + offset) and its text. Items whose flag in the second list is not "-1" are
 * shown greyed.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout container;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private List<String> flags = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private OnWheelViewListener listener;

    private final Runnable settleCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            int index = Math.round(y / (float) itemHeight);
            smoothScrollTo(0, index * itemHeight);
            select(index + offset, true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items, List<String> flags) {
        this.items = new ArrayList<>(items);
        this.flags = flags == null ? new ArrayList<String>() : new ArrayList<>(flags);
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(row(""));
        }
        for (String item : this.items) {
            container.addView(row(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(row(""));
        }
        fitHeight();
        select(offset, false);
    }

    /** Selects item position (counted from 0 without the offset) and scrolls it to the middle. */
    public void setSeletion(final int position) {
        select(position + offset, false);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(settleCheck);
            post(settleCheck);
        }
        return super.onTouchEvent(ev);
    }

    private void fitHeight() {
        if (getLayoutParams() != null) {
            getLayoutParams().height = itemHeight * (offset * 2 + 1);
            setLayoutParams(getLayoutParams());
        }
    }

    private TextView row(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return v;
    }

    private void select(int index, boolean notify) {
        int item = index - offset;
        if (item < 0 || item >= items.size()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView v = (TextView) container.getChildAt(i);
            int itemIndex = i - offset;
            boolean greyed = itemIndex >= 0 && itemIndex < flags.size() && !"-1".equals(flags.get(itemIndex));
            v.setTextColor(i == selectedIndex ? Color.BLACK : greyed ? Color.LTGRAY : Color.GRAY);
        }
        if (notify && listener != null) {
            listener.onSelected(selectedIndex, items.get(item));
        }
    }
}
