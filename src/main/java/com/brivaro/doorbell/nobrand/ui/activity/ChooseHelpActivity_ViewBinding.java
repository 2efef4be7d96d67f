/*
 * Wires the two help entries of ChooseHelpActivity to its onViewClicked. No fields are injected,
 * so only the clicked views are kept, for unbind to detach.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class ChooseHelpActivity_ViewBinding implements Unbinder {
  private ChooseHelpActivity target;

  private View linCatEyeView;

  private View linLockHelpView;

  @UiThread
  public ChooseHelpActivity_ViewBinding(final ChooseHelpActivity target, View source) {
    this.target = target;

    View view;
    // The description string names only the method, and it appears in the error raised if this id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.lin_cat_eye, "method 'onViewClicked'");
    linCatEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_lock_help, "method 'onViewClicked'");
    linLockHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // There are no view fields on the activity to null, so the target field is cleared directly
    // without a local copy.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    linCatEyeView.setOnClickListener(null);
    linCatEyeView = null;
    linLockHelpView.setOnClickListener(null);
    linLockHelpView = null;
  }
}
