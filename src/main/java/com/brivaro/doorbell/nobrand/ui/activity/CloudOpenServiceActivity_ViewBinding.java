/*
 * Binds CloudOpenServiceActivity's layout into 25 view fields and connects six of those views to
 * the activity. Four click targets all go to onViewClicked, and the two MyListView lists go to
 * onItemClick and onItemClickListener respectively. Each view that gets a listener is also kept in
 * a private field, because unbind clears the activity's fields first and still needs references to
 * detach the listeners. The constructor must run after the layout is inflated, since every lookup
 * is required and fails on a missing id.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.widget.MyListView;

public class CloudOpenServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private CloudOpenServiceActivity target;

  /**
   * This and the five View fields below hold the views that carry listeners, so unbind can remove
   * each listener after the target's own fields are nulled.
   */
  private View rlClosePopView;

  private View lvDetailsView;

  private View rlShowMorePlanView;

  private View btnOpenNowView;

  private View lvDevDetailsView;

  private View rlShowMoreDevPlanView;

  @UiThread
  public CloudOpenServiceActivity_ViewBinding(final CloudOpenServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where a field and a listener share one view,
    // so the lookup happens once. The description names both, for the error raised on a missing
    // id.
    view = Utils.findRequiredView(source, R.id.rl_close_pop, "field 'rlClosePop' and method 'onViewClicked'");
    target.rlClosePop = Utils.castView(view, R.id.rl_close_pop, "field 'rlClosePop'", RelativeLayout.class);
    rlClosePopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCloudStorageRootParent = Utils.findRequiredViewAsType(source, R.id.rl_cloud_storage_root_parent, "field 'rlCloudStorageRootParent'", RelativeLayout.class);
    // The plan list reports item clicks, not plain clicks, so it gets an AdapterView item listener
    // instead of the debouncing click listener.
    view = Utils.findRequiredView(source, R.id.lv_cloud_set_meal_details, "field 'lvCloudSetMealDetails' and method 'onItemClick'");
    target.lvCloudSetMealDetails = Utils.castView(view, R.id.lv_cloud_set_meal_details, "field 'lvCloudSetMealDetails'", MyListView.class);
    lvDetailsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked row view and its position are passed on; the parent AdapterView and row
        // id are dropped.
        target.onItemClick(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_more_plan, "field 'rlShowMorePlan' and method 'onViewClicked'");
    target.rlShowMorePlan = Utils.castView(view, R.id.rl_show_more_plan, "field 'rlShowMorePlan'", RelativeLayout.class);
    rlShowMorePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowMorePlan = Utils.findRequiredViewAsType(source, R.id.tv_show_more_plan, "field 'tvShowMorePlan'", TextView.class);
    // findRequiredViewAsType fails with an error naming the field if the view under this id is not
    // a TextView.
    target.rlSelectPlanDetails = Utils.findRequiredViewAsType(source, R.id.rl_select_plan_details, "field 'rlSelectPlanDetails'", TextView.class);
    target.tvCloudSetMealReceiptAmountBottom = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_receipt_amount_bottom, "field 'tvCloudSetMealReceiptAmountBottom'", TextView.class);
    target.tvCloudSetMealTotalAmountBottom = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_total_amount_bottom, "field 'tvCloudSetMealTotalAmountBottom'", TextView.class);
    target.tvCloudSetMealPromoLabel = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_promo_label, "field 'tvCloudSetMealPromoLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_openNow, "field 'btnOpenNow' and method 'onViewClicked'");
    target.btnOpenNow = Utils.castView(view, R.id.btn_openNow, "field 'btnOpenNow'", Button.class);
    btnOpenNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPlanDetailsDescribe = Utils.findRequiredViewAsType(source, R.id.rl_plan_details_describe, "field 'rlPlanDetailsDescribe'", RelativeLayout.class);
    target.tvSetMealDescribe = Utils.findRequiredViewAsType(source, R.id.tv_set_meal_describe, "field 'tvSetMealDescribe'", TextView.class);
    target.tvSetMealHint = Utils.findRequiredViewAsType(source, R.id.tv_set_meal_hint, "field 'tvSetMealHint'", TextView.class);
    target.tvCloudSaveYear = Utils.findRequiredViewAsType(source, R.id.tv_cloud_save_year, "field 'tvCloudSaveYear'", TextView.class);
    target.tvCloudSaveYearHint = Utils.findRequiredViewAsType(source, R.id.tv_cloud_save_year_hint, "field 'tvCloudSaveYearHint'", TextView.class);
    target.tvCloudCircularStorage = Utils.findRequiredViewAsType(source, R.id.tv_cloud_circular_storage, "field 'tvCloudCircularStorage'", TextView.class);
    target.tvCloudCircularStorageHint = Utils.findRequiredViewAsType(source, R.id.tv_cloud_circular_storage_hint, "field 'tvCloudCircularStorageHint'", TextView.class);
    target.tvMoreDevHint = Utils.findRequiredViewAsType(source, R.id.tv_more_dev_hint, "field 'tvMoreDevHint'", TextView.class);
    // An include tag's id replaces the id of the included layout's root, so these two lookups
    // resolve to the root LinearLayout of each included layout.
    target.includeCloudStorageServiceDescribe = Utils.findRequiredViewAsType(source, R.id.include_cloud_storage_service_describe, "field 'includeCloudStorageServiceDescribe'", LinearLayout.class);
    target.includeFaceServiceDescribe = Utils.findRequiredViewAsType(source, R.id.include_face_service_describe, "field 'includeFaceServiceDescribe'", LinearLayout.class);
    target.llSetMealBottomParent = Utils.findRequiredViewAsType(source, R.id.ll_set_meal_bottom_parent, "field 'llSetMealBottomParent'", LinearLayout.class);
    target.llCloudDevListParent = Utils.findRequiredViewAsType(source, R.id.ll_cloud_dev_list_parent, "field 'llCloudDevListParent'", LinearLayout.class);
    // The second list is routed to onItemClickListener rather than onItemClick, so the activity
    // tells the device list and the plan list apart by method.
    view = Utils.findRequiredView(source, R.id.lv_cloud_set_meal_dev_details, "field 'lvCloudSetMealDevDetails' and method 'onItemClickListener'");
    target.lvCloudSetMealDevDetails = Utils.castView(view, R.id.lv_cloud_set_meal_dev_details, "field 'lvCloudSetMealDevDetails'", MyListView.class);
    lvDevDetailsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Like the plan list, it passes only the row view and position, dropping the parent and
        // row id.
        target.onItemClickListener(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_more_dev_plan, "field 'rlShowMoreDevPlan' and method 'onViewClicked'");
    target.rlShowMoreDevPlan = Utils.castView(view, R.id.rl_show_more_dev_plan, "field 'rlShowMoreDevPlan'", RelativeLayout.class);
    rlShowMoreDevPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowMoreDevPlan = Utils.findRequiredViewAsType(source, R.id.tv_show_more_dev_plan, "field 'tvShowMoreDevPlan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the target's fields can still be cleared after this.target is set to
    // null.
    CloudOpenServiceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling before the field clears means a second unbind call throws instead of touching the
    // views again.
    this.target = null;

    // All 25 injected fields are released here, so the activity must not use them after unbind.
    target.rlClosePop = null;
    target.rlCloudStorageRootParent = null;
    target.lvCloudSetMealDetails = null;
    target.rlShowMorePlan = null;
    target.tvShowMorePlan = null;
    target.rlSelectPlanDetails = null;
    target.tvCloudSetMealReceiptAmountBottom = null;
    target.tvCloudSetMealTotalAmountBottom = null;
    target.tvCloudSetMealPromoLabel = null;
    target.btnOpenNow = null;
    target.rlPlanDetailsDescribe = null;
    target.tvSetMealDescribe = null;
    target.tvSetMealHint = null;
    target.tvCloudSaveYear = null;
    target.tvCloudSaveYearHint = null;
    target.tvCloudCircularStorage = null;
    target.tvCloudCircularStorageHint = null;
    target.tvMoreDevHint = null;
    target.includeCloudStorageServiceDescribe = null;
    target.includeFaceServiceDescribe = null;
    target.llSetMealBottomParent = null;
    target.llCloudDevListParent = null;
    target.lvCloudSetMealDevDetails = null;
    target.rlShowMoreDevPlan = null;
    target.tvShowMoreDevPlan = null;

    // Listeners are removed through the kept View references, because the target's fields are
    // already null. The two lists need an AdapterView cast to clear their item listener.
    rlClosePopView.setOnClickListener(null);
    rlClosePopView = null;
    ((AdapterView<?>) lvDetailsView).setOnItemClickListener(null);
    lvDetailsView = null;
    rlShowMorePlanView.setOnClickListener(null);
    rlShowMorePlanView = null;
    btnOpenNowView.setOnClickListener(null);
    btnOpenNowView = null;
    ((AdapterView<?>) lvDevDetailsView).setOnItemClickListener(null);
    lvDevDetailsView = null;
    rlShowMoreDevPlanView.setOnClickListener(null);
    rlShowMoreDevPlanView = null;
  }
}
