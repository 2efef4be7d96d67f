/*
 * Connects the activity's annotated view fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, stores it in the activity's field, and gives the
 * type and calendar rows a debounced listener that calls onViewClicked with the tapped view.
 * unbind reverses all of this and can run only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity.visitoractivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VisitorsRecordActivityNew_ViewBinding implements Unbinder {
  private VisitorsRecordActivityNew target;

  /**
   * Kept so that unbind can detach the listeners from the two clickable rows.
   */
  private View typeClickView;
  private View calendarClickView;

  @UiThread
  public VisitorsRecordActivityNew_ViewBinding(final VisitorsRecordActivityNew target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, so the layout
    // must contain every one of these views.
    target.visitorBar = Utils.findRequiredViewAsType(source, R.id.visitor_bar, "field 'visitorBar'", Navbar.class);
    target.tvVstNick = Utils.findRequiredViewAsType(source, R.id.tv_vst_nick, "field 'tvVstNick'", TextView.class);
    target.ivVstNickFlag = Utils.findRequiredViewAsType(source, R.id.iv_vst_nick_flag, "field 'ivVstNickFlag'", ImageView.class);
    target.llVstHeadContent = Utils.findRequiredViewAsType(source, R.id.ll_vst_head_content, "field 'llVstHeadContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vst_pop_type, "field 'llVstPopType' and method 'onViewClicked'");
    target.llVstPopType = Utils.castView(view, R.id.ll_vst_pop_type, "field 'llVstPopType'", LinearLayout.class);
    typeClickView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onViewClicked once; onViewClicked then tells the two rows apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVstCalendar = Utils.findRequiredViewAsType(source, R.id.tv_vst_calendar, "field 'tvVstCalendar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vst_pop_calendar, "field 'llVstPopCalendar' and method 'onViewClicked'");
    target.llVstPopCalendar = Utils.castView(view, R.id.ll_vst_pop_calendar, "field 'llVstPopCalendar'", LinearLayout.class);
    calendarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVstHeadParent = Utils.findRequiredViewAsType(source, R.id.rl_vst_head_parent, "field 'rlVstHeadParent'", RelativeLayout.class);
    target.flVstListData = Utils.findRequiredViewAsType(source, R.id.fl_vst_list_data, "field 'flVstListData'", FrameLayout.class);
    target.llVstParent = Utils.findRequiredViewAsType(source, R.id.ll_vst_parent, "field 'llVstParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorsRecordActivityNew target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorBar = null;
    target.tvVstNick = null;
    target.ivVstNickFlag = null;
    target.llVstHeadContent = null;
    target.llVstPopType = null;
    target.tvVstCalendar = null;
    target.llVstPopCalendar = null;
    target.rlVstHeadParent = null;
    target.flVstListData = null;
    target.llVstParent = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes, which capture target.
    typeClickView.setOnClickListener(null);
    typeClickView = null;
    calendarClickView.setOnClickListener(null);
    calendarClickView = null;
  }
}
