/*
 * Binds ShareDevActivity's view fields to the views of its inflated layout and routes their clicks
 * back to the activity. The constructor finds each view by id under source, casts it to the
 * declared widget type and stores it on the target. The list forwards row taps to onItemClick, and
 * nine other views forward taps to the single onViewClick. This class keeps its own references to
 * those ten clickable views so that unbind can strip their listeners. unbind can succeed only
 * once, after which every bound field on the activity is null.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.widget.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareDevActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private ShareDevActivity target;

  /**
   * Kept only so unbind can remove the item-click listener; each ...View field below does the same
   * job for one click listener.
   */
  private View shareUserListView;

  private View btnShareDevFamilyView;

  private View btnShareDevFriendView;

  private View tvRefreshQrcodeView;

  private View btnSaveShareUserNicknameView;

  private View btnCancelShareUserView;

  private View linearShareWeChatView;

  private View linearShareQqView;

  private View linearShareContactsView;

  private View linearShareSaveView;

  /**
   * Must run on the UI thread, with source already holding every id used below. findRequiredView
   * and castView throw, quoting the description string, when an id is missing or the view has
   * another class. A layout change that drops or retypes one of these views therefore fails at
   * bind time.
   */
  @UiThread
  public ShareDevActivity_ViewBinding(ShareDevActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler method, because this one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.share_user_list, "field 'shareUserList' and method 'onItemClick'");
    target.shareUserList = Utils.castView(view, R.id.share_user_list, "field 'shareUserList'", MyListView.class);
    shareUserListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The parent view and row id are dropped; the activity gets only the tapped row view and
        // its position.
        target.onItemClick(itemView, position);
      }
    });
    // Views without a handler are found and cast in one call, and no reference is kept here
    // because unbind only has to clear the activity's field.
    target.linearShareDevOne = Utils.findRequiredViewAsType(source, R.id.linear_share_dev_one, "field 'linearShareDevOne'", ScrollView.class);
    target.tvShareHintTwo = Utils.findRequiredViewAsType(source, R.id.tv_share_hint_two, "field 'tvShareHintTwo'", TextView.class);
    target.tvShareHintThree = Utils.findRequiredViewAsType(source, R.id.tv_share_hint_three, "field 'tvShareHintThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_dev_family, "field 'btnShareDevFamily' and method 'onViewClick'");
    target.btnShareDevFamily = Utils.castView(view, R.id.btn_share_dev_family, "field 'btnShareDevFamily'", Button.class);
    btnShareDevFamilyView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the main thread has run. A fast double tap therefore reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine click sources call the same method with themselves as v, so onViewClick can
        // tell them apart only by v.getId().
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_dev_friend, "field 'btnShareDevFriend' and method 'onViewClick'");
    target.btnShareDevFriend = Utils.castView(view, R.id.btn_share_dev_friend, "field 'btnShareDevFriend'", Button.class);
    btnShareDevFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivShareQRcode = Utils.findRequiredViewAsType(source, R.id.iv_shareQRcode, "field 'ivShareQRcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh_qrcode, "field 'tvRefreshQrcode' and method 'onViewClick'");
    target.tvRefreshQrcode = Utils.castView(view, R.id.tv_refresh_qrcode, "field 'tvRefreshQrcode'", TextView.class);
    tvRefreshQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The field linearShareDevTwo is bound to id frame_share_dev_two and cast to FrameLayout, so
    // that id must be a FrameLayout in the layout.
    target.linearShareDevTwo = Utils.findRequiredViewAsType(source, R.id.frame_share_dev_two, "field 'linearShareDevTwo'", FrameLayout.class);
    target.etChangeShareUserNickname = Utils.findRequiredViewAsType(source, R.id.et_change_share_user_nickname, "field 'etChangeShareUserNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_share_user_nickname, "field 'btnSaveShareUserNickname' and method 'onViewClick'");
    target.btnSaveShareUserNickname = Utils.castView(view, R.id.btn_save_share_user_nickname, "field 'btnSaveShareUserNickname'", Button.class);
    btnSaveShareUserNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_share_user, "field 'btnCancelShareUser' and method 'onViewClick'");
    target.btnCancelShareUser = Utils.castView(view, R.id.btn_cancel_share_user, "field 'btnCancelShareUser'", Button.class);
    btnCancelShareUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.linearShareDevThree = Utils.findRequiredViewAsType(source, R.id.linear_share_dev_three, "field 'linearShareDevThree'", LinearLayout.class);
    target.linearRootView = Utils.findRequiredViewAsType(source, R.id.linear_root_view, "field 'linearRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_share_dev_wechat, "field 'linearShareWeChat' and method 'onViewClick'");
    target.linearShareWeChat = Utils.castView(view, R.id.linear_share_dev_wechat, "field 'linearShareWeChat'", LinearLayout.class);
    linearShareWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_share_dev_qq, "field 'linearShareQq' and method 'onViewClick'");
    target.linearShareQq = Utils.castView(view, R.id.linear_share_dev_qq, "field 'linearShareQq'", LinearLayout.class);
    linearShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_share_dev_contacts, "field 'linearShareContacts' and method 'onViewClick'");
    target.linearShareContacts = Utils.castView(view, R.id.linear_share_dev_contacts, "field 'linearShareContacts'", LinearLayout.class);
    linearShareContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_share_dev_save, "field 'linearShareSave' and method 'onViewClick'");
    target.linearShareSave = Utils.castView(view, R.id.linear_share_dev_save, "field 'linearShareSave'", LinearLayout.class);
    linearShareSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The views from here on have no handlers; each lookup is an independent search under source,
    // so their order does not matter.
    target.tvinvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitationCode, "field 'tvinvitationCode'", TextView.class);
    target.tvInvitationCodeCard = Utils.findRequiredViewAsType(source, R.id.tv_invitationCode_card, "field 'tvInvitationCodeCard'", TextView.class);
    // relativeRoot is cast to LinearLayout, so the view with id relative_root must be a
    // LinearLayout or binding throws.
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", LinearLayout.class);
    target.ivShareQRcodeCard = Utils.findRequiredViewAsType(source, R.id.iv_shareQRcode_card, "field 'ivShareQRcodeCard'", ImageView.class);
    target.tv_shareWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat, "field 'tv_shareWechat'", TextView.class);
    target.tv_shareQq = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tv_shareQq'", TextView.class);
    target.tv_shareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tv_shareContent'", TextView.class);
    target.linearChangeNick = Utils.findRequiredViewAsType(source, R.id.linear_change_nick, "field 'linearChangeNick'", LinearLayout.class);
    target.ivUserHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_head_portrait, "field 'ivUserHeadPortrait'", ImageView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
    target.etUserRemarkName = Utils.findRequiredViewAsType(source, R.id.et_user_remark_name, "field 'etUserRemarkName'", EditText.class);
    target.linearChangeNickE1pro = Utils.findRequiredViewAsType(source, R.id.linear_change_nick_e1pro, "field 'linearChangeNickE1pro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing this.target first makes a second unbind call throw
    // IllegalStateException rather than clearing an already cleared activity.
    ShareDevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.shareUserList = null;
    target.linearShareDevOne = null;
    target.tvShareHintTwo = null;
    target.tvShareHintThree = null;
    target.btnShareDevFamily = null;
    target.btnShareDevFriend = null;
    target.ivShareQRcode = null;
    target.tvRefreshQrcode = null;
    target.linearShareDevTwo = null;
    target.etChangeShareUserNickname = null;
    target.btnSaveShareUserNickname = null;
    target.btnCancelShareUser = null;
    target.linearShareDevThree = null;
    target.linearRootView = null;
    target.linearShareWeChat = null;
    target.linearShareQq = null;
    target.linearShareContacts = null;
    target.linearShareSave = null;
    target.tvinvitationCode = null;
    target.tvInvitationCodeCard = null;
    target.relativeRoot = null;
    target.ivShareQRcodeCard = null;
    target.tv_shareWechat = null;
    target.tv_shareQq = null;
    target.tv_shareContent = null;
    target.linearChangeNick = null;
    target.ivUserHeadPortrait = null;
    target.tvUserNick = null;
    target.etUserRemarkName = null;
    target.linearChangeNickE1pro = null;

    ((AdapterView<?>) shareUserListView).setOnItemClickListener(null);
    shareUserListView = null;
    // The anonymous listeners capture target, so removing them from the views also removes the
    // views' path back to the activity.
    btnShareDevFamilyView.setOnClickListener(null);
    btnShareDevFamilyView = null;
    btnShareDevFriendView.setOnClickListener(null);
    btnShareDevFriendView = null;
    tvRefreshQrcodeView.setOnClickListener(null);
    tvRefreshQrcodeView = null;
    btnSaveShareUserNicknameView.setOnClickListener(null);
    btnSaveShareUserNicknameView = null;
    btnCancelShareUserView.setOnClickListener(null);
    btnCancelShareUserView = null;
    linearShareWeChatView.setOnClickListener(null);
    linearShareWeChatView = null;
    linearShareQqView.setOnClickListener(null);
    linearShareQqView = null;
    linearShareContactsView.setOnClickListener(null);
    linearShareContactsView = null;
    linearShareSaveView.setOnClickListener(null);
    linearShareSaveView = null;
  }
}
