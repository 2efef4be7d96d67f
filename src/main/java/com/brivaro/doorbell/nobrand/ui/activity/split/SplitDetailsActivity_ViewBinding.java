/*
 * Connects SplitDetailsActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by id, and a missing view or wrong type fails there with the quoted
 * field or method name. Four TextViews and the paper row are assigned to the activity's fields,
 * and five rows, the paper row among them, are routed through debouncing click listeners to
 * onViewClicked. unbind reverses all of this: it clears those fields and listeners and rejects a
 * second call.
 */
package com.brivaro.doorbell.nobrand.ui.activity.split;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class SplitDetailsActivity_ViewBinding implements Unbinder {
    private SplitDetailsActivity target;

    private View viewSplitPaper;
    private View viewChangeNice;
    private View viewChangeUpdate;
    private View viewDelDev;
    private View viewSplitMute;

    /**
     * Builds all bindings at once; the view references are kept so unbind can detach their
     * listeners later.
     */
    @UiThread
    public SplitDetailsActivity_ViewBinding(final SplitDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvSplitName = Utils.findRequiredViewAsType(source, R.id.tv_split_name, "field 'tvSplitName'", TextView.class);
        target.tvSplitMac = Utils.findRequiredViewAsType(source, R.id.tv_split_mac, "field 'tvSplitMac'", TextView.class);
        target.tvSplitVersion = Utils.findRequiredViewAsType(source, R.id.tv_split_version, "field 'tvSplitVersion'", TextView.class);
        target.tvSplitVersionState = Utils.findRequiredViewAsType(source, R.id.tv_split_version_state, "field 'tvSplitVersionState'", TextView.class);
        // The paper row is both a bound field and a click target, so it is cast to RelativeLayout
        // after lookup.
        view = Utils.findRequiredView(source, R.id.rel_split_paper, "field 'relSplitPaper' and method 'onViewClicked'");
        target.relSplitPaper = Utils.castView(view, R.id.rel_split_paper, "field 'relSplitPaper'", RelativeLayout.class);
        viewSplitPaper = view;
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, which
        // guards against duplicate rename, upgrade or delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_change_nice, "method 'onViewClicked'");
        viewChangeNice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_change_update, "method 'onViewClicked'");
        viewChangeUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_del_dev, "method 'onViewClicked'");
        viewDelDev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_split_mute, "method 'onViewClicked'");
        viewSplitMute = view;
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
        SplitDetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of failing on
        // the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSplitName = null;
        target.tvSplitMac = null;
        target.tvSplitVersion = null;
        target.tvSplitVersionState = null;
        target.relSplitPaper = null;

        // Detaching the listeners frees the views' references to the activity through their
        // anonymous listeners.
        viewSplitPaper.setOnClickListener(null);
        viewSplitPaper = null;
        viewChangeNice.setOnClickListener(null);
        viewChangeNice = null;
        viewChangeUpdate.setOnClickListener(null);
        viewChangeUpdate = null;
        viewDelDev.setOnClickListener(null);
        viewDelDev = null;
        viewSplitMute.setOnClickListener(null);
        viewSplitMute = null;
    }
}
