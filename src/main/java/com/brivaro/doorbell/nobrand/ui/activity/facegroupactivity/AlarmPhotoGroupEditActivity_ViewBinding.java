/*
 * Connects AlarmPhotoGroupEditActivity's view fields to its layout through ButterKnife's Utils
 * lookups, which throw if an id is missing or has the wrong type. Two rows, delete group and push
 * settings, forward clicks to target.onViewClicked through debouncing listeners. unbind nulls the
 * seven bound fields, detaches both listeners and throws on a second call.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.MyGridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmPhotoGroupEditActivity_ViewBinding implements Unbinder {
  private AlarmPhotoGroupEditActivity target;

  /**
   * Kept here so unbind can still reach the clickable views after the target's fields are nulled.
   */
  private View rlDelGroupView;

  private View rlGroupPushSetView;

  @UiThread
  public AlarmPhotoGroupEditActivity_ViewBinding(AlarmPhotoGroupEditActivity target, View source) {
    this.target = target;

    View view;
    target.rlGroupEditParent = Utils.findRequiredViewAsType(source, R.id.rl_group_edit_parent, "field 'rlGroupEditParent'", RelativeLayout.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.linearGroupLabelContent = Utils.findRequiredViewAsType(source, R.id.linear_group_label_content, "field 'linearGroupLabelContent'", LinearLayout.class);
    target.groupImgGridview = Utils.findRequiredViewAsType(source, R.id.group_img_gridview, "field 'groupImgGridview'", MyGridView.class);
    // The required lookup's message names both the field and onViewClicked, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.rl_del_group, "field 'rlDelGroup' and method 'onViewClicked'");
    target.rlDelGroup = Utils.castView(view, R.id.rl_del_group, "field 'rlDelGroup'", RelativeLayout.class);
    rlDelGroupView = view;
    // Both rows share one handler, which must tell them apart by the clicked view's id; rapid
    // repeated clicks are filtered first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_push_set, "field 'rlGroupPushSet' and method 'onViewClicked'");
    target.rlGroupPushSet = Utils.castView(view, R.id.rl_group_push_set, "field 'rlGroupPushSet'", RelativeLayout.class);
    rlGroupPushSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPushOptions = Utils.findRequiredViewAsType(source, R.id.tv_push_options, "field 'tvPushOptions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPhotoGroupEditActivity target = this.target;
    // The target's null state marks a finished unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroupEditParent = null;
    target.etGroupName = null;
    target.linearGroupLabelContent = null;
    target.groupImgGridview = null;
    target.rlDelGroup = null;
    target.rlGroupPushSet = null;
    target.tvPushOptions = null;

    // Removing the listeners drops their reference to the target held by the views.
    rlDelGroupView.setOnClickListener(null);
    rlDelGroupView = null;
    rlGroupPushSetView.setOnClickListener(null);
    rlGroupPushSetView = null;
  }
}
