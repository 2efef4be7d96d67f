/*
 * Wires CommunityGroupActivity's three view fields to views under the given root. Clicks on the QR
 * code image go to onViewClicked through a debounced listener. unbind clears the fields and the
 * listener, and it throws if called a second time.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommunityGroupActivity_ViewBinding implements Unbinder {
  private CommunityGroupActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View viewIvQrCode;

  @UiThread
  public CommunityGroupActivity_ViewBinding(final CommunityGroupActivity target, View source) {
    this.target = target;

    View view;
    target.rlCommunityGroupQrcodeParent = Utils.findRequiredViewAsType(source, R.id.rl_community_group_qrcode_parent, "field 'rlCommunityGroupQrcodeParent'", RelativeLayout.class);
    target.linearQrcodeParent = Utils.findRequiredViewAsType(source, R.id.linear_qrcode_parent, "field 'linearQrcodeParent'", LinearLayout.class);
    // A missing id makes findRequiredView throw, with a message naming both the field and the
    // handler method.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    viewIvQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityGroupActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCommunityGroupQrcodeParent = null;
    target.linearQrcodeParent = null;
    target.ivQrCode = null;

    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
  }
}
