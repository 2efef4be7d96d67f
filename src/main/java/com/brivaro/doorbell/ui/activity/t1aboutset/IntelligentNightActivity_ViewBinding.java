/*
 * Connects IntelligentNightActivity to its layout by finding the required list view and assigning
 * it to lvNightMode. Item clicks are forwarded to itemClick with the clicked row view and its
 * position, which becomes the selected night mode. unbind clears the field, detaches the listener
 * and drops the activity reference, so a second call throws.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.Utils;

public class IntelligentNightActivity_ViewBinding implements Unbinder {
    private IntelligentNightActivity target;

    /**
     * Kept so that unbind can detach the item click listener from the same list.
     */
    private View lvNightModeView;

    @UiThread
    public IntelligentNightActivity_ViewBinding(final IntelligentNightActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent from the layout, this fails with an exception naming both the field
        // and the method.
        view = Utils.findRequiredView(source, R.id.lv_night_mode, "field 'lvNightMode' and method 'itemClick'");
        target.lvNightMode = Utils.castView(view, R.id.lv_night_mode, "field 'lvNightMode'", ListView.class);
        lvNightModeView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.itemClick(itemView, position);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntelligentNightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvNightMode = null;

        ((AdapterView<?>) lvNightModeView).setOnItemClickListener(null);
        lvNightModeView = null;
    }
}
