/*
 * Binds the single grid view of WallPaperPreviewSettingsActivity by id and clears it on unbind;
 * there are no click bindings here because the activity wires item clicks itself.
 */
package com.brivaro.doorbell.ui.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivaro.doorbell.commons.R;

public class WallPaperPreviewSettingsActivity_ViewBinding implements Unbinder {
  private WallPaperPreviewSettingsActivity target;

  @UiThread
  public WallPaperPreviewSettingsActivity_ViewBinding(WallPaperPreviewSettingsActivity target,
      View source) {
    this.target = target;

    target.gridWallpaper = Utils.findRequiredViewAsType(source, R.id.grid_wallpaper, "field 'gridWallpaper'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPaperPreviewSettingsActivity target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridWallpaper = null;
  }
}
