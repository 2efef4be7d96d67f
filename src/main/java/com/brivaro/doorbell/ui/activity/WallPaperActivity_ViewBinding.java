/*
 * Connects a WallPaperActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields and routes clicks on the two wallpaper rows to the activity's
 * onViewClicked, and unbind undoes all of this. The constructor must run once against the inflated
 * layout before the fields are used, and unbind may run only once after that.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

public class WallPaperActivity_ViewBinding implements Unbinder {
  private WallPaperActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field has been
   * nulled.
   */
  private View defaultWallpaperView;

  private View customWallpaperView;

  @UiThread
  public WallPaperActivity_ViewBinding(WallPaperActivity target, View source) {
    this.target = target;

    View view;
    target.ivCurrentWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_current_wallpaper, "field 'ivCurrentWallpaper'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_default_wallpaper, "field 'linearDefaultWallpaper' and method 'onViewClicked'");
    target.linearDefaultWallpaper = Utils.castView(view, R.id.linear_default_wallpaper, "field 'linearDefaultWallpaper'", LinearLayout.class);
    defaultWallpaperView = view;
    // A debouncing listener drops repeat clicks that arrive before it re-enables itself, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_custom_wallpaper, "field 'linearCustomWallpaper' and method 'onViewClicked'");
    target.linearCustomWallpaper = Utils.castView(view, R.id.linear_custom_wallpaper, "field 'linearCustomWallpaper'", LinearLayout.class);
    customWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineraCustomWallParent = Utils.findRequiredViewAsType(source, R.id.linera_custom_wall_parent, "field 'lineraCustomWallParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPaperActivity target = this.target;
    // Setting target to null below marks the binding as spent, so a second unbind fails here
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCurrentWallpaper = null;
    target.linearDefaultWallpaper = null;
    target.linearCustomWallpaper = null;
    target.lineraCustomWallParent = null;

    defaultWallpaperView.setOnClickListener(null);
    defaultWallpaperView = null;
    customWallpaperView.setOnClickListener(null);
    customWallpaperView = null;
  }
}
