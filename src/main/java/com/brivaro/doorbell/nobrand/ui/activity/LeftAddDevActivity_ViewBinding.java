/*
 * Connects eight fields of LeftAddDevActivity to their views in the given source view by id and
 * type. Only the close-menu area also gets a click listener, which forwards clicks to
 * onViewClicked. That view is kept as sourceView so unbind can remove the listener after nulling
 * every bound field, which leaves the activity holding no view references.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LeftAddDevActivity_ViewBinding implements Unbinder {
  private LeftAddDevActivity target;

  private View sourceView;

  @UiThread
  public LeftAddDevActivity_ViewBinding(final LeftAddDevActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class,
    // so the activity's layout must contain all eight ids with these types.
    target.rlAddDevParent = Utils.findRequiredViewAsType(source, R.id.rl_add_dev_parent, "field 'rlAddDevParent'", RelativeLayout.class);
    target.ivLeftMenuCloseMenu = Utils.findRequiredViewAsType(source, R.id.iv_left_menu_close_menu, "field 'ivLeftMenuCloseMenu'", ImageView.class);
    // This view is both a field and a click source, so it is looked up once and then cast, and the
    // same instance keeps the listener.
    view = Utils.findRequiredView(source, R.id.left_menu_close_menu, "field 'leftMenuCloseMenu' and method 'onViewClicked'");
    target.leftMenuCloseMenu = Utils.castView(view, R.id.left_menu_close_menu, "field 'leftMenuCloseMenu'", RelativeLayout.class);
    sourceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the close area leads
    // to only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAddTitleContent = Utils.findRequiredViewAsType(source, R.id.iv_add_title_content, "field 'ivAddTitleContent'", ImageView.class);
    target.tvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.recycAddDevType = Utils.findRequiredViewAsType(source, R.id.recyc_add_dev_type, "field 'recycAddDevType'", RecyclerView.class);
    target.linearAutoAddDevLayoutParent = Utils.findRequiredViewAsType(source, R.id.linear_auto_add_dev_layout_parent, "field 'linearAutoAddDevLayoutParent'", LinearLayout.class);
    target.rlAutoAddDevLayoutHead = Utils.findRequiredViewAsType(source, R.id.rl_auto_add_dev_layout_head, "field 'rlAutoAddDevLayoutHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftAddDevActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added to the constructor must
    // also be cleared here.
    target.rlAddDevParent = null;
    target.ivLeftMenuCloseMenu = null;
    target.leftMenuCloseMenu = null;
    target.ivAddTitleContent = null;
    target.tvTitleContent = null;
    target.recycAddDevType = null;
    target.linearAutoAddDevLayoutParent = null;
    target.rlAutoAddDevLayoutHead = null;

    // Removing the listener releases the anonymous class's reference to the activity before the
    // view reference itself is dropped.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
