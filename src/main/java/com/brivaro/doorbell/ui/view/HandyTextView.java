/*
 * Text view that turns null text into an empty string before handing it to the base class, so
 * setText(null) shows nothing.
 */
package com.brivaro.doorbell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class HandyTextView extends AppCompatTextView
{
    public HandyTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type)
    {
        if(text==null){
            text="";
        }
        super.setText(text, type);
    }

}
