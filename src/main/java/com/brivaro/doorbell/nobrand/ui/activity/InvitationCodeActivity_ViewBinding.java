/*
 * Wires the invitation-code EditText into InvitationCodeActivity: it looks up the view, assigns
 * the activity's field and adds a TextWatcher. Only afterTextChanged is forwarded to the activity.
 * unbind reverses this by clearing the field and removing the watcher, which is kept together with
 * its view for that purpose.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.Utils;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  private View sourceView;

  private TextWatcher textWatcher;

  @UiThread
  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, so the layout passed to the activity must
    // contain et_inputInvitationCode.
    view = Utils.findRequiredView(source, R.id.et_inputInvitationCode, "field 'ed_invitationCode' and method 'afterTextChanged'");
    target.ed_invitationCode = Utils.castView(view, R.id.et_inputInvitationCode, "field 'ed_invitationCode'", EditText.class);
    sourceView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only the after-change event is forwarded; the other two callbacks stay empty.
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // A second unbind throws because target was already cleared, so unbind must be called at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_invitationCode = null;

    ((TextView) sourceView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    sourceView = null;
  }
}
