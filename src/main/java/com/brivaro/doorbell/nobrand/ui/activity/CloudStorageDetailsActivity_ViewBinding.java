/*
 * Connects CloudStorageDetailsActivity's annotated fields and click handler to the views under a
 * given root. The constructor looks up every bound id, casts the view to the field's type and
 * stores it on the activity, and it hooks both close views to onViewClicked through debounced
 * listeners. unbind reverses this by nulling the fields and detaching the listeners. Each instance
 * is bound once, and unbind works only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.widget.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CloudStorageDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private CloudStorageDetailsActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners after the activity
     * fields are cleared.
     */
    private View viewIvFaceClosePop;
    private View viewRlClosePop;

    @UiThread
    public CloudStorageDetailsActivity_ViewBinding(final CloudStorageDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.realay_rootView = Utils.findRequiredViewAsType(source, R.id.realay_rootView, "field 'realay_rootView'", RelativeLayout.class);
        target.lvOpenServiceList = Utils.findRequiredViewAsType(source, R.id.lv_open_service_list, "field 'lvOpenServiceList'", MyListView.class);
        target.includeCloudStorageDetails = Utils.findRequiredView(source, R.id.include_cloud_storage_details, "field 'includeCloudStorageDetails'");
        target.includeCloudStorageDetailsDescribe = Utils.findRequiredView(source, R.id.include_cloud_storage_details_describe, "field 'includeCloudStorageDetailsDescribe'");
        target.viewCuttingLine = Utils.findRequiredView(source, R.id.view_cutting_line, "field 'viewCuttingLine'");
        target.includeFaceDetails = Utils.findRequiredView(source, R.id.include_face_details, "field 'includeFaceDetails'");
        // Each clickable view is fetched once, stored both as the activity field and as the
        // listener holder, and then given its listener.
        view = Utils.findRequiredView(source, R.id.rl_close_pop, "field 'rlClosePop' and method 'onViewClicked'");
        target.rlClosePop = Utils.castView(view, R.id.rl_close_pop, "field 'rlClosePop'", RelativeLayout.class);
        viewRlClosePop = view;
        // The debouncing listener drops further clicks that arrive before it resets, so a fast
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_face_close_pop, "field 'ivFaceClosePop' and method 'onViewClicked'");
        target.ivFaceClosePop = Utils.castView(view, R.id.iv_face_close_pop, "field 'ivFaceClosePop'", ImageView.class);
        viewIvFaceClosePop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvOpenServiceDetails = Utils.findRequiredViewAsType(source, R.id.tv_open_service_details, "field 'tvOpenServiceDetails'", TextView.class);
        target.tvSetMealTitle = Utils.findRequiredViewAsType(source, R.id.tv_set_meal_title, "field 'tvSetMealTitle'", TextView.class);
        target.tvCloudSaveYear = Utils.findRequiredViewAsType(source, R.id.tv_cloud_save_year, "field 'tvCloudSaveYear'", TextView.class);
        target.tvCloudSaveYearHint = Utils.findRequiredViewAsType(source, R.id.tv_cloud_save_year_hint, "field 'tvCloudSaveYearHint'", TextView.class);
        target.tvCloudCircularStorage = Utils.findRequiredViewAsType(source, R.id.tv_cloud_circular_storage, "field 'tvCloudCircularStorage'", TextView.class);
        target.tvCloudCircularStorageHint = Utils.findRequiredViewAsType(source, R.id.tv_cloud_circular_storage_hint, "field 'tvCloudCircularStorageHint'", TextView.class);
        target.tvMoreDevHint = Utils.findRequiredViewAsType(source, R.id.tv_more_dev_hint, "field 'tvMoreDevHint'", TextView.class);
        target.tvExpirationDate = Utils.findRequiredViewAsType(source, R.id.tv_expiration_date, "field 'tvExpirationDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so its fields can still be nulled after this.target is
        // cleared.
        CloudStorageDetailsActivity target = this.target;
        // A second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.realay_rootView = null;
        target.lvOpenServiceList = null;
        target.includeCloudStorageDetails = null;
        target.includeCloudStorageDetailsDescribe = null;
        target.viewCuttingLine = null;
        target.includeFaceDetails = null;
        target.rlClosePop = null;
        target.ivFaceClosePop = null;
        target.tvOpenServiceDetails = null;
        target.tvSetMealTitle = null;
        target.tvCloudSaveYear = null;
        target.tvCloudSaveYearHint = null;
        target.tvCloudCircularStorage = null;
        target.tvCloudCircularStorageHint = null;
        target.tvMoreDevHint = null;
        target.tvExpirationDate = null;


        // Removing the listeners stops the views from holding references back to the activity.
        viewRlClosePop.setOnClickListener(null);
        viewRlClosePop = null;
        viewIvFaceClosePop.setOnClickListener(null);
        viewIvFaceClosePop = null;
    }
}
