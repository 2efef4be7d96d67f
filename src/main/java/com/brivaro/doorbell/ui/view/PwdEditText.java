package com.brivaro.doorbell.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry field for a six-digit numeric password, shown masked. clear() empties it for a new try.
 */
public class PwdEditText extends EditText {

    private static final int LENGTH = 6;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    public void clear() {
        setText("");
    }

    public void clearPwd() {
        clear();
    }
}
