/*
 * Connects the activity's view fields and click handler to its layout, and detaches them again
 * later. The constructor looks up each view by id in source, casts it and assigns it to the
 * matching activity field. It also routes clicks on the submit button and the clear icon to
 * onViewClicked. unbind reverses all of this and works only once per binding.
 */
package com.brivaro.doorbell.ui.activity.e1proaboutset;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class E1ProTemporaryPassActivity_ViewBinding implements Unbinder {
    private E1ProTemporaryPassActivity target;

    private View btnAmendTemPassView;
    private View ivClearPwdView;

    @UiThread
    public E1ProTemporaryPassActivity_ViewBinding(final E1ProTemporaryPassActivity target, View source) {
        this.target = target;

        View view;
        target.llTemPwdParent = Utils.findRequiredViewAsType(source, R.id.ll_tem_pwd_parent, "field 'llTemPwdParent'", LinearLayout.class);
        target.etE1proTemPass = Utils.findRequiredViewAsType(source, R.id.et_e1pro_tem_pass, "field 'etE1proTemPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_amend_tem_pass, "field 'btnAmendTemPass' and method 'onViewClicked'");
        target.btnAmendTemPass = Utils.castView(view, R.id.btn_amend_tem_pass, "field 'btnAmendTemPass'", Button.class);
        this.btnAmendTemPassView = view;
        // The debouncing listener drops a second click that comes in right after the first, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTemPwdAging = Utils.findRequiredViewAsType(source, R.id.tv_tem_pwd_aging, "field 'tvTemPwdAging'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onViewClicked'");
        target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
        this.ivClearPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        E1ProTemporaryPassActivity target = this.target;
        // A second call throws because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTemPwdParent = null;
        target.etE1proTemPass = null;
        target.btnAmendTemPass = null;
        target.tvTemPwdAging = null;
        target.ivClearPwd = null;

        // The clicked views are kept so their listeners can be removed here, which also drops
        // those listeners' references to the activity.
        this.btnAmendTemPassView.setOnClickListener(null);
        this.btnAmendTemPassView = null;
        this.ivClearPwdView.setOnClickListener(null);
        this.ivClearPwdView = null;
    }
}
