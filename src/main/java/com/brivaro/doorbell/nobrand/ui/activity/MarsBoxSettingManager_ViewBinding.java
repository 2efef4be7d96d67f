/*
 * Connects MarsBoxSettingManager to its layout. The constructor finds each view in source by id,
 * casts it to its field type and assigns it to the activity, and gives the six row and button
 * views a DebouncingOnClickListener that forwards to onViewClick. Those clickable views are also
 * kept in fields so unbind can remove their listeners. unbind clears every bound field on the
 * activity and then the listeners; it can run once, and a second call throws
 * IllegalStateException.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class MarsBoxSettingManager_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used as the already-cleared check.
   */
  private MarsBoxSettingManager target;

  /**
   * Kept only so unbind can detach the listener after the activity's own field has been nulled.
   */
  private View viewMarsRing;

  private View viewMarsRecover;

  private View viewM1Network;

  private View viewMarsVolume;

  private View viewMarsUnbundle;

  private View viewMarsUpdate;

  @UiThread
  public MarsBoxSettingManager_ViewBinding(final MarsBoxSettingManager target, View source) {
    this.target = target;

    View view;
    // The same View fills the field and receives the listener; the description string appears only
    // in error messages.
    view = Utils.findRequiredView(source, R.id.linear_marsRing, "field 'linear_marsRing' and method 'onViewClick'");
    target.linear_marsRing = Utils.castView(view, R.id.linear_marsRing, "field 'linear_marsRing'", LinearLayout.class);
    viewMarsRing = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so rapid taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_detailsRing = Utils.findRequiredViewAsType(source, R.id.tv_mars_detailsRingtone, "field 'tv_detailsRing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_marsVolume, "field 'linear_marsVolume' and method 'onViewClick'");
    target.linear_marsVolume = Utils.castView(view, R.id.linear_marsVolume, "field 'linear_marsVolume'", LinearLayout.class);
    viewMarsVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_detailsVolume = Utils.findRequiredViewAsType(source, R.id.tv_mars_detailsVolume, "field 'tv_detailsVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_marsUpdate, "field 'linear_marsUpdate' and method 'onViewClick'");
    target.linear_marsUpdate = Utils.castView(view, R.id.linear_marsUpdate, "field 'linear_marsUpdate'", LinearLayout.class);
    viewMarsUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_detailsUpdate = Utils.findRequiredViewAsType(source, R.id.tv_mars_detailsUpdate, "field 'tv_detailsUpdate'", TextView.class);
    target.tv_m1DevId = Utils.findRequiredViewAsType(source, R.id.tv_m1devId, "field 'tv_m1DevId'", TextView.class);
    target.tv_marsVersions = Utils.findRequiredViewAsType(source, R.id.tv_marsVersions, "field 'tv_marsVersions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_marsRecover, "field 'linear_recover' and method 'onViewClick'");
    target.linear_recover = Utils.castView(view, R.id.linear_marsRecover, "field 'linear_recover'", LinearLayout.class);
    viewMarsRecover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.m1SetParent = Utils.findRequiredViewAsType(source, R.id.m1_set_parent, "field 'm1SetParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_marsUnbundle, "field 'btn_unbundle' and method 'onViewClick'");
    target.btn_unbundle = Utils.castView(view, R.id.btn_marsUnbundle, "field 'btn_unbundle'", Button.class);
    viewMarsUnbundle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvM1UpdateSatus = Utils.findRequiredViewAsType(source, R.id.tv_m1_update_satus, "field 'tvM1UpdateSatus'", TextView.class);
    // Bound as a plain View with no cast, since the activity only changes its visibility,
    // clickability and layout params.
    target.devNotOnlineBg = Utils.findRequiredView(source, R.id.dev_notonline_bg, "field 'devNotOnlineBg'");
    view = Utils.findRequiredView(source, R.id.linear_m1_network, "field 'linearM1Network' and method 'onViewClick'");
    target.linearM1Network = Utils.castView(view, R.id.linear_m1_network, "field 'linearM1Network'", LinearLayout.class);
    viewM1Network = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvNetLinkMode = Utils.findRequiredViewAsType(source, R.id.tv_net_link_mode, "field 'tvNetLinkMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarsBoxSettingManager target = this.target;
    // Guards against a second unbind; target is cleared right after, so the check trips on the
    // next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_marsRing = null;
    target.tv_detailsRing = null;
    target.linear_marsVolume = null;
    target.tv_detailsVolume = null;
    target.linear_marsUpdate = null;
    target.tv_detailsUpdate = null;
    target.tv_m1DevId = null;
    target.tv_marsVersions = null;
    target.linear_recover = null;
    target.m1SetParent = null;
    target.btn_unbundle = null;
    target.tvM1UpdateSatus = null;
    target.devNotOnlineBg = null;
    target.linearM1Network = null;
    target.tvNetLinkMode = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listeners.
    viewMarsRing.setOnClickListener(null);
    viewMarsRing = null;
    viewMarsVolume.setOnClickListener(null);
    viewMarsVolume = null;
    viewMarsUpdate.setOnClickListener(null);
    viewMarsUpdate = null;
    viewMarsRecover.setOnClickListener(null);
    viewMarsRecover = null;
    viewMarsUnbundle.setOnClickListener(null);
    viewMarsUnbundle = null;
    viewM1Network.setOnClickListener(null);
    viewM1Network = null;
  }
}
