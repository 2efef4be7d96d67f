/*
 * Connects AliFaceActivity's annotated fields to the views found under a source view and routes
 * clicks from the nine buttons to onViewClicked. The constructor looks up each id, casts it to the
 * field's type, and for clickable ones stores the view and attaches a debouncing listener. The
 * stored views let unbind detach those listeners later without searching the hierarchy again.
 * unbind nulls every field on the activity and may run only once after construction; a second call
 * throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity.alifacetest;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AliFaceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings as already cleared.
   */
  private AliFaceActivity target;

  /**
   * The button view fields exist only so unbind can remove the listener set here; text views and
   * the progress bar have no such field.
   */
  private View btnSetFaceInfoView;

  private View btnRegisterView;

  private View btnRenameView;

  private View btnMoveView;

  private View btnRemoveView;

  private View btnRegisterTwoView;

  private View btnRenameTwoView;

  private View btnMoveTwoView;

  private View btnRemoveTwoView;

  /**
   * Runs on the UI thread because it touches views and installs listeners.
   */
  @UiThread
  public AliFaceActivity_ViewBinding(final AliFaceActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing id produces an error message
    // that points at them.
    view = Utils.findRequiredView(source, R.id.btn_set_face_info, "field 'btnSetFaceInfo' and method 'onViewClicked'");
    // castView checks that the found view is a Button before assigning it to the activity field.
    target.btnSetFaceInfo = Utils.castView(view, R.id.btn_set_face_info, "field 'btnSetFaceInfo'", Button.class);
    btnSetFaceInfoView = view;
    // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same lookup, cast, store and listener sequence as the button above, repeated for each
    // clickable id.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rename, "field 'btnRename' and method 'onViewClicked'");
    target.btnRename = Utils.castView(view, R.id.btn_rename, "field 'btnRename'", Button.class);
    btnRenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_move, "field 'btnMove' and method 'onViewClicked'");
    target.btnMove = Utils.castView(view, R.id.btn_move, "field 'btnMove'", Button.class);
    btnMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onViewClicked'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", Button.class);
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Text views need no listener, so lookup and cast happen in one call and no view reference is
    // kept.
    target.tvBackResult = Utils.findRequiredViewAsType(source, R.id.tv_back_result, "field 'tvBackResult'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register_two, "field 'btnRegisterTwo' and method 'onViewClicked'");
    target.btnRegisterTwo = Utils.castView(view, R.id.btn_register_two, "field 'btnRegisterTwo'", Button.class);
    btnRegisterTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Every listener forwards the clicked view itself, letting the single handler tell the buttons
    // apart by id.
    view = Utils.findRequiredView(source, R.id.btn_rename_two, "field 'btnRenameTwo' and method 'onViewClicked'");
    target.btnRenameTwo = Utils.castView(view, R.id.btn_rename_two, "field 'btnRenameTwo'", Button.class);
    btnRenameTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_move_two, "field 'btnMoveTwo' and method 'onViewClicked'");
    target.btnMoveTwo = Utils.castView(view, R.id.btn_move_two, "field 'btnMoveTwo'", Button.class);
    btnMoveTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_two, "field 'btnRemoveTwo' and method 'onViewClicked'");
    target.btnRemoveTwo = Utils.castView(view, R.id.btn_remove_two, "field 'btnRemoveTwo'", Button.class);
    btnRemoveTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDeviceIdTwo = Utils.findRequiredViewAsType(source, R.id.tv_device_id_two, "field 'tvDeviceIdTwo'", TextView.class);
    target.tvBackResultTwo = Utils.findRequiredViewAsType(source, R.id.tv_back_result_two, "field 'tvBackResultTwo'", TextView.class);
    // The progress bar is bound last; the activity's handler only toggles its visibility.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    AliFaceActivity target = this.target;
    // Guards against a double unbind: once target is null, any further call fails instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbind; code that
    // reads them afterward gets null.
    target.btnSetFaceInfo = null;
    target.btnRegister = null;
    target.btnRename = null;
    target.btnMove = null;
    target.btnRemove = null;
    target.tvBackResult = null;
    target.tvDeviceId = null;
    target.btnRegisterTwo = null;
    target.btnRenameTwo = null;
    target.btnMoveTwo = null;
    target.btnRemoveTwo = null;
    target.tvDeviceIdTwo = null;
    target.tvBackResultTwo = null;
    target.progress = null;

    // Removing each listener before dropping the reference stops a late click from calling
    // onViewClicked on an unbound activity.
    btnSetFaceInfoView.setOnClickListener(null);
    btnSetFaceInfoView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnRenameView.setOnClickListener(null);
    btnRenameView = null;
    btnMoveView.setOnClickListener(null);
    btnMoveView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    btnRegisterTwoView.setOnClickListener(null);
    btnRegisterTwoView = null;
    btnRenameTwoView.setOnClickListener(null);
    btnRenameTwoView = null;
    btnMoveTwoView.setOnClickListener(null);
    btnMoveTwoView = null;
    btnRemoveTwoView.setOnClickListener(null);
    btnRemoveTwoView = null;
  }
}
