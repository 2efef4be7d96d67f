/*
 * Connects PersonalDataActivity's annotated fields and its onViewClicked handler to the views of
 * the inflated layout. The constructor looks up each view by id and casts it to the field's type.
 * For six clickable rows it also installs a listener that forwards the tapped view to
 * onViewClicked, which then switches on its id. unbind nulls the activity fields and removes those
 * listeners, and each clicked view is kept in its own field here so unbind can still reach it
 * after the activity's fields are cleared.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalDataActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this is what makes a second unbind call throw.
     */
    private PersonalDataActivity target;

    /**
     * These six fields exist only so unbind can detach the click listeners.
     */
    private View viewHeadPhoto;
    private View viewNick;
    private View viewPhone;
    private View viewEmail;
    private View viewUserNumber;
    private View viewPrivate;

    @UiThread
    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView helpers throw an exception naming the field when the id is missing
        // from source, so a layout mismatch surfaces at bind time rather than on first use.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_head_photo, "field 'rlHeadPhoto' and method 'onViewClicked'");
        target.rlHeadPhoto = Utils.castView(view, R.id.rl_head_photo, "field 'rlHeadPhoto'", RelativeLayout.class);
        viewHeadPhoto = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
        target.rlNick = Utils.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
        viewNick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
        target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
        target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_number, "field 'tvUserNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_number, "field 'rlUserNumber' and method 'onViewClicked'");
        target.rlUserNumber = Utils.castView(view, R.id.rl_user_number, "field 'rlUserNumber'", RelativeLayout.class);
        viewUserNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPersonalDataParent = Utils.findRequiredViewAsType(source, R.id.rl_personal_data_parent, "field 'rlPersonalDataParent'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.linearAbroadHint = Utils.findRequiredViewAsType(source, R.id.linear_abroad_hint, "field 'linearAbroadHint'", LinearLayout.class);
        target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_3, "field 'ivArrow3'", ImageView.class);
        // rl_private has no field in the activity, so only the listener and viewPrivate are set.
        view = Utils.findRequiredView(source, R.id.rl_private, "method 'onViewClicked'");
        viewPrivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDataActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity fields are cleared first. The listeners are then removed through the views
        // saved here, which stay reachable after the fields are nulled.
        target.ivLogo = null;
        target.rlHeadPhoto = null;
        target.tvUserNick = null;
        target.rlNick = null;
        target.tvUserPhone = null;
        target.rlPhone = null;
        target.tvUserEmail = null;
        target.rlEmail = null;
        target.tvUserNumber = null;
        target.rlUserNumber = null;
        target.rlPersonalDataParent = null;
        target.viewLine = null;
        target.linearAbroadHint = null;
        target.ivArrow3 = null;

        viewHeadPhoto.setOnClickListener(null);
        viewHeadPhoto = null;
        viewNick.setOnClickListener(null);
        viewNick = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewUserNumber.setOnClickListener(null);
        viewUserNumber = null;
        viewPrivate.setOnClickListener(null);
        viewPrivate = null;
    }
}
