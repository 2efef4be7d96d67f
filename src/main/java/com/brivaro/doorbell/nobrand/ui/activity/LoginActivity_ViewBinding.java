/*
 * Binds the login screen's views into LoginActivity fields and routes clicks from sixteen views to
 * one onViewClicked handler on the activity. The constructor resolves each id against source,
 * casting and storing twenty-one views on the target. Views that take clicks are also kept in this
 * class's own fields. Four of those, the two agreement links and the two agreement-hint buttons,
 * get a listener but no target field. unbind nulls every target field and detaches every listener,
 * and it may run only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that to reject a second call.
   */
  private LoginActivity target;

  /**
   * One field per view that carries a click listener; unbind needs them because four of these
   * views have no target field to reach them through.
   */
  private View clearUserNameView;

  private View downButView;

  private View clearPassWordView;

  private View loginButLandingView;

  private View userRegisterView;

  private View wechatLoginView;

  private View qqLoginView;

  private View sinaLoginView;

  private View facebookLoginView;

  private View forgotPasswdView;

  private View switchServerView;

  private View hideKeyboardView;

  private View serviceAgreementView;

  private View privacyAgreementView;

  private View noAgreeHintView;

  private View agreeHintView;

  /**
   * Every lookup must succeed, so source has to contain each id used here. A missing id or a view
   * of the wrong class throws at that point, leaving earlier fields set and later ones unset.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Views without a listener use findRequiredViewAsType, which does in one call the lookup and
    // cast that the clickable views do in two steps.
    target.loginEditUserName = Utils.findRequiredViewAsType(source, R.id.login_edit_userName, "field 'loginEditUserName'", EditText.class);
    // The description names both the field and the handler so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.iv_clearUserName, "field 'ivClearUserName' and method 'onViewClicked'");
    target.ivClearUserName = Utils.castView(view, R.id.iv_clearUserName, "field 'ivClearUserName'", ImageView.class);
    clearUserNameView = view;
    // All sixteen listeners call the same onViewClicked, so the handler must tell the sources
    // apart from the view it receives, such as by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_but, "field 'downBut' and method 'onViewClicked'");
    target.downBut = Utils.castView(view, R.id.down_but, "field 'downBut'", ImageView.class);
    downButView = view;
    // The library shares its debounce state across listeners, so a tap here also blocks a tap on
    // any other debounced view within the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three layouts are bound for field access only and get no click handling here.
    target.realyPopWidth = Utils.findRequiredViewAsType(source, R.id.realy_popWidth, "field 'realyPopWidth'", RelativeLayout.class);
    target.realyPswWidth = Utils.findRequiredViewAsType(source, R.id.realy_pswWidth, "field 'realyPswWidth'", RelativeLayout.class);
    target.realyThirdPartyLogin = Utils.findRequiredViewAsType(source, R.id.realy_third_party_login, "field 'realyThirdPartyLogin'", RelativeLayout.class);
    target.loginEditPassword = Utils.findRequiredViewAsType(source, R.id.login_edit_password, "field 'loginEditPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clearPassWord, "field 'ivClearPassWord' and method 'onViewClicked'");
    target.ivClearPassWord = Utils.castView(view, R.id.iv_clearPassWord, "field 'ivClearPassWord'", ImageView.class);
    clearPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A second tap on this button within the same frame is dropped by the debouncing listener
    // before it reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.login_but_landing, "field 'loginButLanding' and method 'onViewClicked'");
    target.loginButLanding = Utils.castView(view, R.id.login_but_landing, "field 'loginButLanding'", Button.class);
    loginButLandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_userRegister, "field 'btnUserRegister' and method 'onViewClicked'");
    target.btnUserRegister = Utils.castView(view, R.id.btn_userRegister, "field 'btnUserRegister'", Button.class);
    userRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The four third-party login rows are bound as LinearLayouts, so the listener sits on the
    // whole row rather than on a child inside it.
    view = Utils.findRequiredView(source, R.id.linear_login_wechat, "field 'linearLoginWechat' and method 'onViewClicked'");
    target.linearLoginWechat = Utils.castView(view, R.id.linear_login_wechat, "field 'linearLoginWechat'", LinearLayout.class);
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_login_qq, "field 'linearLoginQq' and method 'onViewClicked'");
    target.linearLoginQq = Utils.castView(view, R.id.linear_login_qq, "field 'linearLoginQq'", LinearLayout.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_login_sina, "field 'linearLoginSina' and method 'onViewClicked'");
    target.linearLoginSina = Utils.castView(view, R.id.linear_login_sina, "field 'linearLoginSina'", LinearLayout.class);
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_login_facebook, "field 'linearLoginFacebook' and method 'onViewClicked'");
    target.linearLoginFacebook = Utils.castView(view, R.id.linear_login_facebook, "field 'linearLoginFacebook'", LinearLayout.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotPasswd, "field 'tvForgotPasswd' and method 'onViewClicked'");
    target.tvForgotPasswd = Utils.castView(view, R.id.tv_forgotPasswd, "field 'tvForgotPasswd'", TextView.class);
    forgotPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switchServer, "field 'tvSwitchServer' and method 'onViewClicked'");
    target.tvSwitchServer = Utils.castView(view, R.id.tv_switchServer, "field 'tvSwitchServer'", TextView.class);
    switchServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This container is clickable too, and its clicks go to the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.hideKeyboard, "field 'hideKeyboard' and method 'onViewClicked'");
    target.hideKeyboard = Utils.castView(view, R.id.hideKeyboard, "field 'hideKeyboard'", LinearLayout.class);
    hideKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The checkbox is bound without a listener, so its checked state is not reported here and the
    // activity has to read it from the field.
    target.relayRootView = Utils.findRequiredViewAsType(source, R.id.relay_rootView, "field 'relayRootView'", RelativeLayout.class);
    target.linearLoginRisParent = Utils.findRequiredViewAsType(source, R.id.linear_login_ris_parent, "field 'linearLoginRisParent'", LinearLayout.class);
    target.cbChooseAgree = Utils.findRequiredViewAsType(source, R.id.cb_choose_agree, "field 'cbChooseAgree'", CheckBox.class);
    target.lin_agree = Utils.findRequiredViewAsType(source, R.id.lin_agree, "field 'lin_agree'", LinearLayout.class);
    // The description leaves out a field because the target has none for this id; after binding,
    // the view is held only in serviceAgreementView.
    view = Utils.findRequiredView(source, R.id.tv_serviceAgreement, "method 'onViewClicked'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyAgreement, "method 'onViewClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both agreement-hint buttons are field-less like the links above and report to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_no_agree_agreement_hint, "method 'onViewClicked'");
    noAgreeHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_agreement_hint, "method 'onViewClicked'");
    agreeHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second call fails at the check above.
    this.target = null;

    // Drops the activity's references to every bound view, including those that also appear in
    // this class's own fields.
    target.loginEditUserName = null;
    target.ivClearUserName = null;
    target.downBut = null;
    target.realyPopWidth = null;
    target.realyPswWidth = null;
    target.realyThirdPartyLogin = null;
    target.loginEditPassword = null;
    target.ivClearPassWord = null;
    target.loginButLanding = null;
    target.btnUserRegister = null;
    target.linearLoginWechat = null;
    target.linearLoginQq = null;
    target.linearLoginSina = null;
    target.linearLoginFacebook = null;
    target.tvForgotPasswd = null;
    target.tvSwitchServer = null;
    target.hideKeyboard = null;
    target.relayRootView = null;
    target.linearLoginRisParent = null;
    target.cbChooseAgree = null;
    target.lin_agree = null;

    // Each listener captures the target, so removing it cuts the view's path back to the activity
    // through that listener.
    clearUserNameView.setOnClickListener(null);
    clearUserNameView = null;
    downButView.setOnClickListener(null);
    downButView = null;
    clearPassWordView.setOnClickListener(null);
    clearPassWordView = null;
    loginButLandingView.setOnClickListener(null);
    loginButLandingView = null;
    userRegisterView.setOnClickListener(null);
    userRegisterView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    forgotPasswdView.setOnClickListener(null);
    forgotPasswdView = null;
    switchServerView.setOnClickListener(null);
    switchServerView = null;
    hideKeyboardView.setOnClickListener(null);
    hideKeyboardView = null;
    // The four field-less views can be reached only through this class's own fields, so they must
    // be detached here.
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    noAgreeHintView.setOnClickListener(null);
    noAgreeHintView = null;
    agreeHintView.setOnClickListener(null);
    agreeHintView = null;
  }
}
