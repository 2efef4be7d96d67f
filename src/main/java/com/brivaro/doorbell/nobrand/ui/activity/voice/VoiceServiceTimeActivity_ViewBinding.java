/*
 * Connects the views of the voice service time screen to the fields of VoiceServiceTimeActivity by
 * resource ID. Clicks on its four rows (all day, custom, start time, end time) all go to the
 * activity's single onViewClicked method, which tells them apart by view ID. The constructor runs
 * against the inflated layout, and every lookup is required, so a missing ID fails when binding
 * rather than later. unbind clears the fields and the click listeners in one pass and can be
 * called only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 类说明：语音服务 开启时间
 */
public class VoiceServiceTimeActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already released.
     */
    private VoiceServiceTimeActivity target;

    /**
     * Each clickable row is also kept here because unbind clears the target's fields before it
     * removes the listeners, and without these it would lose the views.
     */
    private View relAllTimeView;
    private View relCustomTimeView;
    private View relVoiceSetStartTimeView;
    private View relVoiceSetEndTimeView;

    @UiThread
    public VoiceServiceTimeActivity_ViewBinding(final VoiceServiceTimeActivity target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, R.id.rel_all_time, "field 'relAllTime' and method 'onViewClicked'");
        target.relAllTime = Utils.castView(view, R.id.rel_all_time, "field 'relAllTime'", RelativeLayout.class);
        relAllTimeView = view;
        // The debouncing listener filters rapid repeat taps before it passes the click on, so a
        // quick double tap on a row is not handled twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.rel_custom_time, "field 'relCustomTime' and method 'onViewClicked'");
        target.relCustomTime = Utils.castView(view, R.id.rel_custom_time, "field 'relCustomTime'", RelativeLayout.class);
        relCustomTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.rel_voice_set_start_time, "field 'relVoiceSetStartTime' and method 'onViewClicked'");
        target.relVoiceSetStartTime = Utils.castView(view, R.id.rel_voice_set_start_time, "field 'relVoiceSetStartTime'", RelativeLayout.class);
        relVoiceSetStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.rel_voice_set_end_time, "field 'relVoiceSetEndTime' and method 'onViewClicked'");
        target.relVoiceSetEndTime = Utils.castView(view, R.id.rel_voice_set_end_time, "field 'relVoiceSetEndTime'", RelativeLayout.class);
        relVoiceSetEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // These six views only receive a field; this binding gives them no click handling.
        target.recWeek = Utils.findRequiredViewAsType(source, R.id.rec_week, "field 'recWeek'", RecyclerView.class);
        target.tvVoiceSetStartTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_set_start_time, "field 'tvVoiceSetStartTime'", TextView.class);
        target.tvVoiceSetEndTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_set_end_time, "field 'tvVoiceSetEndTime'", TextView.class);
        target.imgAllDay = Utils.findRequiredViewAsType(source, R.id.img_all_day, "field 'imgAllDay'", ImageView.class);
        target.imgCustomTime = Utils.findRequiredViewAsType(source, R.id.img_custom_time, "field 'imgCustomTime'", ImageView.class);
        target.linCustomTime = Utils.findRequiredViewAsType(source, R.id.lin_custom_time, "field 'linCustomTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceServiceTimeActivity target = this.target;
        // Guards against a second unbind, which would otherwise find the row views already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relAllTime = null;
        target.relCustomTime = null;
        target.relVoiceSetStartTime = null;
        target.relVoiceSetEndTime = null;
        target.recWeek = null;
        target.tvVoiceSetStartTime = null;
        target.tvVoiceSetEndTime = null;
        target.imgAllDay = null;
        target.imgCustomTime = null;
        target.linCustomTime = null;

        // Removing each listener drops the reference to the activity that the row view holds
        // through the anonymous listener class.
        relAllTimeView.setOnClickListener(null);
        relAllTimeView = null;
        relCustomTimeView.setOnClickListener(null);
        relCustomTimeView = null;
        relVoiceSetStartTimeView.setOnClickListener(null);
        relVoiceSetStartTimeView = null;
        relVoiceSetEndTimeView.setOnClickListener(null);
        relVoiceSetEndTimeView = null;
    }
}
