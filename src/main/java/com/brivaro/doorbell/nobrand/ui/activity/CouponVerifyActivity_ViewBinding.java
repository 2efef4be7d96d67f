/*
 * Binds CouponVerifyActivity's views for ButterKnife. The constructor finds the code input and the
 * use-coupon button in the given root view and stores them in the activity's fields. It routes
 * debounced clicks to onViewClicked, and unbind undoes all of this.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CouponVerifyActivity_ViewBinding implements Unbinder {
    private CouponVerifyActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's field is cleared.
     */
    private View viewUseCoupon;

    @UiThread
    public CouponVerifyActivity_ViewBinding(final CouponVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.etCouponCode = Utils.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'etCouponCode'", EditText.class);
        // findRequiredView throws if the layout lacks this id; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_use_coupon, "field 'tvUseCoupon' and method 'onViewClicked'");
        target.tvUseCoupon = Utils.castView(view, R.id.tv_use_coupon, "field 'tvUseCoupon'", TextView.class);
        viewUseCoupon = view;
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
        CouponVerifyActivity target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCouponCode = null;
        target.tvUseCoupon = null;

        viewUseCoupon.setOnClickListener(null);
        viewUseCoupon = null;
    }
}
