/*
 * Binds the photo screen's views from a root view into PhotoBrowser's fields and routes clicks on
 * its four action views (back, small share, collect and big share) to the activity's single
 * onViewClicked. The constructor must finish before the activity touches any bound field. unbind
 * clears those fields and detaches the four listeners, and it works only once per binding.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.photoview.PhotoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoBrowser_ViewBinding implements Unbinder {
  private PhotoBrowser target;

  /**
   * The four clickable views are held separately so that unbind can still remove their listeners
   * after the activity's fields are nulled.
   */
  private View rlNavbarBackView;

  private View relayoutShareSmallView;

  private View relayoutCollectView;

  private View relayoutShareBigView;

  @UiThread
  public PhotoBrowser_ViewBinding(final PhotoBrowser target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener; the plain views
    // only get a typed lookup.
    View view;
    // A required lookup throws, naming the field, if the id is missing from the layout or the view
    // is not of the expected type.
    target.zoomImageView = Utils.findRequiredViewAsType(source, R.id.zoom_image_view, "field 'zoomImageView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.rl_navbar_back, "field 'rlNavbarBack' and method 'onViewClicked'");
    target.rlNavbarBack = Utils.castView(view, R.id.rl_navbar_back, "field 'rlNavbarBack'", RelativeLayout.class);
    rlNavbarBackView = view;
    // Debounced, so rapid repeated taps on back or share lead to one onViewClicked call rather
    // than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNavbarTitleText = Utils.findRequiredViewAsType(source, R.id.tv_navbar_titleText, "field 'tvNavbarTitleText'", TextView.class);
    target.tvPhotopagerContentTextDate = Utils.findRequiredViewAsType(source, R.id.tv_photopagerContentTextDate, "field 'tvPhotopagerContentTextDate'", TextView.class);
    target.tvPhotopagerContentTextTime = Utils.findRequiredViewAsType(source, R.id.tv_photopagerContentTextTime, "field 'tvPhotopagerContentTextTime'", TextView.class);
    target.tvPhotopagerContentTextPath = Utils.findRequiredViewAsType(source, R.id.tv_photopagerContentTextPath, "field 'tvPhotopagerContentTextPath'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relayout_share_small, "field 'relayoutShareSmall' and method 'onViewClicked'");
    target.relayoutShareSmall = Utils.castView(view, R.id.relayout_share_small, "field 'relayoutShareSmall'", RelativeLayout.class);
    relayoutShareSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relayout_collect, "field 'relayoutCollect' and method 'onViewClicked'");
    target.relayoutCollect = Utils.castView(view, R.id.relayout_collect, "field 'relayoutCollect'", RelativeLayout.class);
    relayoutCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llImgInfoParent = Utils.findRequiredViewAsType(source, R.id.ll_img_info_parent, "field 'llImgInfoParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relayout_share_big, "field 'relayoutShareBig' and method 'onViewClicked'");
    target.relayoutShareBig = Utils.castView(view, R.id.relayout_share_big, "field 'relayoutShareBig'", RelativeLayout.class);
    relayoutShareBigView = view;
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
    PhotoBrowser target = this.target;
    // A null target shows that unbind already ran; calling it again throws instead of failing
    // later on a null view.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a failure partway through still counts as
    // unbound.
    this.target = null;

    target.zoomImageView = null;
    target.rlNavbarBack = null;
    target.tvNavbarTitleText = null;
    target.tvPhotopagerContentTextDate = null;
    target.tvPhotopagerContentTextTime = null;
    target.tvPhotopagerContentTextPath = null;
    target.rlLayout = null;
    target.relayoutShareSmall = null;
    target.relayoutCollect = null;
    target.llImgInfoParent = null;
    target.relayoutShareBig = null;

    // Clearing the listeners removes the anonymous listeners' references to the activity from the
    // views.
    rlNavbarBackView.setOnClickListener(null);
    rlNavbarBackView = null;
    relayoutShareSmallView.setOnClickListener(null);
    relayoutShareSmallView = null;
    relayoutCollectView.setOnClickListener(null);
    relayoutCollectView = null;
    relayoutShareBigView.setOnClickListener(null);
    relayoutShareBigView = null;
  }
}
