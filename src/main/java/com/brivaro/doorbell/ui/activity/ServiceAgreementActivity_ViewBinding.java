/*
 * Binds the WebView with id wb_set into ServiceAgreementActivity.wbSet on the UI thread, and
 * throws if the layout lacks that id. unbind clears the field once and throws
 * IllegalStateException on a second call.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.Utils;

public class ServiceAgreementActivity_ViewBinding implements Unbinder {
  private ServiceAgreementActivity target;

  @UiThread
  public ServiceAgreementActivity_ViewBinding(ServiceAgreementActivity target, View source) {
    this.target = target;

    target.wbSet = Utils.findRequiredViewAsType(source, R.id.wb_set, "field 'wbSet'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbSet = null;
  }
}
