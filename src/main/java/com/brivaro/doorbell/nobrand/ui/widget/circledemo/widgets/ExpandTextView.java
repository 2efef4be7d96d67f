package com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The text of a post: folded to a few lines until tapped, a tap unfolding or folding it again and
 * telling the listener the new state.
 */
public class ExpandTextView extends TextView {

    private static final int FOLDED_LINES = 6;

    public interface ExpandStatusListener {
        void onExpandStateChanged(boolean isExpand);
    }

    /** The same listener under the detail screen's name. */
    public interface OnExpandStatusListener extends ExpandStatusListener {
        void onExpandStatusChanged(boolean expanded);

        @Override
        default void onExpandStateChanged(boolean isExpand) {
            onExpandStatusChanged(isExpand);
        }
    }

    private boolean expand;
    private ExpandStatusListener listener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!expand);
                if (listener != null) {
                    listener.onExpandStateChanged(expand);
                }
            }
        });
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        setMaxLines(expand ? Integer.MAX_VALUE : FOLDED_LINES);
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.listener = listener;
    }
}
