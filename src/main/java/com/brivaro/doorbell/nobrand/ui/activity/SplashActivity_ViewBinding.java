/*
 * Connects the splash layout's views to SplashActivity's fields and sends clicks on the background
 * and skip button to onViewClicked through debouncing listeners. The constructor needs the layout
 * already inflated, because each required lookup throws when its view is missing; unbind clears
 * the fields and listeners and throws if called a second time.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private SplashActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View rlSplashParentView;

  private View btnSkippedAdvertView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_splash_parent, "field 'rlSplashParent' and method 'onViewClicked'");
    target.rlSplashParent = Utils.castView(view, R.id.rl_splash_parent, "field 'rlSplashParent'", RelativeLayout.class);
    rlSplashParentView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAppStartLogo = Utils.findRequiredViewAsType(source, R.id.iv_appStartLogo, "field 'ivAppStartLogo'", ImageView.class);
    target.btnCountDown = Utils.findRequiredViewAsType(source, R.id.btn_countDown, "field 'btnCountDown'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_skipped_advert, "field 'btnSkippedAdvert' and method 'onViewClicked'");
    target.btnSkippedAdvert = Utils.castView(view, R.id.btn_skipped_advert, "field 'btnSkippedAdvert'", Button.class);
    btnSkippedAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relayAppStartBg = Utils.findRequiredViewAsType(source, R.id.relay_appStartBg, "field 'relayAppStartBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second call finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSplashParent = null;
    target.ivAppStartLogo = null;
    target.btnCountDown = null;
    target.btnSkippedAdvert = null;
    target.relayAppStartBg = null;

    rlSplashParentView.setOnClickListener(null);
    rlSplashParentView = null;
    btnSkippedAdvertView.setOnClickListener(null);
    btnSkippedAdvertView = null;
  }
}
