/*
 * Connects AlarmPhotoGroupEditActivityNew's view fields to views in its layout through
 * ButterKnife's Utils lookups, which throw if an id is missing or has the wrong type. Four rows
 * forward clicks to target.onViewClicked through debouncing listeners. The family nick grid
 * forwards item clicks to target.onItemClickListener. The clickable views are also kept here so
 * unbind can detach their listeners, and unbind works once, nulling every bound field and throwing
 * on a second call.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.view.View;
import android.widget.AdapterView;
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

public class AlarmPhotoGroupEditActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the binding as cleared.
   */
  private AlarmPhotoGroupEditActivityNew target;

  /**
   * These private copies let unbind reach the views after the target's fields have been nulled.
   */
  private View tvGroupNameView;

  private View rlDelGroupView;

  private View rlGroupPushSetView;

  private View gvFamilyNickView;

  private View llGroupRemindSetView;

  @UiThread
  public AlarmPhotoGroupEditActivityNew_ViewBinding(AlarmPhotoGroupEditActivityNew target,
      View source) {
    this.target = target;

    // Reused for each clickable lookup: findRequiredView finds the view once, castView types it
    // for the target field, and the same instance is remembered for unbind.
    View view;
    target.rlGroupEditParent = Utils.findRequiredViewAsType(source, R.id.rl_group_edit_parent, "field 'rlGroupEditParent'", RelativeLayout.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName' and method 'onViewClicked'");
    target.tvGroupName = Utils.castView(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    tvGroupNameView = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the view to
    // the activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearGroupLabelContent = Utils.findRequiredViewAsType(source, R.id.linear_group_label_content, "field 'linearGroupLabelContent'", LinearLayout.class);
    target.llGroupLabelContentParent = Utils.findRequiredViewAsType(source, R.id.ll_group_label_content_parent, "field 'llGroupLabelContentParent'", RelativeLayout.class);
    target.groupImgGridview = Utils.findRequiredViewAsType(source, R.id.group_img_gridview, "field 'groupImgGridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.rl_del_group, "field 'rlDelGroup' and method 'onViewClicked'");
    target.rlDelGroup = Utils.castView(view, R.id.rl_del_group, "field 'rlDelGroup'", RelativeLayout.class);
    rlDelGroupView = view;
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
    // The grid lookup also names onItemClickListener in its message, so a failure points at both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.gv_family_nick_parent, "field 'gvFamilyNickParent' and method 'onItemClickListener'");
    target.gvFamilyNickParent = Utils.castView(view, R.id.gv_family_nick_parent, "field 'gvFamilyNickParent'", MyGridView.class);
    gvFamilyNickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClickListener(p1, p2);
      }
    });
    target.tvPushRemindOptions = Utils.findRequiredViewAsType(source, R.id.tv_push_remind_options, "field 'tvPushRemindOptions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_remind_set, "field 'llGroupRemindSet' and method 'onViewClicked'");
    target.llGroupRemindSet = Utils.castView(view, R.id.ll_group_remind_set, "field 'llGroupRemindSet'", LinearLayout.class);
    llGroupRemindSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBtnBottomParent = Utils.findRequiredViewAsType(source, R.id.ll_btn_bottom_parent, "field 'llBtnBottomParent'", LinearLayout.class);
    target.llFamilyNickParent = Utils.findRequiredViewAsType(source, R.id.ll_family_nick_parent, "field 'llFamilyNickParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPhotoGroupEditActivityNew target = this.target;
    // A second unbind fails fast here instead of clearing a target that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are nulled so the activity no longer holds the views after unbinding.
    target.rlGroupEditParent = null;
    target.etGroupName = null;
    target.tvGroupName = null;
    target.linearGroupLabelContent = null;
    target.llGroupLabelContentParent = null;
    target.groupImgGridview = null;
    target.rlDelGroup = null;
    target.rlGroupPushSet = null;
    target.tvPushOptions = null;
    target.gvFamilyNickParent = null;
    target.tvPushRemindOptions = null;
    target.llGroupRemindSet = null;
    target.llBtnBottomParent = null;
    target.llFamilyNickParent = null;

    // Detaching listeners drops the anonymous listeners, which reference the target, from views
    // that may outlive this binding.
    tvGroupNameView.setOnClickListener(null);
    tvGroupNameView = null;
    rlDelGroupView.setOnClickListener(null);
    rlDelGroupView = null;
    rlGroupPushSetView.setOnClickListener(null);
    rlGroupPushSetView = null;
    ((AdapterView<?>) gvFamilyNickView).setOnItemClickListener(null);
    gvFamilyNickView = null;
    llGroupRemindSetView.setOnClickListener(null);
    llGroupRemindSetView = null;
  }
}
