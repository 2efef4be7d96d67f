/*
 * Connects the settings screen's layout to its activity. The constructor looks up each required
 * view in the source hierarchy and stores typed references in the activity's fields. Taps on
 * eleven of those views are routed to the activity's single onViewClicked handler. The clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners later. The
 * constructor must run on the UI thread before the activity touches any bound field, and unbind
 * may run only once, after which every bound activity field is null.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here is how unbind recognises that the bindings
   * were already cleared.
   */
  private AppSettingsActivity target;

  /**
   * Each of these View fields keeps one clickable view so that unbind can remove its listener
   * without going through the activity's fields, which it clears first.
   */
  private View viewUserFeedback;

  private View viewSoftwareVersion;

  private View viewWarrantyClause;

  private View viewChangePassword;

  private View viewUploadLog;

  private View viewClearCache;

  private View viewNotifySet;

  private View viewLogoutAccount;

  private View viewServiceAgreement;

  private View viewPrivacyAgreement;

  /**
   * The account-removal row has no matching activity field, so this reference is the only handle
   * through which its listener is removed.
   */
  private View viewAccountRemove;

  @UiThread
  public AppSettingsActivity_ViewBinding(AppSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from the layout, and the description string
    // names both the field and the handler so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.rl_settings_user_feedback, "field 'rlSettingsUserFeedback' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and throws if the layout declares a
    // different class.
    target.rlSettingsUserFeedback = Utils.castView(view, R.id.rl_settings_user_feedback, "field 'rlSettingsUserFeedback'", RelativeLayout.class);
    viewUserFeedback = view;
    // The debouncing listener drops repeat taps that arrive in quick succession; every row feeds
    // the same onViewClicked, which must tell the rows apart by view ID.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views that only display values are bound without a click listener, so they need no
    // stored view field here.
    target.tvSettingsItemVersion = Utils.findRequiredViewAsType(source, R.id.tv_settingsItemVersion, "field 'tvSettingsItemVersion'", TextView.class);
    target.tvSettingsUpdataFlag = Utils.findRequiredViewAsType(source, R.id.tv_settingsUpdataFlag, "field 'tvSettingsUpdataFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_software_version, "field 'rlSettingsSoftwareVersion' and method 'onViewClicked'");
    target.rlSettingsSoftwareVersion = Utils.castView(view, R.id.rl_settings_software_version, "field 'rlSettingsSoftwareVersion'", RelativeLayout.class);
    viewSoftwareVersion = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_warranty_clause, "field 'rlSettingsWarrantyClause' and method 'onViewClicked'");
    target.rlSettingsWarrantyClause = Utils.castView(view, R.id.rl_settings_warranty_clause, "field 'rlSettingsWarrantyClause'", RelativeLayout.class);
    viewWarrantyClause = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_change_password, "field 'rlSettingsChangePassword' and method 'onViewClicked'");
    target.rlSettingsChangePassword = Utils.castView(view, R.id.rl_settings_change_password, "field 'rlSettingsChangePassword'", RelativeLayout.class);
    viewChangePassword = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingsItemIP = Utils.findRequiredViewAsType(source, R.id.tv_settingsItemIP, "field 'tvSettingsItemIP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_upload_log, "field 'rlSettingsUploadLog' and method 'onViewClicked'");
    target.rlSettingsUploadLog = Utils.castView(view, R.id.rl_settings_upload_log, "field 'rlSettingsUploadLog'", RelativeLayout.class);
    viewUploadLog = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingsItemMemory = Utils.findRequiredViewAsType(source, R.id.tv_settingsItemMemory, "field 'tvSettingsItemMemory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_settings_clear_cache, "field 'rlSettingsClearCache' and method 'onViewClicked'");
    target.rlSettingsClearCache = Utils.castView(view, R.id.rl_settings_clear_cache, "field 'rlSettingsClearCache'", RelativeLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify_set, "field 'rlNotifySet' and method 'onViewClicked'");
    target.rlNotifySet = Utils.castView(view, R.id.rl_notify_set, "field 'rlNotifySet'", RelativeLayout.class);
    viewNotifySet = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout_account, "field 'btnLogoutAccount' and method 'onViewClicked'");
    // Unlike the rows, the logout control is cast to Button, so the layout must declare a Button
    // or a subclass of it for this ID.
    target.btnLogoutAccount = Utils.castView(view, R.id.btn_logout_account, "field 'btnLogoutAccount'", Button.class);
    viewLogoutAccount = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onViewClicked'");
    target.tvServiceAgreement = Utils.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    viewServiceAgreement = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement' and method 'onViewClicked'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
    viewPrivacyAgreement = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement container is bound as a field only, with no click handling.
    target.llServerAgreementParent = Utils.findRequiredViewAsType(source, R.id.ll_server_agreement_parent, "field 'llServerAgreementParent'", LinearLayout.class);
    // The description mentions only the method because this view is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_settings_account_remove, "method 'onViewClicked'");
    viewAccountRemove = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingsActivity target = this.target;
    // A second call fails here instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the rest of the work ensures that any later call hits the check
    // above, even if the cleanup below throws.
    this.target = null;

    // Nulling the activity's fields stops the activity from holding the view hierarchy after it
    // has been unbound.
    target.rlSettingsUserFeedback = null;
    target.tvSettingsItemVersion = null;
    target.tvSettingsUpdataFlag = null;
    target.rlSettingsSoftwareVersion = null;
    target.rlSettingsWarrantyClause = null;
    target.rlSettingsChangePassword = null;
    target.tvSettingsItemIP = null;
    target.rlSettingsUploadLog = null;
    target.tvSettingsItemMemory = null;
    target.rlSettingsClearCache = null;
    target.rlNotifySet = null;
    target.btnLogoutAccount = null;
    target.tvServiceAgreement = null;
    target.tvPrivacyAgreement = null;
    target.llServerAgreementParent = null;

    // Listeners are detached through this object's own view references, because the activity
    // fields that point to the same views were nulled just above.
    viewUserFeedback.setOnClickListener(null);
    viewUserFeedback = null;
    viewSoftwareVersion.setOnClickListener(null);
    viewSoftwareVersion = null;
    viewWarrantyClause.setOnClickListener(null);
    viewWarrantyClause = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewUploadLog.setOnClickListener(null);
    viewUploadLog = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewNotifySet.setOnClickListener(null);
    viewNotifySet = null;
    viewLogoutAccount.setOnClickListener(null);
    viewLogoutAccount = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewPrivacyAgreement.setOnClickListener(null);
    viewPrivacyAgreement = null;
    viewAccountRemove.setOnClickListener(null);
    viewAccountRemove = null;
  }
}
