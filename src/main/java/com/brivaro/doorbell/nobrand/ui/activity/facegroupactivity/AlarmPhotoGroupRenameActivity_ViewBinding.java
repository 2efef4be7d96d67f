/*
 * Connects AlarmPhotoGroupRenameActivity's view fields to its layout through ButterKnife's Utils
 * lookups, which throw if an id is missing or has the wrong type. Only the family nick grid is
 * interactive: item clicks pass the clicked child view and position to target.onItemClickListener.
 * unbind nulls all eight fields, detaches that item listener and throws if called again.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.MyGridView;

import butterknife.internal.Utils;

public class AlarmPhotoGroupRenameActivity_ViewBinding implements Unbinder {
  private AlarmPhotoGroupRenameActivity target;

  /**
   * The grid is kept here so unbind can remove its item listener after the target's field is
   * nulled.
   */
  private View gvFamilyNickView;

  @UiThread
  public AlarmPhotoGroupRenameActivity_ViewBinding(AlarmPhotoGroupRenameActivity target,
      View source) {
    this.target = target;

    View view;
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.llGroupHintParent = Utils.findRequiredViewAsType(source, R.id.ll_group_hint_parent, "field 'llGroupHintParent'", LinearLayout.class);
    target.llGroupLabelContentParent = Utils.findRequiredViewAsType(source, R.id.ll_group_label_content_parent, "field 'llGroupLabelContentParent'", RelativeLayout.class);
    target.linearGroupLabelContent = Utils.findRequiredViewAsType(source, R.id.linear_group_label_content, "field 'linearGroupLabelContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gv_family_nick_parent, "field 'gvFamilyNickParent' and method 'onItemClickListener'");
    target.gvFamilyNickParent = Utils.castView(view, R.id.gv_family_nick_parent, "field 'gvFamilyNickParent'", MyGridView.class);
    gvFamilyNickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClickListener(p1, p2);
      }
    });
    target.llFamilyNickParent = Utils.findRequiredViewAsType(source, R.id.ll_family_nick_parent, "field 'llFamilyNickParent'", LinearLayout.class);
    target.scrollEditContent = Utils.findRequiredViewAsType(source, R.id.scroll_edit_content, "field 'scrollEditContent'", ScrollView.class);
    target.rlGroupEditParent = Utils.findRequiredViewAsType(source, R.id.rl_group_edit_parent, "field 'rlGroupEditParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPhotoGroupRenameActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the item listener on the stored grid is detached right after.
    target.etGroupName = null;
    target.llGroupHintParent = null;
    target.llGroupLabelContentParent = null;
    target.linearGroupLabelContent = null;
    target.gvFamilyNickParent = null;
    target.llFamilyNickParent = null;
    target.scrollEditContent = null;
    target.rlGroupEditParent = null;

    ((AdapterView<?>) gvFamilyNickView).setOnItemClickListener(null);
    gvFamilyNickView = null;
  }
}
