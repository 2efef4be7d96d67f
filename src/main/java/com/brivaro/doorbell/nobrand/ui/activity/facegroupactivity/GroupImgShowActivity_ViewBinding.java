/*
 * Connects the activity's three view fields to the inflated layout and sends taps on the retry
 * view and the close icon to onViewClicked, which tells them apart by view id. unbind undoes this
 * and may run only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupImgShowActivity_ViewBinding implements Unbinder {
  private GroupImgShowActivity target;

  private View linearAlarmImageShowView;

  private View ivCloseAcView;

  @UiThread
  public GroupImgShowActivity_ViewBinding(GroupImgShowActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the exception thrown when a required view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.linear_alarmImageShow, "field 'linearAlarmImageShow' and method 'onViewClicked'");
    target.linearAlarmImageShow = Utils.castView(view, R.id.linear_alarmImageShow, "field 'linearAlarmImageShow'", LinearLayout.class);
    linearAlarmImageShowView = view;
    // A DebouncingOnClickListener drops a second tap that arrives before the first has been
    // handled, so a quick double tap starts a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The loading view is only shown and hidden by the activity and gets no listener.
    target.linearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'linearLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_ac, "field 'ivCloseAc' and method 'onViewClicked'");
    target.ivCloseAc = Utils.castView(view, R.id.iv_close_ac, "field 'ivCloseAc'", ImageView.class);
    ivCloseAcView = view;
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
    GroupImgShowActivity target = this.target;
    // target is cleared before anything else, so a second call throws instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearAlarmImageShow = null;
    target.linearLoading = null;
    target.ivCloseAc = null;

    // Removing the listeners means the views no longer refer back to the activity.
    linearAlarmImageShowView.setOnClickListener(null);
    linearAlarmImageShowView = null;
    ivCloseAcView.setOnClickListener(null);
    ivCloseAcView = null;
  }
}
