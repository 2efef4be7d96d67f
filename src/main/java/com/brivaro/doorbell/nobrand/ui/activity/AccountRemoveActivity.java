/*
 * Lets the signed-in user delete the account. initHelpers reads the account id, the login name and
 * the token from app-wide holders. The button opens a two-button dialog over a loading view.
 * Confirm starts a request that carries those three values. RemoveHandler closes the loading view
 * on every reply. A what of 2 carrying a result object with code 0 also logs the user out and
 * broadcasts an event.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.bean.BaseObjectBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import logging.Logger;

import f3.AppContextHolder;
import f3.UserSession;

import utils.AppUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import request.RemoveAccountRequest;

import dialog.DialogHelper;

import event.DeviceEvent;

/**
 * Account deletion screen. A confirmation dialog starts RemoveAccountRequest, and its result comes
 * back on handler.
 */
public class AccountRemoveActivity extends BaseActivity {
    /**
     * Built at field initialization on the thread constructing the activity. It holds the activity
     * only weakly, so replies arriving after the activity is collected are dropped.
     */
    private RemoveHandler handler = new RemoveHandler(this);
    /**
     * Holds the dialog builder while the dialog is showing; either button resets it to null.
     */
    private DialogHelper.DialogBuilder dialog = null;
    /**
     * These three are filled in initHelpers, which onCreate calls before any click can reach
     * showRemoveDialog, and they are passed unchanged to RemoveAccountRequest.
     */
    private String accountId;
    private String userName;
    private String userToken;
    @BindView(R.id.remove_account_btn)
    Button removeAccountBtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.account_remove_layout);
        ButterKnife.bind(this);
        initHelpers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears replies that are still queued when the activity is destroyed.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * No ids are listed here. AccountRemoveActivity_ViewBinding wires remove_account_btn to call
     * this method.
     */
    @OnClick
    public void onViewClicked(View view){
            int id = view.getId();
            switch (id){
                //注销按钮
                case R.id.remove_account_btn:
                    showRemoveDialog();
                    break;

                default:
                    break;
            }
    }
    /**
     * The loading view is shown before the dialog, with a 15000 ms limit. Cancel dismisses it;
     * confirm leaves it up until handler gets a result.
     */
    public void showRemoveDialog(){
        showLoading(15000);
        dialog = new DialogHelper.DialogBuilder(this);
        dialog.setMessage(R.string.remove_account_dialog_hint);
        dialog.setGravity(0);
        dialog.setButtonCount(2);
        dialog.setButtonTextColors(getResources().getColor(R.color.settings_right_tv_color_two),
                getResources().getColor(R.color.settings_delete_dev_tv_color));
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog and the loading view together, so the screen returns to its
                // state before the click.
                dialog.dismiss();
                dialog.cancel();
                AccountRemoveActivity.this.dialog = null;
                dismissLoading();
            }
        });
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request starts before the dialog closes. Its replies arrive on handler with
                // what values -1, 0, 1 or 2.
                new RemoveAccountRequest(handler, accountId,userName,userToken).start();
                dialog.dismiss();
                dialog.cancel();
                AccountRemoveActivity.this.dialog = null;
            }
        });
        dialog.create().show();
    }
    public void initHelpers(){
        AppContextHolder.getInstance().getUserName();
        userName = AppContextHolder.getInstance().getLoginName();
        userToken = AppContextHolder.getInstance().getLoginToken();
        // The account id comes from the user session for the app context, while the name and token
        // come from AppContextHolder.
        accountId = UserSession.getInstance(AppContextHolder.getContext()).getAccountId();
        LoadingDialog builder = new LoadingDialog(this);
    }
    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
        setTitleText(getString(R.string.remove_account));
    }
    /**
     * Static and holding the activity weakly, so a queued reply does not keep the activity alive.
     */
    private static class RemoveHandler extends Handler {
        private WeakReference<AccountRemoveActivity> activityRef;

        public RemoveHandler(AccountRemoveActivity activity) {
            activityRef = new WeakReference<AccountRemoveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AccountRemoveActivity context = activityRef.get();
            if (context != null) {
                switch (msg.what) {
                    // The what values -1, 0 and 1 only close the loading view and show the user no
                    // message.
                    case -1:
                        context.dismissLoading();
                        break;
                    case 0:
                        context.dismissLoading();
                        break;
                    case 1:
                        context.dismissLoading();
                        break;
                    // Only a what of 2 reads a result. If obj is not a BaseObjectBean, this case
                    // also just closes the loading view.
                    case 2:
                        context.dismissLoading();
                        if (msg.obj instanceof BaseObjectBean) {
                            BaseObjectBean objectResult = (BaseObjectBean) msg.obj;
                            int code = objectResult.getCode();
                            // Code 0 means the deletion was accepted: toast, log out via AppUtils,
                            // then post a DeviceEvent of type 224 on the default EventBus.
                            if (code == 0) {
                                Logger.showToastRes(context,R.string.remove_account_confirm_success);
                                AppUtils.getInstance(context).logout(context,DoorBellService.getInstance(),true);
                                EventBus.getDefault().post( new DeviceEvent(224));
                            } else {
                                Logger.error("C03DevSettingsActivity_MyHandler", " error code: ", code);
                                Logger.showToastRes(context, R.string.operation_failed);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
