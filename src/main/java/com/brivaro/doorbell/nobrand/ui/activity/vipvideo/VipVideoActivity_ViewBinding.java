package com.brivaro.doorbell.nobrand.ui.activity.vipvideo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import f.DebouncingClickListener;
import f.Utils;

public class VipVideoActivity_ViewBinding implements Unbinder {
  private VipVideoActivity target;

  private View viewBtnOpen;

  private View viewBtnOpenVipService;

  @UiThread
  public VipVideoActivity_ViewBinding(final VipVideoActivity target, View source) {
    this.target = target;

    View view;
    target.linParent = Utils.c(source, R.id.lin_parent, "field 'linParent'", LinearLayout.class);
    target.recVipPlanData = Utils.c(source, R.id.rec_vip_plan_data, "field 'recVipPlanData'", RecyclerView.class);
    target.relWatchMySelf = Utils.c(source, R.id.rel_watch_myself, "field 'relWatchMySelf'", RelativeLayout.class);
    view = Utils.b(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.a(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    viewBtnOpen = view;
    // The listener captures target, so it must be detached in a() to drop that reference.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.b(source, R.id.btn_open_vip_service, "field 'btnOpenVipService' and method 'onViewClicked'");
    target.btnOpenVipService = Utils.a(view, R.id.btn_open_vip_service, "field 'btnOpenVipService'", Button.class);
    viewBtnOpenVipService = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void b(View v) {
        target.onViewClicked(v);
      }
    });
    target.linDate = Utils.c(source, R.id.lin_date, "field 'linDate'", LinearLayout.class);
    target.tvLimitTime = Utils.c(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void a() {
    VipVideoActivity target = this.target;
    // Unbinding twice fails, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParent = null;
    target.recVipPlanData = null;
    target.relWatchMySelf = null;
    target.btnOpen = null;
    target.btnOpenVipService = null;
    target.linDate = null;
    target.tvLimitTime = null;

    // Removing the listeners releases the last references the views hold to the activity.
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
    viewBtnOpenVipService.setOnClickListener(null);
    viewBtnOpenVipService = null;
  }
}
