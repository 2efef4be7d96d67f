/*
 * Connects IntegralActivity to its layout. Two display views are cast into the activity's fields,
 * and seven clickable views, none stored on the activity, each get a debouncing listener that
 * forwards to onViewClicked(View). The binding keeps its own reference to every clickable view so
 * unbind can detach the listeners after clearing the activity fields. unbind may be called only
 * once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  /**
   * These seven references exist only for unbind, since the activity holds no fields for the
   * buttons.
   */
  private View tvIntegralRuleView;

  private View imgBackView;

  private View tvSignInView;

  private View tvWatchAdView;

  private View tvShareDeviceView;

  private View tvShareMsgView;

  private View linIntegralDetailView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw IllegalStateException, quoting the field name, if the id is missing from
    // the source view or the view is not of the given type.
    target.tvIntegralValue = Utils.findRequiredViewAsType(source, R.id.tv_integral_value, "field 'tvIntegralValue'", TextView.class);
    target.relWatchVideo = Utils.findRequiredViewAsType(source, R.id.rel_watch_video, "field 'relWatchVideo'", RelativeLayout.class);
    // Method-only bindings fetch the view untyped, because the handler takes a plain View.
    view = Utils.findRequiredView(source, R.id.tv_integral_rule, "method 'onViewClicked'");
    tvIntegralRuleView = view;
    // Every listener calls the same method; onViewClicked picks the action by the clicked view's
    // id, and the shared debouncer ignores a second tap that arrives before the first is
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_ad, "method 'onViewClicked'");
    tvWatchAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_share_device and tv_share_msg are required as well; if either id is absent from the
    // layout, construction fails.
    view = Utils.findRequiredView(source, R.id.tv_share_device, "method 'onViewClicked'");
    tvShareDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_msg, "method 'onViewClicked'");
    tvShareMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_integral_detail, "method 'onViewClicked'");
    linIntegralDetailView = view;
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
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching the views twice.
    this.target = null;

    target.tvIntegralValue = null;
    target.relWatchVideo = null;

    // Removing each listener lets the views drop the anonymous listener objects, which hold the
    // activity captured as target.
    tvIntegralRuleView.setOnClickListener(null);
    tvIntegralRuleView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    tvWatchAdView.setOnClickListener(null);
    tvWatchAdView = null;
    tvShareDeviceView.setOnClickListener(null);
    tvShareDeviceView = null;
    tvShareMsgView.setOnClickListener(null);
    tvShareMsgView = null;
    linIntegralDetailView.setOnClickListener(null);
    linIntegralDetailView = null;
  }
}
