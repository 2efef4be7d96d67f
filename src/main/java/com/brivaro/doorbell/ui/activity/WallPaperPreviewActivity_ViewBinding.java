/*
 * Connects a WallPaperPreviewActivity to its layout by looking up the preview image and the
 * confirm button by id, storing them in the activity's fields and sending button clicks to
 * onViewClicked. unbind clears the fields and detaches the listener, and may be called only once.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

public class WallPaperPreviewActivity_ViewBinding implements Unbinder {
  private WallPaperPreviewActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's btnWallpaper field has been
   * nulled.
   */
  private View wallpaperButtonView;

  @UiThread
  public WallPaperPreviewActivity_ViewBinding(WallPaperPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.ivPreviewWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_preview_wallpaper, "field 'ivPreviewWallpaper'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_wallpaper, "field 'btnWallpaper' and method 'onViewClicked'");
    target.btnWallpaper = Utils.castView(view, R.id.btn_wallpaper, "field 'btnWallpaper'", Button.class);
    wallpaperButtonView = view;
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
    WallPaperPreviewActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreviewWallpaper = null;
    target.btnWallpaper = null;

    wallpaperButtonView.setOnClickListener(null);
    wallpaperButtonView = null;
  }
}
