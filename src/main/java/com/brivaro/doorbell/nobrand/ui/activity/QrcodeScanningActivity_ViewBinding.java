/*
 * Binds the views of a QR-scanning screen's layout into fields of the target activity and routes
 * clicks on five of them to its onViewClicked method. The constructor looks up each view by id
 * under the source view and casts it to the field's type. It keeps the clickable views in this
 * object so unbind can later remove their listeners. unbind may run only once, and after it the
 * activity's view fields are null.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QrcodeScanningActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks that the bindings have already been released.
   */
  private QrcodeScanningActivity target;

  /**
   * Held only so unbind can detach this view's listener; the other three click-view fields below
   * serve the same purpose.
   */
  private View flashView;

  private View albumView;

  private View invitationCodeView;

  private View searchM1View;

  private View navbarLeftBtnView;

  @UiThread
  public QrcodeScanningActivity_ViewBinding(final QrcodeScanningActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_Flash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.iv_Flash, "field 'ivFlash'", ImageView.class);
    flashView = view;
    // The debouncing listener passes clicks on to doClick but suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method, so onViewClicked must tell the views apart by
        // their id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitationCode, "field 'tvInvitationCode' and method 'onViewClicked'");
    target.tvInvitationCode = Utils.castView(view, R.id.tv_invitationCode, "field 'tvInvitationCode'", TextView.class);
    invitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step, with no field kept for
    // unbinding.
    target.llSelectPathParent = Utils.findRequiredViewAsType(source, R.id.ll_select_path_parent, "field 'llSelectPathParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_m1, "field 'tvSearchM1' and method 'onViewClicked'");
    target.tvSearchM1 = Utils.castView(view, R.id.tv_search_m1, "field 'tvSearchM1'", TextView.class);
    searchM1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNavbarLeftText = Utils.findRequiredViewAsType(source, R.id.tv_navbar_leftText, "field 'tvNavbarLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_navbar_leftBtn, "field 'relativeNavbarLeftBtn' and method 'onViewClicked'");
    target.relativeNavbarLeftBtn = Utils.castView(view, R.id.relative_navbar_leftBtn, "field 'relativeNavbarLeftBtn'", RelativeLayout.class);
    navbarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNavbarTitleText = Utils.findRequiredViewAsType(source, R.id.tv_navbar_titleText, "field 'tvNavbarTitleText'", TextView.class);
    // The field is a plain View, so no cast is needed.
    target.lineBarView = Utils.findRequiredView(source, R.id.line_bar_view, "field 'lineBarView'");
    target.tvHintResult = Utils.findRequiredViewAsType(source, R.id.tv_hint_result, "field 'tvHintResult'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.rim, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeScanningActivity target = this.target;
    // A second unbind call fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlash = null;
    target.tvAlbum = null;
    target.tvInvitationCode = null;
    target.llSelectPathParent = null;
    target.tvSearchM1 = null;
    target.tvNavbarLeftText = null;
    target.relativeNavbarLeftBtn = null;
    target.tvNavbarTitleText = null;
    target.lineBarView = null;
    target.tvHintResult = null;
    target.frameLayout = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable through their listeners.
    flashView.setOnClickListener(null);
    flashView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    invitationCodeView.setOnClickListener(null);
    invitationCodeView = null;
    searchM1View.setOnClickListener(null);
    searchM1View = null;
    navbarLeftBtnView.setOnClickListener(null);
    navbarLeftBtnView = null;
  }
}
