package com.brivaro.doorbell.nobrand.tools;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose marquee keeps scrolling even while another view holds real focus.
 */
public class MarqueTextView extends AppCompatTextView {
    protected MarqueTextView() {
        super(null);
    }

    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
