/*
 * Connects the activity's view fields to the views with matching ids in source and forwards clicks
 * on the retry view and the close icon to onViewClicked. The constructor must run after the layout
 * is set, because each lookup is required and a missing view throws. unbind reverses the work
 * once, clearing the fields and listeners, and a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class AlarmImageShowActivity_ViewBinding implements Unbinder {
    private AlarmImageShowActivity target;

    /**
     * Kept only so unbind can detach the listeners.
     */
    private View linearAlarmImageShowView;
    private View ivCloseAcView;

    @UiThread
    public AlarmImageShowActivity_ViewBinding(AlarmImageShowActivity target, View source) {
        this.target = target;

        target.relay_rootView = Utils.findRequiredViewAsType(source, R.id.relay_rootView, "field 'relay_rootView'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.linear_alarmImageShow, "field 'linearAlarmImageShow' and method 'onViewClicked'");
        target.linearAlarmImageShow = Utils.castView(view, R.id.linear_alarmImageShow, "field 'linearAlarmImageShow'", LinearLayout.class);
        linearAlarmImageShowView = view;
        // A debouncing listener, so taps in quick succession reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'linearLoading'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close_ac, "field 'ivCloseAc' and method 'onViewClicked'");
        target.ivCloseAc = Utils.castView(view, R.id.iv_close_ac, "field 'ivCloseAc'", ImageView.class);
        ivCloseAcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmImageShowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of running twice.
        this.target = null;

        target.relay_rootView = null;
        target.linearAlarmImageShow = null;
        target.linearLoading = null;
        target.ivCloseAc = null;

        linearAlarmImageShowView.setOnClickListener(null);
        linearAlarmImageShowView = null;
        ivCloseAcView.setOnClickListener(null);
        ivCloseAcView = null;
    }
}
