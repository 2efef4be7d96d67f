/*
 * Connects a message-list activity to its inflated layout. The constructor looks up six required
 * views by id and stores them in the activity's fields, and it wires three of them to the
 * activity's single click handler. unbind reverses both steps. The binding must be built on the UI
 * thread after the layout is set, and unbind may run only once.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

/**
 * Holds the three clickable views itself so that unbind can still detach their listeners after the
 * activity's fields are cleared.
 */
public class DoorLeaveMsgActivity_ViewBinding implements Unbinder {
    private DoorLeaveMsgActivity target;
    private View viewImgLeaveCancel;
    private View viewImgLeaveOk;
    private View viewTvLeavePress;

    @UiThread
    public DoorLeaveMsgActivity_ViewBinding(DoorLeaveMsgActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the source view or the view has
        // another type; the quoted text only names the field in that error.
        target.tvRecTime = Utils.findRequiredViewAsType(source, R.id.tv_rec_time, "field 'tvRecTime'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_leave_cancle, "field 'imgLeaveCancel' and method 'onViewClicked'");
        target.imgLeaveCancel = Utils.castView(view, R.id.img_leave_cancle, "field 'imgLeaveCancel'", ImageView.class);
        this.viewImgLeaveCancel = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // quick double tap reaches onViewClicked once. All three views pass themselves as v to the
        // same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_leave_ok, "field 'imgLeaveOk' and method 'onViewClicked'");
        target.imgLeaveOk = Utils.castView(view, R.id.img_leave_ok, "field 'imgLeaveOk'", ImageView.class);
        this.viewImgLeaveOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_leave_press, "field 'tvLeavePress' and method 'onViewClicked'");
        target.tvLeavePress = Utils.castView(view, R.id.tv_leave_press, "field 'tvLeavePress'", TextView.class);
        this.viewTvLeavePress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNoLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_leave_msg, "field 'tvNoLeaveMsg'", TextView.class);
        target.recLeaveMsg = Utils.findRequiredViewAsType(source, R.id.rec_leave_msg, "field 'recLeaveMsg'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoorLeaveMsgActivity target = this.target;
        // A second call fails at once instead of working on fields that are already null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.tvRecTime = null;
        target.imgLeaveCancel = null;
        target.imgLeaveOk = null;
        target.tvLeavePress = null;
        target.tvNoLeaveMsg = null;
        target.recLeaveMsg = null;

        // Listeners are cleared through the kept views, because the activity's fields were nulled
        // above and can no longer reach them.
        this.viewImgLeaveCancel.setOnClickListener(null);
        this.viewImgLeaveCancel = null;
        this.viewImgLeaveOk.setOnClickListener(null);
        this.viewImgLeaveOk = null;
        this.viewTvLeavePress.setOnClickListener(null);
        this.viewTvLeavePress = null;
    }
}
