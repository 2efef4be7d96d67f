/*
 * Wires the views of an E1ProDialogBaseActivity layout into the activity's fields with ButterKnife
 * and sends clicks from thirteen of them to the activity's single onViewClicked method. The
 * constructor looks up every view by id under the given source view and throws at the first id
 * that is missing or has the wrong widget type. It also keeps its own reference to each clickable
 * view. unbind reverses this exactly once: it nulls the activity's view fields, then detaches each
 * listener so no view still reaches the activity. Bind on the UI thread before touching the
 * fields, and call unbind only once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.Button;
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

/**
 * Implements Unbinder so the activity can hold this object and release the bindings later, with
 * the target field doubling as the bound or unbound flag.
 */
public class E1ProDialogBaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as proof that it
   * already ran.
   */
  private E1ProDialogBaseActivity target;

  /**
   * Each of the thirteen View fields holds a clickable view found in the constructor, separate
   * from the activity's own field. This lets unbind still remove the listener after it has nulled
   * the activity's copy.
   */
  private View ivCloseDialogBtnView;

  private View ivCloseDialogBtnOneView;

  private View ivCloseDialogBtnTwoView;

  private View tvIKnowBtnView;

  private View tvEproTemPassCopyView;

  private View tvEproTemPassSmsView;

  private View ivClearEtView;

  private View tvCancelBtnView;

  private View tvSaveBtnView;

  private View btnCloseUnlockRemindView;

  private View ivCloseEcoModeView;

  private View ivCloseBtnView;

  private View btnCloseBindHintView;

  @UiThread
  public E1ProDialogBaseActivity_ViewBinding(final E1ProDialogBaseActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: it holds the untyped view so the same object can be cast
    // into the activity field, kept for unbind and given a listener.
    View view;
    // The description names both the field and the handler, so the error says which binding needed
    // the missing id.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog_btn, "field 'ivCloseDialogBtn' and method 'onViewClicked'");
    target.ivCloseDialogBtn = Utils.castView(view, R.id.iv_close_dialog_btn, "field 'ivCloseDialogBtn'", ImageView.class);
    ivCloseDialogBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread runs the
    // re-enable posted by the previous click. A quick double tap on a close button therefore
    // reaches onViewClicked only once. The flag is shared by all such listeners, so a click on
    // another bound view in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this class calls this one handler with the clicked view as its
        // only argument, so the handler must tell the buttons apart from v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog_btn_one, "field 'ivCloseDialogBtnOne' and method 'onViewClicked'");
    target.ivCloseDialogBtnOne = Utils.castView(view, R.id.iv_close_dialog_btn_one, "field 'ivCloseDialogBtnOne'", ImageView.class);
    ivCloseDialogBtnOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog_btn_two, "field 'ivCloseDialogBtnTwo' and method 'onViewClicked'");
    target.ivCloseDialogBtnTwo = Utils.castView(view, R.id.iv_close_dialog_btn_two, "field 'ivCloseDialogBtnTwo'", ImageView.class);
    ivCloseDialogBtnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so unbind only has to
    // null their fields.
    target.tvE1proDialogHint = Utils.findRequiredViewAsType(source, R.id.tv_e1pro_dialog_hint, "field 'tvE1proDialogHint'", TextView.class);
    target.ivE1proDialogHint = Utils.findRequiredViewAsType(source, R.id.iv_e1pro_dialog_hint, "field 'ivE1proDialogHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_i_know_btn, "field 'tvIKnowBtn' and method 'onViewClicked'");
    target.tvIKnowBtn = Utils.castView(view, R.id.tv_i_know_btn, "field 'tvIKnowBtn'", TextView.class);
    tvIKnowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dialog containers are bound as RelativeLayout; if one of these roots in the layout
    // becomes another container type, the cast check throws here.
    target.rlEproLockDialog = Utils.findRequiredViewAsType(source, R.id.rl_epro_lock_dialog, "field 'rlEproLockDialog'", RelativeLayout.class);
    target.rlEproDoorDialog = Utils.findRequiredViewAsType(source, R.id.rl_epro_door_dialog, "field 'rlEproDoorDialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_epro_tem_pass_copy, "field 'tvEproTemPassCopy' and method 'onViewClicked'");
    target.tvEproTemPassCopy = Utils.castView(view, R.id.tv_epro_tem_pass_copy, "field 'tvEproTemPassCopy'", TextView.class);
    tvEproTemPassCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_epro_tem_pass_sms, "field 'tvEproTemPassSms' and method 'onViewClicked'");
    target.tvEproTemPassSms = Utils.castView(view, R.id.tv_epro_tem_pass_sms, "field 'tvEproTemPassSms'", TextView.class);
    tvEproTemPassSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlEproTemPassDialog = Utils.findRequiredViewAsType(source, R.id.rl_epro_tem_pass_dialog, "field 'rlEproTemPassDialog'", RelativeLayout.class);
    // Only the text field itself is bound; no text watcher is attached here, so any reaction to
    // typing lies outside this binding.
    target.etOpenLockNick = Utils.findRequiredViewAsType(source, R.id.et_open_lock_nick, "field 'etOpenLockNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'ivClearEt' and method 'onViewClicked'");
    target.ivClearEt = Utils.castView(view, R.id.iv_clear_et, "field 'ivClearEt'", ImageView.class);
    ivClearEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "field 'tvCancelBtn' and method 'onViewClicked'");
    target.tvCancelBtn = Utils.castView(view, R.id.tv_cancel_btn, "field 'tvCancelBtn'", TextView.class);
    tvCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_btn, "field 'tvSaveBtn' and method 'onViewClicked'");
    target.tvSaveBtn = Utils.castView(view, R.id.tv_save_btn, "field 'tvSaveBtn'", TextView.class);
    tvSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearChangeOpenLockParent = Utils.findRequiredViewAsType(source, R.id.linear_change_open_lock_parent, "field 'linearChangeOpenLockParent'", LinearLayout.class);
    target.rlD1UnlockRemind = Utils.findRequiredViewAsType(source, R.id.rl_d1_unlock_remind, "field 'rlD1UnlockRemind'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close_unlock_remind, "field 'btnCloseUnlockRemind' and method 'onViewClicked'");
    // This close control is typed as Button, unlike the ImageView and TextView close controls
    // above, so its layout element must stay a Button or a subclass of it.
    target.btnCloseUnlockRemind = Utils.castView(view, R.id.btn_close_unlock_remind, "field 'btnCloseUnlockRemind'", Button.class);
    btnCloseUnlockRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlVideoNotViewParent = Utils.findRequiredViewAsType(source, R.id.rl_video_not_view_parent, "field 'rlVideoNotViewParent'", RelativeLayout.class);
    target.tvDevNick = Utils.findRequiredViewAsType(source, R.id.tv_dev_nick, "field 'tvDevNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_eco_mode, "field 'ivCloseEcoMode' and method 'onViewClicked'");
    target.ivCloseEcoMode = Utils.castView(view, R.id.iv_close_eco_mode, "field 'ivCloseEcoMode'", ImageView.class);
    ivCloseEcoModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlH5DoorDialog = Utils.findRequiredViewAsType(source, R.id.rl_h5_door_dialog, "field 'rlH5DoorDialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'ivCloseBtn' and method 'onViewClicked'");
    target.ivCloseBtn = Utils.castView(view, R.id.iv_close_btn, "field 'ivCloseBtn'", ImageView.class);
    ivCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlH5BindIndoorDev = Utils.findRequiredViewAsType(source, R.id.rl_h5_bind_indoor_dev, "field 'rlH5BindIndoorDev'", RelativeLayout.class);
    target.tvBindHintOne = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint_one, "field 'tvBindHintOne'", TextView.class);
    target.tvBindHintTwo = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint_two, "field 'tvBindHintTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_bind_hint, "field 'btnCloseBindHint' and method 'onViewClicked'");
    target.btnCloseBindHint = Utils.castView(view, R.id.btn_close_bind_hint, "field 'btnCloseBindHint'", Button.class);
    btnCloseBindHintView = view;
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
    E1ProDialogBaseActivity target = this.target;
    // A second call finds target already null and throws rather than doing nothing. The field is
    // cleared before any other step, so a retry after a failure partway through also throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected once the activity lets go of its
    // layout, and makes any later use of them fail with a NullPointerException.
    target.ivCloseDialogBtn = null;
    target.ivCloseDialogBtnOne = null;
    target.ivCloseDialogBtnTwo = null;
    target.tvE1proDialogHint = null;
    target.ivE1proDialogHint = null;
    target.tvIKnowBtn = null;
    target.rlEproLockDialog = null;
    target.rlEproDoorDialog = null;
    target.tvEproTemPassCopy = null;
    target.tvEproTemPassSms = null;
    target.rlEproTemPassDialog = null;
    target.etOpenLockNick = null;
    target.ivClearEt = null;
    target.tvCancelBtn = null;
    target.tvSaveBtn = null;
    target.linearChangeOpenLockParent = null;
    target.rlD1UnlockRemind = null;
    target.btnCloseUnlockRemind = null;
    target.rlVideoNotViewParent = null;
    target.tvDevNick = null;
    target.ivCloseEcoMode = null;
    target.rlH5DoorDialog = null;
    target.ivCloseBtn = null;
    target.rlH5BindIndoorDev = null;
    target.tvBindHintOne = null;
    target.tvBindHintTwo = null;
    target.btnCloseBindHint = null;

    // Each listener captured the activity, so removing it breaks the view-to-activity reference.
    // The stored view is used because the activity's field was nulled above.
    ivCloseDialogBtnView.setOnClickListener(null);
    ivCloseDialogBtnView = null;
    ivCloseDialogBtnOneView.setOnClickListener(null);
    ivCloseDialogBtnOneView = null;
    ivCloseDialogBtnTwoView.setOnClickListener(null);
    ivCloseDialogBtnTwoView = null;
    tvIKnowBtnView.setOnClickListener(null);
    tvIKnowBtnView = null;
    tvEproTemPassCopyView.setOnClickListener(null);
    tvEproTemPassCopyView = null;
    tvEproTemPassSmsView.setOnClickListener(null);
    tvEproTemPassSmsView = null;
    ivClearEtView.setOnClickListener(null);
    ivClearEtView = null;
    tvCancelBtnView.setOnClickListener(null);
    tvCancelBtnView = null;
    tvSaveBtnView.setOnClickListener(null);
    tvSaveBtnView = null;
    btnCloseUnlockRemindView.setOnClickListener(null);
    btnCloseUnlockRemindView = null;
    ivCloseEcoModeView.setOnClickListener(null);
    ivCloseEcoModeView = null;
    ivCloseBtnView.setOnClickListener(null);
    ivCloseBtnView = null;
    btnCloseBindHintView.setOnClickListener(null);
    btnCloseBindHintView = null;
  }
}
