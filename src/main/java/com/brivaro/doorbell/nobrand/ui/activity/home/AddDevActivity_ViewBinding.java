/*
 * Connects an AddDevActivity to its layout. The constructor resolves ten views by id into the
 * target's fields and attaches debounced click listeners to three of them: the back, scan and
 * clear-text views, all forwarding to target.onViewClicked. unbind nulls those fields, detaches
 * the three listeners, and throws if it is called again.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home;

import android.view.View;
import android.widget.EditText;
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

public class AddDevActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private AddDevActivity target;

  private View viewRlAddDevBack;

  private View viewRlAddDevScan;

  private View viewIvClearEtContent;

  @UiThread
  public AddDevActivity_ViewBinding(final AddDevActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_add_dev_back, "field 'rlAddDevBack' and method 'onViewClicked'");
    target.rlAddDevBack = Utils.castView(view, R.id.rl_add_dev_back, "field 'rlAddDevBack'", RelativeLayout.class);
    viewRlAddDevBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDevType = Utils.findRequiredViewAsType(source, R.id.rv_dev_type, "field 'rvDevType'", RecyclerView.class);
    target.rvDevTypeList = Utils.findRequiredViewAsType(source, R.id.rv_dev_type_list, "field 'rvDevTypeList'", RecyclerView.class);
    target.llAddDevParent = Utils.findRequiredViewAsType(source, R.id.ll_add_dev_parent, "field 'llAddDevParent'", LinearLayout.class);
    target.ivEmptyList = Utils.findRequiredViewAsType(source, R.id.iv_empty_list, "field 'ivEmptyList'", ImageView.class);
    target.etDevNick = Utils.findRequiredViewAsType(source, R.id.et_dev_nick, "field 'etDevNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_add_dev_scan, "field 'rlAddDevScan' and method 'onViewClicked'");
    target.rlAddDevScan = Utils.castView(view, R.id.rl_add_dev_scan, "field 'rlAddDevScan'", RelativeLayout.class);
    viewRlAddDevScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_title_hint, "field 'tvTitleHint'", TextView.class);
    target.rvSearchDevType = Utils.findRequiredViewAsType(source, R.id.rv_search_dev_type, "field 'rvSearchDevType'", RecyclerView.class);
    // Bound last; like the other two clickable views, its View is also held in its own field so
    // that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_et_content, "field 'ivClearEtContent' and method 'onViewClicked'");
    target.ivClearEtContent = Utils.castView(view, R.id.iv_clear_et_content, "field 'ivClearEtContent'", ImageView.class);
    viewIvClearEtContent = view;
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
    // Copied to a local before this.target is nulled so that the field clearing below still
    // reaches the activity.
    AddDevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddDevBack = null;
    target.rvDevType = null;
    target.rvDevTypeList = null;
    target.llAddDevParent = null;
    target.ivEmptyList = null;
    target.etDevNick = null;
    target.rlAddDevScan = null;
    target.tvTitleHint = null;
    target.rvSearchDevType = null;
    target.ivClearEtContent = null;

    // Listeners are removed through the held View references, not the target fields, which were
    // just nulled; this stops a late click from calling into an unbound activity.
    viewRlAddDevBack.setOnClickListener(null);
    viewRlAddDevBack = null;
    viewRlAddDevScan.setOnClickListener(null);
    viewRlAddDevScan = null;
    viewIvClearEtContent.setOnClickListener(null);
    viewIvClearEtContent = null;
  }
}
