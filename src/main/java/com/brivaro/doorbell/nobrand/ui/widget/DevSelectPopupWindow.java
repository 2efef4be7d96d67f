package com.brivaro.doorbell.nobrand.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The drop-down under a screen's title bar that holds a device, message type or date chooser
 * (the content view the screen inflates). It closes on a touch outside it.
 */
public class DevSelectPopupWindow extends PopupWindow {

    public DevSelectPopupWindow(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /** Shows the popup below anchor. */
    public void showPopup(View anchor) {
        showAsDropDown(anchor);
    }

    public void showAtAnchor(View anchor) {
        showPopup(anchor);
    }

    public void showBelow(View anchor) {
        showPopup(anchor);
    }

    public void showDropDown(View anchor) {
        showPopup(anchor);
    }
}
