/*
 * Binds WebView_Html5Activity's navigation bar and container layout from a layout root and clears
 * them again, following ButterKnife's Unbinder contract. Neither view gets a listener, so unbind
 * only nulls the two fields and throws if called a second time.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.Utils;

public class WebView_Html5Activity_ViewBinding implements Unbinder {
  private WebView_Html5Activity target;

  @UiThread
  public WebView_Html5Activity_ViewBinding(WebView_Html5Activity target, View source) {
    this.target = target;

    // Both lookups throw if source lacks the id or the view is not of the expected class.
    target.navbarWebView = Utils.findRequiredViewAsType(source, R.id.navbar_webView, "field 'navbarWebView'", Navbar.class);
    target.linearWebView = Utils.findRequiredViewAsType(source, R.id.linear_webView, "field 'linearWebView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebView_Html5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navbarWebView = null;
    target.linearWebView = null;
  }
}
