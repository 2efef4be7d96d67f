/*
 * AppCompatTextView subclass whose only change is the focus check below; both public constructors
 * pass straight to the parent.
 */
package com.brivaro.doorbell.nobrand.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueTextView extends AppCompatTextView {
    /**
     * Passes a null Context to the parent and can be called only from subclasses or this package.
     */
    protected MarqueTextView() {
        super(null);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
