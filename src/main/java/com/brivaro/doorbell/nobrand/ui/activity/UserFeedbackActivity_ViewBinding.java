/*
 * Binds UserFeedbackActivity's content field, phone field and commit button using ButterKnife, and
 * sends commit clicks to target.onViewClicked. unbind clears those three fields and the listener,
 * and throws if called again.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  private UserFeedbackActivity target;

  /**
   * The commit button view is kept so its listener can be removed after
   * target.butUserFeedbackCommit has been nulled.
   */
  private View viewButUserFeedbackCommit;

  @UiThread
  public UserFeedbackActivity_ViewBinding(final UserFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
    target.etUserFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_userFeedback_content, "field 'etUserFeedbackContent'", EditText.class);
    target.etUserFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.et_userFeedback_phone, "field 'etUserFeedbackPhone'", EditText.class);
    // The message passed to findRequiredView names both the field and the click method, since one
    // view supplies both.
    view = Utils.findRequiredView(source, R.id.but_userFeedback_commit, "field 'butUserFeedbackCommit' and method 'onViewClicked'");
    target.butUserFeedbackCommit = Utils.castView(view, R.id.but_userFeedback_commit, "field 'butUserFeedbackCommit'", Button.class);
    viewButUserFeedbackCommit = view;
    // The debouncing listener ignores rapid repeat taps, which limits duplicate feedback
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserFeedbackContent = null;
    target.etUserFeedbackPhone = null;
    target.butUserFeedbackCommit = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    viewButUserFeedbackCommit.setOnClickListener(null);
    viewButUserFeedbackCommit = null;
  }
}
