/*
 * Looks up the navigation bar and the help-guide RecyclerView inside the given source view and
 * stores them in a HelpGuideActivity's fields; unbind later nulls both and drops the activity
 * reference.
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

public class HelpGuideActivity_ViewBinding implements Unbinder {
  private HelpGuideActivity target;

  @UiThread
  public HelpGuideActivity_ViewBinding(HelpGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field name, if the id is
    // absent or the view has another type.
    target.navbarParent = Utils.findRequiredViewAsType(source, R.id.navbar, "field 'navbarParent'", Navbar.class);
    target.recycHelpGuideParent = Utils.findRequiredViewAsType(source, R.id.recyc_help_guide_parent, "field 'recycHelpGuideParent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the guard above trips on any repeated call.
    this.target = null;

    target.navbarParent = null;
    target.recycHelpGuideParent = null;
  }
}
