/*
 * Binds the views of FavoritesOpenServiceActivity's layout to its fields and sends their clicks
 * back to it, following ButterKnife's Unbinder contract. The constructor looks up each required
 * view under the source view and casts it into the matching target field. For clickable views it
 * also keeps a private reference and attaches a listener: six views forward clicks to
 * target.onViewClicked, and the list forwards row clicks to target.onItemClick. unbind reverses
 * all of this and works only once; a second call throws IllegalStateException.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.widget.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoritesOpenServiceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    private FavoritesOpenServiceActivity target;

    /**
     * The seven clickable views are kept here rather than read back from the target, because
     * unbind nulls the target's fields before it detaches their listeners.
     */
    private View cloudStorageClosePopView;
    private View faceClosePopView;
    private View showMorePlanView;
    private View selectOpenServiceDevView;
    private View cloudSetMealDetailsView;
    private View openSupportMultiDeviceView;
    private View openNowView;

    /**
     * Must run on the UI thread with the inflated layout as source. Every lookup is required, so a
     * missing id or a view of the wrong class fails the whole binding, with a message built from
     * the description string.
     */
    @UiThread
    public FavoritesOpenServiceActivity_ViewBinding(final FavoritesOpenServiceActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler method, so a lookup failure points
        // at both.
        view = Utils.findRequiredView(source, R.id.iv_cloud_storage_close_pop, "field 'ivCloudStorageClosePop' and method 'onViewClicked'");
        target.ivCloudStorageClosePop = Utils.castView(view, R.id.iv_cloud_storage_close_pop, "field 'ivCloudStorageClosePop'", ImageView.class);
        cloudStorageClosePopView = view;
        // The debouncing listener drops clicks that arrive before the previous debounced click has
        // finished, so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six clickable views share this one handler, so the activity has to tell them
                // apart by the clicked view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_face_close_pop, "field 'ivFaceClosePop' and method 'onViewClicked'");
        target.ivFaceClosePop = Utils.castView(view, R.id.iv_face_close_pop, "field 'ivFaceClosePop'", ImageView.class);
        faceClosePopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no handler are looked up and cast in one step. No reference is kept for them,
        // because there is no listener to remove later.
        target.rlCloudStorageRootParent = Utils.findRequiredViewAsType(source, R.id.rl_cloud_storage_root_parent, "field 'rlCloudStorageRootParent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.lv_cloud_set_meal_details, "field 'lvCloudSetMealDetails' and method 'onItemClick'");
        target.lvCloudSetMealDetails = Utils.castView(view, R.id.lv_cloud_set_meal_details, "field 'lvCloudSetMealDetails'", MyListView.class);
        cloudSetMealDetailsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Only the clicked row view and its position reach the activity; the AdapterView
            // argument and the row id are dropped.
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p1, p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_show_more_plan, "field 'rlShowMorePlan' and method 'onViewClicked'");
        target.rlShowMorePlan = Utils.castView(view, R.id.rl_show_more_plan, "field 'rlShowMorePlan'", RelativeLayout.class);
        showMorePlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The order of lookups does not matter to the result, but each view must exist in the
        // layout for the constructor to finish.
        target.tvSelectOpenServiceDevNick = Utils.findRequiredViewAsType(source, R.id.tv_select_open_service_dev_nick, "field 'tvSelectOpenServiceDevNick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_open_service_dev, "field 'rlSelectOpenServiceDev' and method 'onViewClicked'");
        target.rlSelectOpenServiceDev = Utils.castView(view, R.id.rl_select_open_service_dev, "field 'rlSelectOpenServiceDev'", RelativeLayout.class);
        selectOpenServiceDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbServiceMultiDev = Utils.findRequiredViewAsType(source, R.id.cb_service_multi_dev, "field 'cbServiceMultiDev'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_open_support_multi_device, "field 'rlOpenSupportMultiDevice' and method 'onViewClicked'");
        target.rlOpenSupportMultiDevice = Utils.castView(view, R.id.rl_open_support_multi_device, "field 'rlOpenSupportMultiDevice'", RelativeLayout.class);
        openSupportMultiDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlOpenSupportMultiDeviceParent = Utils.findRequiredViewAsType(source, R.id.rl_open_support_multi_device_parent, "field 'rlOpenSupportMultiDeviceParent'", RelativeLayout.class);
        target.tvMultiDevDes = Utils.findRequiredViewAsType(source, R.id.tv_multi_dev_des, "field 'tvMultiDevDes'", TextView.class);
        // The cast here is TextView, so the view under this id in the layout must be a TextView or
        // the lookup fails.
        target.rlSelectPlanDetails = Utils.findRequiredViewAsType(source, R.id.rl_select_plan_details, "field 'rlSelectPlanDetails'", TextView.class);
        target.tvCloudSetMealReceiptAmountBottom = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_receipt_amount_bottom, "field 'tvCloudSetMealReceiptAmountBottom'", TextView.class);
        target.tvCloudSetMealTotalAmountBottom = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_total_amount_bottom, "field 'tvCloudSetMealTotalAmountBottom'", TextView.class);
        target.tvCloudSetMealPromoLabel = Utils.findRequiredViewAsType(source, R.id.tv_cloud_set_meal_promo_label, "field 'tvCloudSetMealPromoLabel'", TextView.class);
        target.tvShowMorePlan = Utils.findRequiredViewAsType(source, R.id.tv_show_more_plan, "field 'tvShowMorePlan'", TextView.class);
        // The open-now button is the last clickable view bound, and it uses the same debounced
        // forwarding as the others.
        view = Utils.findRequiredView(source, R.id.btn_openNow, "field 'btnOpenNow' and method 'onViewClicked'");
        target.btnOpenNow = Utils.castView(view, R.id.btn_openNow, "field 'btnOpenNow'", Button.class);
        openNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPlanDetailsDescribe = Utils.findRequiredViewAsType(source, R.id.rl_plan_details_describe, "field 'rlPlanDetailsDescribe'", RelativeLayout.class);
        // The two included describe sections must have a LinearLayout at their root, because that
        // is the class requested here.
        target.includeCloudStorageServiceDescribe = Utils.findRequiredViewAsType(source, R.id.include_cloud_storage_service_describe, "field 'includeCloudStorageServiceDescribe'", LinearLayout.class);
        target.includeFaceServiceDescribe = Utils.findRequiredViewAsType(source, R.id.include_face_service_describe, "field 'includeFaceServiceDescribe'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a repeated unbind hits
        // the null check instead of clearing the fields twice.
        FavoritesOpenServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets it stop holding the views after unbind. Any
        // later use of these fields inside the activity will see null.
        target.ivCloudStorageClosePop = null;
        target.ivFaceClosePop = null;
        target.rlCloudStorageRootParent = null;
        target.lvCloudSetMealDetails = null;
        target.rlShowMorePlan = null;
        target.tvSelectOpenServiceDevNick = null;
        target.rlSelectOpenServiceDev = null;
        target.cbServiceMultiDev = null;
        target.rlOpenSupportMultiDevice = null;
        target.rlOpenSupportMultiDeviceParent = null;
        target.tvMultiDevDes = null;
        target.rlSelectPlanDetails = null;
        target.tvCloudSetMealReceiptAmountBottom = null;
        target.tvCloudSetMealTotalAmountBottom = null;
        target.tvCloudSetMealPromoLabel = null;
        target.tvShowMorePlan = null;
        target.btnOpenNow = null;
        target.rlPlanDetailsDescribe = null;
        target.includeCloudStorageServiceDescribe = null;
        target.includeFaceServiceDescribe = null;

        // Each listener is removed through the view kept by the constructor, and then that
        // reference is dropped as well.
        cloudStorageClosePopView.setOnClickListener(null);
        cloudStorageClosePopView = null;
        faceClosePopView.setOnClickListener(null);
        faceClosePopView = null;
        ((AdapterView<?>) cloudSetMealDetailsView).setOnItemClickListener(null);
        // The list's item listener is removed through the same AdapterView cast that attached it
        // in the constructor.
        cloudSetMealDetailsView = null;
        showMorePlanView.setOnClickListener(null);
        showMorePlanView = null;
        selectOpenServiceDevView.setOnClickListener(null);
        selectOpenServiceDevView = null;
        openSupportMultiDeviceView.setOnClickListener(null);
        openSupportMultiDeviceView = null;
        openNowView.setOnClickListener(null);
        openNowView = null;
    }
}
