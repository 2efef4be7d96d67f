/*
 * Butter Knife binding for BindWechatActivity. It finds the QR image view by id in the given root,
 * failing if it is missing or not an ImageView. unbind clears the field and throws if called a
 * second time.
 */
package com.brivaro.doorbell.ui.activity.t1aboutset;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.commons.R;

import butterknife.internal.Utils;

public class BindWechatActivity_ViewBinding implements Unbinder {
  private BindWechatActivity target;

  @UiThread
  public BindWechatActivity_ViewBinding(BindWechatActivity target, View source) {
    this.target = target;

    target.ivBindWechatQrcode = Utils.findRequiredViewAsType(source, R.id.iv_bind_wechat_qrcode, "field 'ivBindWechatQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWechatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBindWechatQrcode = null;
  }
}
