/*
 * Connects InterceptDialogActivity's panels and buttons. The constructor resolves eight views into
 * the activity's fields and attaches a click listener to seven views, each forwarding the clicked
 * view to onViewClicked. btnNoAgreeUpdate and btnAgreeUpdate are both fields and click targets.
 * The other five click targets have no activity field, so this class holds their only reference.
 * unbind nulls the activity's fields, detaches every listener and may run only once.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

public class InterceptDialogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on it to refuse a second call.
   */
  private InterceptDialogActivity target;

  /**
   * These seven references exist so unbind can clear each listener; for btn_again, btn_know,
   * tv_photo, tv_camera and tv_cancle they are the only stored reference.
   */
  private View btnNoAgreeUpdateView;

  private View btnAgreeUpdateView;

  private View btnAgainView;

  private View btnKnowView;

  private View tvPhotoView;

  private View tvCameraView;

  private View tvCancelView;

  @UiThread
  public InterceptDialogActivity_ViewBinding(InterceptDialogActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing or the view is of another type, so the activity's
    // layout must contain all thirteen ids used here.
    target.tvWarningHint = Utils.findRequiredViewAsType(source, R.id.tv_warning_hint, "field 'tvWarningHint'", TextView.class);
    target.tvGeneralContent = Utils.findRequiredViewAsType(source, R.id.tv_general_content, "field 'tvGeneralContent'", TextView.class);
    // The description string names both the field and the handler method; it only shows up in the
    // exception text when the view is absent.
    view = Utils.findRequiredView(source, R.id.btn_no_agree_update, "field 'btnNoAgreeUpdate' and method 'onViewClicked'");
    target.btnNoAgreeUpdate = Utils.castView(view, R.id.btn_no_agree_update, "field 'btnNoAgreeUpdate'", TextView.class);
    btnNoAgreeUpdateView = view;
    // Debouncing drops a click that arrives before the previous click's main-thread turn has
    // finished, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_update, "field 'btnAgreeUpdate' and method 'onViewClicked'");
    target.btnAgreeUpdate = Utils.castView(view, R.id.btn_agree_update, "field 'btnAgreeUpdate'", TextView.class);
    btnAgreeUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linSureBottom = Utils.findRequiredViewAsType(source, R.id.lin_sure_bottom, "field 'linSureBottom'", LinearLayout.class);
    target.rlVm0Update = Utils.findRequiredViewAsType(source, R.id.rl_vm0_update, "field 'rlVm0Update'", RelativeLayout.class);
    target.rlPermission = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'rlPermission'", RelativeLayout.class);
    target.relPaper = Utils.findRequiredViewAsType(source, R.id.rel_paper, "field 'relPaper'", RelativeLayout.class);
    // Listener only: the layout must contain btn_again, but the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'onViewClicked'");
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onViewClicked'");
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    tvCancelView = view;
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
    InterceptDialogActivity target = this.target;
    // Without this guard, a second call would reach setOnClickListener on view references already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarningHint = null;
    target.tvGeneralContent = null;
    target.btnNoAgreeUpdate = null;
    target.btnAgreeUpdate = null;
    target.linSureBottom = null;
    target.rlVm0Update = null;
    target.rlPermission = null;
    target.relPaper = null;

    // Detaching each listener removes the anonymous class's captured reference to the activity.
    btnNoAgreeUpdateView.setOnClickListener(null);
    btnNoAgreeUpdateView = null;
    btnAgreeUpdateView.setOnClickListener(null);
    btnAgreeUpdateView = null;
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
