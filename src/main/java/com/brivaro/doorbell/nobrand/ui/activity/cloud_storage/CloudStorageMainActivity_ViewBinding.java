/*
 * Connects CloudStorageMainActivity's view fields to the widgets in a given root view and sends
 * clicks on four of them to the activity's single onViewClicked handler. The constructor fills
 * every field at bind time. unbind later reverses this: it nulls the same fields and detaches the
 * four click listeners. A second unbind throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CloudStorageMainActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CloudStorageMainActivity target;
    /**
     * The four clickable views are also kept here, apart from the activity's fields, so unbind can
     * still remove their listeners after it has nulled the activity's references.
     */
    private View viewIcloudOpenBtn;
    private View viewIntegralDeductionPay;
    private View viewImmediatePaymentParent;
    private View viewIntegralDeductionHelp;

    @UiThread
    public CloudStorageMainActivity_ViewBinding(final CloudStorageMainActivity target, View source) {
        this.target = target;
        // Each lookup throws if source has no view with this id or the view is not of the
        // requested class. The quoted text names the field in that error.
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", CoordinatorLayout.class);
        target.icloudDateDurationTv = Utils.findRequiredViewAsType(source, R.id.icloud_date_duration_tv, "field 'icloudDateDurationTv'", TextView.class);
        target.icloudDateExpiredTv = Utils.findRequiredViewAsType(source, R.id.icloud_date_expired_tv, "field 'icloudDateExpiredTv'", TextView.class);
        // Clickable views are first found untyped, so the same View can be both cast into the
        // activity's field and given a listener.
        View view = Utils.findRequiredView(source, R.id.icloud_open_btn, "field 'icloudOpenBtn' and method 'onViewClicked'");
        target.icloudOpenBtn = Utils.castView(view, R.id.icloud_open_btn, "field 'icloudOpenBtn'", TextView.class);
        this.viewIcloudOpenBtn = view;
        // The debouncing listener drops a rapid second click before it reaches the handler. The
        // anonymous class captures target, so the listener keeps the activity reachable until
        // unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four listeners call this same handler, which must tell the views apart by
                // the clicked view, for example by its id.
                target.onViewClicked(clickedView);
            }
        });
        target.icloudExpiredTagIv = Utils.findRequiredViewAsType(source, R.id.icloud_expired_tag_iv, "field 'icloudExpiredTagIv'", ImageView.class);
        target.icloudSetMealRvParentVertical = Utils.findRequiredViewAsType(source, R.id.icloud_set_meal_rv_parent_vertical, "field 'icloudSetMealRvParentVertical'", RecyclerView.class);
        target.tvIntegralDeductionPay = Utils.findRequiredViewAsType(source, R.id.tv_integral_deduction_pay, "field 'tvIntegralDeductionPay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_integral_deduction_help, "field 'ivIntegralDeductionHelp' and method 'onViewClicked'");
        target.ivIntegralDeductionHelp = Utils.castView(view, R.id.iv_integral_deduction_help, "field 'ivIntegralDeductionHelp'", ImageView.class);
        this.viewIntegralDeductionHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The checkbox gets a click listener, not a checked-change listener, so only taps reach
        // the handler; a state change made in code does not.
        view = Utils.findRequiredView(source, R.id.cb_integral_deduction_pay, "field 'cbIntegralDeductionPay' and method 'onViewClicked'");
        target.cbIntegralDeductionPay = Utils.castView(view, R.id.cb_integral_deduction_pay, "field 'cbIntegralDeductionPay'", CheckBox.class);
        this.viewIntegralDeductionPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlIntegralDeductionPayParent = Utils.findRequiredViewAsType(source, R.id.rl_integral_deduction_pay_parent, "field 'rlIntegralDeductionPayParent'", RelativeLayout.class);
        target.tvImmediatePaymentMoney = Utils.findRequiredViewAsType(source, R.id.tv_immediate_payment_money, "field 'tvImmediatePaymentMoney'", TextView.class);
        target.tvImmediatePaymentDes = Utils.findRequiredViewAsType(source, R.id.tv_immediate_payment_des, "field 'tvImmediatePaymentDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_immediate_payment_parent, "field 'llImmediatePaymentParent' and method 'onViewClicked'");
        target.llImmediatePaymentParent = Utils.castView(view, R.id.ll_immediate_payment_parent, "field 'llImmediatePaymentParent'", LinearLayout.class);
        this.viewImmediatePaymentParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llSetMealParent = Utils.findRequiredViewAsType(source, R.id.ll_set_meal_parent, "field 'llSetMealParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudStorageMainActivity target = this.target;
        // Throws on a second call, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as used up before any view is released.
        this.target = null;
        target.clParent = null;
        target.icloudDateDurationTv = null;
        target.icloudDateExpiredTv = null;
        target.icloudOpenBtn = null;
        target.icloudExpiredTagIv = null;
        target.icloudSetMealRvParentVertical = null;
        target.tvIntegralDeductionPay = null;
        target.ivIntegralDeductionHelp = null;
        target.cbIntegralDeductionPay = null;
        target.rlIntegralDeductionPayParent = null;
        target.tvImmediatePaymentMoney = null;
        target.tvImmediatePaymentDes = null;
        target.llImmediatePaymentParent = null;
        target.llSetMealParent = null;
        // Removing each listener drops the anonymous listener and, with it, its captured reference
        // to the activity; the view field is then nulled too.
        this.viewIcloudOpenBtn.setOnClickListener(null);
        this.viewIcloudOpenBtn = null;
        this.viewIntegralDeductionHelp.setOnClickListener(null);
        this.viewIntegralDeductionHelp = null;
        this.viewIntegralDeductionPay.setOnClickListener(null);
        this.viewIntegralDeductionPay = null;
        this.viewImmediatePaymentParent.setOnClickListener(null);
        this.viewImmediatePaymentParent = null;
    }
}
