/*
 * Connects MainHomeActivity's view fields to views found by id under a source view, wires one
 * click handler, and undoes both in unbind. The constructor fills eight fields, and each lookup
 * fails if the id is missing or the view has the wrong type. The right-top hint text view is also
 * held in rightTopHintView so that unbind can detach its listener. unbind nulls the fields and
 * works only once per binding.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainHomeActivity_ViewBinding implements Unbinder {
  private MainHomeActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor; the target's own
   * field is nulled before that, so this copy is the remaining reference.
   */
  private View rightTopHintView;

  @UiThread
  public MainHomeActivity_ViewBinding(final MainHomeActivity target, View source) {
    this.target = target;

    View view;
    target.vpMainContentArea = Utils.findRequiredViewAsType(source, R.id.vp_main_content_area, "field 'vpMainContentArea'", NoScrollViewPager.class);
    target.tabMainBottomArea = Utils.findRequiredViewAsType(source, R.id.tab_main_bottom_area, "field 'tabMainBottomArea'", TabLayout.class);
    target.tvMainLeftTopHint = Utils.findRequiredViewAsType(source, R.id.tv_main_left_top_hint, "field 'tvMainLeftTopHint'", TextView.class);
    target.ivMainRightTopHint = Utils.findRequiredViewAsType(source, R.id.iv_main_right_top_hint, "field 'ivMainRightTopHint'", ImageView.class);
    target.rlMainHeadParent = Utils.findRequiredViewAsType(source, R.id.rl_main_head_parent, "field 'rlMainHeadParent'", RelativeLayout.class);
    target.llMainHomeParent = Utils.findRequiredViewAsType(source, R.id.ll_main_home_parent, "field 'llMainHomeParent'", FrameLayout.class);
    target.tvMainTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_main_title_hint, "field 'tvMainTitleHint'", TextView.class);
    // Looked up as a plain View first because the same view is both stored in a field and given a
    // click listener; the description names both uses, so an error for a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_main_right_top_hint, "field 'tvMainRightTopHint' and method 'onViewClicked'");
    target.tvMainRightTopHint = Utils.castView(view, R.id.tv_main_right_top_hint, "field 'tvMainRightTopHint'", TextView.class);
    rightTopHintView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, and doClick hands
    // each accepted click to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeActivity target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMainContentArea = null;
    target.tabMainBottomArea = null;
    target.tvMainLeftTopHint = null;
    target.ivMainRightTopHint = null;
    target.rlMainHeadParent = null;
    target.llMainHomeParent = null;
    target.tvMainTitleHint = null;
    target.tvMainRightTopHint = null;

    rightTopHintView.setOnClickListener(null);
    rightTopHintView = null;
  }
}
