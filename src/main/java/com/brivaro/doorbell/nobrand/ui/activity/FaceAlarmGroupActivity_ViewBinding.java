/*
 * Binds the three FaceAlarmGroupActivity view fields from source by id and clears them in unbind.
 * No listeners are attached, so unbinding only nulls the fields.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import butterknife.internal.Utils;

public class FaceAlarmGroupActivity_ViewBinding implements Unbinder {
    private FaceAlarmGroupActivity target;

    @UiThread
    public FaceAlarmGroupActivity_ViewBinding(FaceAlarmGroupActivity target, View source) {
        this.target = target;

        // Taken as a plain View with no cast, since the field is declared as View.
        target.groupEmptyView = Utils.findRequiredView(source, R.id.group_empty_view, "field 'groupEmptyView'");
        target.rlParentGroup = Utils.findRequiredViewAsType(source, R.id.rl_parent_group, "field 'rlParentGroup'", RelativeLayout.class);
        target.groupDataView = Utils.findRequiredViewAsType(source, R.id.group_data_view, "field 'groupDataView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceAlarmGroupActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.groupEmptyView = null;
        target.rlParentGroup = null;
        target.groupDataView = null;
    }
}
