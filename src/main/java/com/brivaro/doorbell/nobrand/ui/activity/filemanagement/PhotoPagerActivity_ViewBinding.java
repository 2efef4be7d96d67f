/*
 * Binds a PhotoPagerActivity's views by id into its fields, routes clicks on five of them to
 * target.onViewClicked, and undoes all of it in unbind. The source view must contain every id,
 * because each lookup is required. unbind nulls the fields, detaches the listeners, and can run
 * only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class PhotoPagerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null target marks the bindings as released.
     */
    private PhotoPagerActivity target;

    /**
     * The five clickable views are kept so unbind can remove their listeners after the activity
     * fields are nulled.
     */
    private View navbarBackView;
    private View collectView;
    private View shareSmallView;
    private View shareBigView;
    private View saveAlbumView;

    @UiThread
    public PhotoPagerActivity_ViewBinding(final PhotoPagerActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted description when the id is absent or the
        // view is not of the given class, so a layout mismatch surfaces at bind time.
        target.imgViewpager = Utils.findRequiredViewAsType(source,
                R.id.img_viewpager,
                "field 'imgViewpager'", HackyViewPager.class);
        target.tvNavbarLeftText =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_navbar_leftText,
                        "field 'tvNavbarLeftText'", TextView.class);

        // The view is fetched and cast in two steps because the same instance is both stored on
        // the activity and given a click listener.
        View rlNavbarBackView = Utils.findRequiredView(source,
                R.id.rl_navbar_back,
                "field 'rlNavbarBack' and method 'onViewClicked'");
        target.rlNavbarBack = Utils.castView(rlNavbarBackView,
                R.id.rl_navbar_back,
                "field 'rlNavbarBack'", RelativeLayout.class);
        navbarBackView = rlNavbarBackView;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a quick
        // double tap calls onViewClicked once; the anonymous class holds target through the final
        // parameter.
        navbarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method, which must tell them apart by the
                // clicked view's id.
                target.onViewClicked(v);
            }
        });

        // The remaining text, layout and page-number views only need a lookup and get no listener.
        target.tvNavbarTitleText =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_navbar_titleText,
                        "field 'tvNavbarTitleText'", TextView.class);
        target.tvPhotopagerContentTextDate =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_photopagerContentTextDate,
                        "field 'tvPhotopagerContentTextDate'", TextView.class);
        target.tvPhotopagerContentTextTime = Utils.findRequiredViewAsType(
                source, R.id.tv_photopagerContentTextTime,
                "field 'tvPhotopagerContentTextTime'", TextView.class);
        target.tvPhotopagerContentTextPath = Utils.findRequiredViewAsType(
                source, R.id.tv_photopagerContentTextPath,
                "field 'tvPhotopagerContentTextPath'", TextView.class);
        target.llImgInfoParent =
                Utils.findRequiredViewAsType(
                        source, R.id.ll_img_info_parent,
                        "field 'llImgInfoParent'", LinearLayout.class);
        target.tvPageNumber =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_page_number
                        , "field 'tvPageNumber'", TextView.class);
        target.rlImgPreviewParent =
                Utils.findRequiredViewAsType(
                        source, R.id.rl_img_preview_parent,
                        "field 'rlImgPreviewParent'", RelativeLayout.class);


        // Collect, small share, big share and save-to-album follow the same find, cast, store and
        // listen steps as the back button.
        View collectLyt = Utils.findRequiredView(source, R.id.relayout_collect, "field 'relayoutCollect' and method 'onViewClicked'");
        target.relayoutCollect = Utils.castView(collectLyt, R.id.relayout_collect, "field 'relayoutCollect'", RelativeLayout.class);
        collectView = collectLyt;
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View shareSmallLyt = Utils.findRequiredView(source, R.id.relayout_share_small, "field 'relayoutShareSmall' and method 'onViewClicked'");
        target.relayoutShareSmall = Utils.castView(shareSmallLyt, R.id.relayout_share_small, "field 'relayoutShareSmall'", RelativeLayout.class);
        shareSmallView = shareSmallLyt;
        shareSmallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View shareBigLyt = Utils.findRequiredView(source, R.id.relayout_share_big, "field 'relayoutShareBig' and method 'onViewClicked'");
        target.relayoutShareBig = Utils.castView(shareBigLyt, R.id.relayout_share_big, "field 'relayoutShareBig'", RelativeLayout.class);

        shareBigView = shareBigLyt;
        shareBigView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View saveLyt = Utils.findRequiredView(source, R.id.rl_save_album, "field 'rlSaveAlbum' and method 'onViewClicked'");
        target.rlSaveAlbum = Utils.castView(saveLyt, R.id.rl_save_album, "field 'rlSaveAlbum'", RelativeLayout.class);

        saveAlbumView = saveLyt;
        saveAlbumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Overrides must call through, since only this method releases the bound views and listeners.
     */
    @CallSuper
    @Override
    public void unbind() {
        PhotoPagerActivity activity = target;
        // A second call finds target already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.imgViewpager = null;
        activity.tvNavbarLeftText = null;
        activity.rlNavbarBack = null;
        activity.tvNavbarTitleText = null;
        activity.tvPhotopagerContentTextDate = null;
        activity.tvPhotopagerContentTextTime = null;
        activity.tvPhotopagerContentTextPath = null;
        activity.llImgInfoParent = null;
        activity.tvPageNumber = null;
        activity.rlImgPreviewParent = null;
        activity.relayoutCollect = null;
        activity.relayoutShareSmall = null;
        activity.relayoutShareBig = null;
        activity.rlSaveAlbum = null;

        // Removing each listener drops the reference to the activity that the anonymous class
        // holds.
        navbarBackView.setOnClickListener(null);
        navbarBackView = null;

        collectView.setOnClickListener(null);
        collectView = null;

        shareSmallView.setOnClickListener(null);
        shareSmallView = null;

        shareBigView.setOnClickListener(null);
        shareBigView = null;

        saveAlbumView.setOnClickListener(null);
        saveAlbumView = null;
    }
}
