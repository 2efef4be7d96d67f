/*
 * Connects a SnapShotPicturesActivity to the views in its inflated layout. The constructor looks
 * up each required view by id and stores it in a field of the target. It also attaches debounced
 * click listeners to the delete view and the device-select view, and both forward to
 * target.onViewClicked. unbind reverses this by nulling the target's view fields and detaching the
 * two listeners, and it can succeed only once per binding because it clears target first.
 */
package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.stickygridheaders.StickyGridHeadersGridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SnapShotPicturesActivity_ViewBinding implements Unbinder {
  private SnapShotPicturesActivity target;

  /**
   * Kept apart from the target's field so that unbind can still detach the listener after it has
   * nulled that field.
   */
  private View viewRlDelSnapPic;

  private View viewLlDevSelectPop;

  @UiThread
  public SnapShotPicturesActivity_ViewBinding(final SnapShotPicturesActivity target,
      View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because this view both fills a field and receives a click
    // listener; the description names both uses, so a missing id gives a message pointing at each.
    view = Utils.findRequiredView(source, R.id.rl_del_snap_pic, "field 'rlDelSnapPic' and method 'onViewClicked'");
    target.rlDelSnapPic = Utils.castView(view, R.id.rl_del_snap_pic, "field 'rlDelSnapPic'", RelativeLayout.class);
    viewRlDelSnapPic = view;
    // Both click handlers call the same target method, which has to tell the views apart by the
    // View passed in, for example by its id. The debouncing listener drops a click that arrives
    // right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPicContent = Utils.findRequiredViewAsType(source, R.id.rl_pic_content, "field 'rlPicContent'", RelativeLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.stickyGridHeadersGridView = Utils.findRequiredViewAsType(source, R.id.stickyGridHeadersGridView, "field 'stickyGridHeadersGridView'", StickyGridHeadersGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_dev_select_pop, "field 'llDevSelectPop' and method 'onViewClicked'");
    target.llDevSelectPop = Utils.castView(view, R.id.ll_dev_select_pop, "field 'llDevSelectPop'", LinearLayout.class);
    viewLlDevSelectPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPicTypeHintPop = Utils.findRequiredViewAsType(source, R.id.tv_pic_type_hint_pop, "field 'tvPicTypeHintPop'", TextView.class);
    target.ivPicTypePopFlag = Utils.findRequiredViewAsType(source, R.id.iv_pic_type_pop_flag, "field 'ivPicTypePopFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapShotPicturesActivity target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDelSnapPic = null;
    target.rlPicContent = null;
    target.tvNoData = null;
    target.emptyView = null;
    target.stickyGridHeadersGridView = null;
    target.llDevSelectPop = null;
    target.tvPicTypeHintPop = null;
    target.ivPicTypePopFlag = null;

    viewRlDelSnapPic.setOnClickListener(null);
    viewRlDelSnapPic = null;
    viewLlDevSelectPop.setOnClickListener(null);
    viewLlDevSelectPop = null;
  }
}
