/*
 * Binds views from the dev fragment's inflated layout into fields of a MainDevFragment and later
 * releases them. The constructor looks up each view by resource id under `source` and casts it to
 * the field's declared type. Five of those views also get a debouncing click listener that
 * forwards to the fragment's single `onViewClicked` handler. The binding keeps its own reference
 * to those five views so that `unbind` can detach the listeners; `unbind` is meant to run once,
 * and a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainDevFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; `unbind` sets it to null and uses that null to reject a repeated
     * call.
     */
    private MainDevFragment target;

    /**
     * Held only so `unbind` can remove the click listener from this view; the fragment's own field
     * for the same view is cleared separately.
     */
    private View rlMainAddDevContentView;
    private View ivMainRightTopHintView;
    private View ivMainAdverContentView;
    private View viewMainAddDevCloseAdView;
    private View viewCsjCloseAdView;

    @UiThread
    public MainDevFragment_ViewBinding(final MainDevFragment target, View source) {
        this.target = target;

        // Looks up and casts in one step; ButterKnife throws if the id is missing or the view has
        // another type, so the layout must contain every id used here.
        target.rlMainHeadParent = Utils.findRequiredViewAsType(source, R.id.rl_main_head_parent, "field 'rlMainHeadParent'", RelativeLayout.class);
        View view;
        // Uses two steps instead of one because the raw `View` is needed both for the typed field
        // and for the listener; the description names the field and the method so a lookup failure
        // says which binding broke.
        view = Utils.findRequiredView(source, R.id.rl_main_add_dev_content,
                "field 'rlMainAddDevContent' and method 'onViewClicked'");
        target.rlMainAddDevContent = Utils.castView(view, R.id.rl_main_add_dev_content,
                "field 'rlMainAddDevContent'", RelativeLayout.class);
        rlMainAddDevContentView = view;
        // Every listener in this constructor calls the same `onViewClicked`, so the fragment has
        // to tell the clicked views apart, for example by `v.getId()`. The debouncing base class
        // drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerMainDevParent = Utils.findRequiredViewAsType(source, R.id.recycler_main_dev_parent, "field 'recyclerMainDevParent'", RecyclerView.class);
        target.swipeRefreshMainDevLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_main_dev_layout, "field 'swipeRefreshMainDevLayout'", SwipeRefreshLayout.class);
        target.tvMainLeftTopHint = Utils.findRequiredViewAsType(source, R.id.tv_main_left_top_hint, "field 'tvMainLeftTopHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_main_right_top_hint,
                "field 'ivMainRightTopHint' and method 'onViewClicked'");
        target.ivMainRightTopHint = Utils.castView(view, R.id.iv_main_right_top_hint,
                "field 'ivMainRightTopHint'", ImageView.class);
        ivMainRightTopHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMainTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_main_title_hint, "field 'tvMainTitleHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_main_adver_content,
                "field 'ivMainAdverContent' and method 'onViewClicked'");
        target.ivMainAdverContent = Utils.castView(view, R.id.iv_main_adver_content,
                "field 'ivMainAdverContent'", ImageView.class);
        ivMainAdverContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_main_add_dev_close_ad,
                "field 'viewMainAddDevCloseAd' and method 'onViewClicked'");
        // The close-ad view is cast to `ImageView`, so the layout element with this id must be an
        // `ImageView` or a subclass.
        target.viewMainAddDevCloseAd = Utils.castView(view, R.id.view_main_add_dev_close_ad,
                "field 'viewMainAddDevCloseAd'", ImageView.class);
        viewMainAddDevCloseAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlMainAddDevAdverParent = Utils.findRequiredViewAsType(source, R.id.rl_main_add_dev_adver_parent, "field 'rlMainAddDevAdverParent'", RelativeLayout.class);
        target.fraRoot = Utils.findRequiredViewAsType(source, R.id.fra_root, "field 'fraRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.view_csj_close_ad,
                "field 'viewCsjCloseAd' and method 'onViewClicked'");
        target.viewCsjCloseAd = Utils.castView(view, R.id.view_csj_close_ad,
                "field 'viewCsjCloseAd'", ImageView.class);
        viewCsjCloseAdView = view;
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
        // Copied to a local so the field can be nulled first while the fragment's fields are still
        // reachable for clearing.
        MainDevFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before any other clearing, so any later `unbind` call fails at the check above.
        this.target = null;

        // Drops the fragment's references to views of the layout being released; the fragment must
        // not use these fields after `unbind`.
        target.rlMainHeadParent = null;
        target.rlMainAddDevContent = null;
        target.recyclerMainDevParent = null;
        target.swipeRefreshMainDevLayout = null;
        target.tvMainLeftTopHint = null;
        target.ivMainRightTopHint = null;
        target.tvMainTitleHint = null;
        target.ivMainAdverContent = null;
        target.viewMainAddDevCloseAd = null;
        target.rlMainAddDevAdverParent = null;
        target.fraRoot = null;
        target.viewCsjCloseAd = null;

        // Detaching the anonymous listeners matters because each one captures `target`; otherwise
        // a view that outlives the binding would keep the fragment reachable.
        rlMainAddDevContentView.setOnClickListener(null);
        rlMainAddDevContentView = null;
        ivMainRightTopHintView.setOnClickListener(null);
        ivMainRightTopHintView = null;
        ivMainAdverContentView.setOnClickListener(null);
        ivMainAdverContentView = null;
        viewMainAddDevCloseAdView.setOnClickListener(null);
        viewMainAddDevCloseAdView = null;
        viewCsjCloseAdView.setOnClickListener(null);
        viewCsjCloseAdView = null;
    }
}
