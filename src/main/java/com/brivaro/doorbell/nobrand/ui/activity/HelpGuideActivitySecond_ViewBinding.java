/*
 * Wires the help-guide screen's navigation bar and list into a HelpGuideActivitySecond's fields
 * when constructed, and clears them in unbind; the source view must contain both ids or
 * construction fails.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.Utils;

public class HelpGuideActivitySecond_ViewBinding implements Unbinder {
  private HelpGuideActivitySecond target;

  @UiThread
  public HelpGuideActivitySecond_ViewBinding(HelpGuideActivitySecond target, View source) {
    this.target = target;

    target.navbarParent = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbarParent'", Navbar.class);
    target.recycHelpGuideParent = Utils.findRequiredViewAsType(source, R.id.recyc_help_guide_parent, "field 'recycHelpGuideParent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpGuideActivitySecond target = this.target;
    // A second unbind throws instead of silently re-nulling fields, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navbarParent = null;
    target.recycHelpGuideParent = null;
  }
}
