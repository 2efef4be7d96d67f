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

import f.b_2;
import f.c_2;

/**
 * Three clickable views share one handler, so onViewClicked must tell back, scan and clear apart
 * by the view it receives.
 */
public class AddDevActivity_ViewBinding implements Unbinder {
  private AddDevActivity target;

  /**
   * These view fields exist only so unbind can detach the listeners after the activity fields are
   * nulled.
   */
  private View viewRlAddDevBack;

  private View viewRlAddDevScan;

  private View viewIvClearEtContent;

  @UiThread
  public AddDevActivity_ViewBinding(final AddDevActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.rl_add_dev_back, "field 'rlAddDevBack' and method 'onViewClicked'");
    target.rlAddDevBack = c_2.a(view, R.id.rl_add_dev_back, "field 'rlAddDevBack'", RelativeLayout.class);
    viewRlAddDevBack = view;
    // Each listener passes on the clicked view itself, which is what lets the shared handler
    // branch.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDevType = c_2.c(source, R.id.rv_dev_type, "field 'rvDevType'", RecyclerView.class);
    target.rvDevTypeList = c_2.c(source, R.id.rv_dev_type_list, "field 'rvDevTypeList'", RecyclerView.class);
    target.llAddDevParent = c_2.c(source, R.id.ll_add_dev_parent, "field 'llAddDevParent'", LinearLayout.class);
    target.ivEmptyList = c_2.c(source, R.id.iv_empty_list, "field 'ivEmptyList'", ImageView.class);
    target.etDevNick = c_2.c(source, R.id.et_dev_nick, "field 'etDevNick'", EditText.class);
    view = c_2.b(source, R.id.rl_add_dev_scan, "field 'rlAddDevScan' and method 'onViewClicked'");
    target.rlAddDevScan = c_2.a(view, R.id.rl_add_dev_scan, "field 'rlAddDevScan'", RelativeLayout.class);
    viewRlAddDevScan = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleHint = c_2.c(source, R.id.tv_title_hint, "field 'tvTitleHint'", TextView.class);
    target.rvSearchDevType = c_2.c(source, R.id.rv_search_dev_type, "field 'rvSearchDevType'", RecyclerView.class);
    view = c_2.b(source, R.id.iv_clear_et_content, "field 'ivClearEtContent' and method 'onViewClicked'");
    target.ivClearEtContent = c_2.a(view, R.id.iv_clear_et_content, "field 'ivClearEtContent'", ImageView.class);
    viewIvClearEtContent = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddDevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is nulled, so a repeated call fails at the check above and clears
    // nothing twice.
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

    // Listeners are detached last, after the field nulling, so each view is still referenced here
    // when its listener is removed.
    viewRlAddDevBack.setOnClickListener(null);
    viewRlAddDevBack = null;
    viewRlAddDevScan.setOnClickListener(null);
    viewRlAddDevScan = null;
    viewIvClearEtContent.setOnClickListener(null);
    viewIvClearEtContent = null;
  }
}
