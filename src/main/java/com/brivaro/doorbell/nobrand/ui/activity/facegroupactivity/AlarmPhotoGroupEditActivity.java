/*
 * Lets the user edit one face group of a device. The group's stored faces fill a grid, the other
 * group names appear as tappable labels, and the screen can rename the group, move or regroup
 * selected faces, delete faces, or change the push option. initData reads intent extras and
 * preferences, builds the grid adapter and the label rows, and the adapter hands the current
 * selection back through faces and partialFaces. The save button picks a rename, create or move
 * request from whether partialFaces is non-empty and whether nameChanged is set. HTTP callbacks,
 * background executors and helper tasks report through numbered messages to ActivityHandler, which
 * updates AlarmInfoManager records and ends the screen through finishWithSuccess, while several
 * paths skip their work once waitingForResponse is already clear.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.MyGridView;
import com.brivaro.doorbell.tools.file.DelLocalPicture;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import adapter.FaceGridAdapter;
import dialog.DialogHelper.DialogBuilder;
import callback.HttpCallback;
import dao.AlarmInfoManager;
import event.DeviceEvent;
import http.ActivityHelper;
import f3.HttpClient;
import logging.Logger;
import model.AlarmInfo;
import http.HttpRequestBuilder;
import o4.PreferenceHelper;
import tasks.DeleteFacesTask;
import task.DeleteVisitorsTask;
import tracker.ActivityTracker;
import t1.UrlBuilder;
import utils.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmPhotoGroupEditActivity extends BaseActivity {
    private final String TAG = AlarmPhotoGroupEditActivity.class.getSimpleName();

    @BindView(R.id.et_group_name)
    EditText etGroupName;                // 分组名称
    /**
     * Copied from the name field only when save is tapped, so moveFacesToGroup and handler cases
     * 2, 5 and 6 all see the name as it stood at that tap, not later edits.
     */
    private String newGroupName;
    @BindView(R.id.group_img_gridview)
    MyGridView groupImgGridview;        // 分组人脸
    @BindView(R.id.rl_del_group)
    RelativeLayout rlDelGroup;          // 删除分组
    @BindView(R.id.rl_group_push_set)
    RelativeLayout rlGroupPushSet;      // 推送设置
    @BindView(R.id.tv_push_options)
    TextView tvPushOptions;             // 推送设置选项
    @BindView(R.id.rl_group_edit_parent)
    RelativeLayout rlGroupEditParent;   // 界面根布局
    @BindView(R.id.linear_group_label_content)
    LinearLayout linearGroupLabelContent;       // 标签

    private ActivityHelper presenter;

    /**
     * groupBid and faceUid identify the group being edited; both come from the ungroup_entity
     * extra and feed the database query and the delete URL.
     */
    private String groupBid;
    private String faceUid;
    /**
     * Target group for a move: starts as faceUid, is switched by label taps or by typing a name
     * that matches a label, and is overwritten by the face_uid a create request returns.
     */
    private String selectedFaceUid;
    /**
     * Built once by ensurePopupWindow during initData; the push-setting click relies on that
     * having run.
     */
    private PopupWindow pushPopup = null;
    /**
     * Index of the label to highlight at start; the intent default of -1 matches no label, so none
     * is preselected.
     */
    private int defaultPosition;

    private FaceGridAdapter faceGroupAdapter;

    /**
     * Written only by the adapter's onFacesLoaded callback; faces is the selection that save and
     * delete act on, and a non-empty partialFaces steers save toward create or move.
     */
    private List<AlarmInfo> faces, partialFaces;
    /**
     * Filled by deleteFaces after the server accepts the delete, then read by handler case 100 to
     * remove local pictures and database rows.
     */
    private List<AlarmInfo> alarmInfos = null;
    private DevFaceGroupDataEntity ungroupEntity;
    private List<DevFaceGroupDataEntity> groupEntities;
    /**
     * Points at the dialog currently being built or shown; every button handler sets it back to
     * null after closing.
     */
    private DialogBuilder dialog = null;

    /**
     * 0 selects the push icon in handler case 1; 1 or any other value selects the no-push icon.
     */
    private int pushState = 0;
    private int hintLabelIndex;
    /**
     * True when the typed name matches no label name; GroupNameWatcher sets it on every edit, and
     * save reads it to choose between a new name and an existing group.
     */
    private boolean nameChanged;

    /**
     * Read from preferences in initData and passed into every request URL or form.
     */
    private String uid, token, deviceId;
    /**
     * One map reused across requests and cleared before each fill, so values from an earlier
     * request never leak into the next form.
     */
    private Map<String, String> requestParams;
    private PreferenceHelper prefs;
    private String serverIp;

    /**
     * Static, so all instances of this activity share the arrays and the latest initData
     * overwrites them; labelUids[i] must belong to labelNames[i], since both are read by the same
     * index.
     */
    private static String[] labelNames;
    private static String[] labelUids;
    private Map<String, String> extraParams = null;
    /**
     * Single handler for all asynchronous results; it is also passed to the grid adapter and the
     * helper tasks so they can post back to the main thread.
     */
    private final ActivityHandler uiHandler = new ActivityHandler(this);

    /**
     * Tip dialog that onLoadComplete shows while the hint_flag preference is still false.
     */
    public void showHintDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.group_click_hint_layout, null);
        dialog = new DialogBuilder(this);
        dialog.setView(dialogView);
        dialog.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
        dialog.setNegativeButton(R.string.dev_face_photo_show_ten,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Only this button stores hint_flag, so the tip stops appearing on later
                        // loads; the other button just closes it this time.
                        prefs.putBoolean("hint_flag", true);
                        dialog.dismiss();
                        dialog.cancel();
                        // The listener's dialog parameter shadows the field, so the qualified name
                        // is needed to clear the field itself.
                        AlarmPhotoGroupEditActivity.this.dialog = null;
                    }
                });
        dialog.setPositiveButton(R.string.know,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        AlarmPhotoGroupEditActivity.this.dialog = null;
                    }
                });
        dialog.create().show();
    }

    @OnClick({R.id.rl_del_group, R.id.rl_group_push_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_group_push_set:
                // The popup is anchored at the bottom of the root layout, and its buttons are
                // bound on every open; binding again simply replaces the listeners with fresh
                // instances.
                pushPopup.showAtLocation(rlGroupEditParent, Gravity.BOTTOM, 0, 0);
                bindPopupButtons();
                break;

            case R.id.rl_del_group:
                // Deleting needs at least one selected face; with none, only a hint toast is
                // shown.
                if (faces == null || faces.size() <= 0) {
                    Logger.toast(AlarmPhotoGroupEditActivity.this, R.string.dev_face_unselect_hint);
                } else {
                    dialog = new DialogBuilder(AlarmPhotoGroupEditActivity.this);
                    // A non-empty partialFaces switches the confirmation text to the
                    // partial-delete wording; the action taken on confirm is the same either way.
                    if (partialFaces != null && partialFaces.size() > 0) {
                        dialog.setMessage(R.string.dev_face_photo_part_del_hint);
                    } else {
                        dialog.setMessage(R.string.dev_face_photo_del_hint);
                    }

                    dialog.setMessageGravity(0);
                    dialog.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
                    dialog.setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                    AlarmPhotoGroupEditActivity.this.dialog = null;
                                }
                            });
                    dialog.setPositiveButton(R.string.dev_face_photo_del_hint_one,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Passes the current selection list; deleteFaces copies it
                                    // only after the server reports success.
                                    deleteFaces(faces); // 删除分组和人脸

                                    dialog.dismiss();
                                    dialog.cancel();
                                    AlarmPhotoGroupEditActivity.this.dialog = null;
                                }
                            });
                    dialog.create().show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Order matters here: the name watcher is attached before buildLabelButtons, so the default
     * label's setText runs through GroupNameWatcher and leaves selectedFaceUid on that label's
     * uid, which the debug log below then shows. Views must already be bound, since etGroupName is
     * used at once.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        nameChanged = false;
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }
        deviceId = getUserName();

        // All three values come from the same preference store the save handler later reads
        // thumb_path from.
        serverIp = prefs.getString("server_ip_new");
        uid = prefs.getString("uid");
        token = prefs.getString("token");

        etGroupName.setOnTouchListener(new GroupEditTouchListener());
        etGroupName.addTextChangedListener(new GroupNameWatcher());

        // Reads the label index and the parallel name and uid arrays that buildLabelButtons and
        // GroupNameWatcher use.
        defaultPosition = getIntent().getIntExtra("default_group_position", -1);
        boolean isCreatGroup = getIntent().getBooleanExtra("isCreatGroup", false);
        labelNames = getIntent().getStringArrayExtra("group_name_arrays");
        labelUids = getIntent().getStringArrayExtra("group_uid_arrays");

        // Supplies groupBid and faceUid; selectedFaceUid starts equal to faceUid, so an untouched
        // save targets the group being edited.
        ungroupEntity = (DevFaceGroupDataEntity) getIntent().getSerializableExtra("ungroup_entity");
        if (StringUtils.isNotBlank(ungroupEntity.toString())) {
            groupBid = ungroupEntity.getBid();
            faceUid = ungroupEntity.getFace_uid();
            String faceName = ungroupEntity.getFace_name();
            selectedFaceUid = faceUid;
        }

        // Entities are loaded before the adapter is created, so the grid opens with the stored
        // faces; with no stored rows groupEntities stays null and the adapter receives null.
        loadFaceGroupEntities();

        refreshGroupGrid();

        // Set after refreshGroupGrid, because that call is what creates faceGroupAdapter.
        faceGroupAdapter.setDataListener(new FaceGridAdapter.DataListener() {

            @Override
            public void onLoadComplete() {
                // hint_flag is stored only by the tip dialog's negative button, so the tip keeps
                // appearing on each load until that button is used.
                if (!prefs.getBoolean("hint_flag")) {
                    showHintDialog();
                }
            }

            @Override
            public void onFacesLoaded(List<AlarmInfo> faces, List<AlarmInfo> partialFaces) {
                AlarmPhotoGroupEditActivity.this.faces = faces;
                AlarmPhotoGroupEditActivity.this.partialFaces = partialFaces;
            }
        });

        buildLabelButtons();

        Logger.debug("test_group:", " 默认数据-->select_face_uid: ", selectedFaceUid);

        ensurePopupWindow();
    }

    /**
     * 构建标签按钮
     */
    private void buildLabelButtons() {
        // Lays labels into horizontal rows by weight: a name shorter than 4 characters weighs 1,
        // shorter than 8 weighs 2, longer weighs 3. A row is closed as soon as its weight reaches
        // 5, so a row can total 5 or 6, and any remainder forms a last, shorter row.
        if ((labelNames != null) && (labelNames.length > 0)) {
            int lenth = labelNames.length;
            LinearLayout.LayoutParams linear_layout_params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            linear_layout_params.setMargins(10, 3, 10, 3);

            List<TextView> subviews = new ArrayList<TextView>();
            int subv_weightsum = 0;
            for (int i = 0; i < lenth; i++) {
                final int position = i;
                String labelName = labelNames[i];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                int len = labelName.length();
                // Example: "Mom" (3 chars) weighs 1, "Friends" (7) weighs 2, and "Colleagues" (10)
                // weighs 3, so the running sum goes 1, 3, 6 and the three share one row.
                if (len < 4) {
                    params.weight = 1;
                    subv_weightsum += 1;
                } else {
                    if (len < 8) {
                        params.weight = 2;
                        subv_weightsum += 2;
                    } else {
                        params.weight = 3;
                        subv_weightsum += 3;
                    }
                }
                // Width 0 with a weight makes each label take a share of the row width in
                // proportion to its weight, rather than its text width.
                params.width = 0;
                params.setMargins(10, 5, 10, 5);

                final TextView labelView = (TextView) LayoutInflater.from(this).inflate(R.layout.face_group_name_btn, null);
                labelView.setText(labelName);
                // The reset triggered by setText below only walks rows already attached, and this
                // label still sits in subviews, so its highlight survives.
                if (i == defaultPosition) {
                    labelView.setBackgroundResource(R.drawable.btn_group_name_select);
                    labelView.setTextColor(Color.rgb(255, 255, 255));
                    etGroupName.setText(labelName);
                }

                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nameChanged = false;
                        // The label text and the captured position pick the uid, so a tap always
                        // selects the uid at the same index as the name.
                        String labelName = (String) labelView.getText();
                        String labelUid = AlarmPhotoGroupEditActivity.labelUids[position];
                        selectGroupName(labelUid, labelName, labelView);
                    }
                });

                labelView.setTag(labelName);
                labelView.setLayoutParams(params);
                labelView.setGravity(Gravity.CENTER);
                subviews.add(labelView);

                // Example: weights 3 then 3 make the sum 6, so both labels go into one row and the
                // counter starts again at 0.
                if (subv_weightsum >= 5) {
                    LinearLayout linear_layout = new LinearLayout(this);
                    linear_layout.setOrientation(LinearLayout.HORIZONTAL);
                    linear_layout.setLayoutParams(linear_layout_params);
                    for (TextView textView : subviews) {
                        linear_layout.addView(textView);
                    }
                    linearGroupLabelContent.addView(linear_layout);

                    subviews.clear();
                    subv_weightsum = 0;
                }
            }

            // Flushes labels whose weights never reached 5, such as a single trailing name of
            // weight 2.
            if (!subviews.isEmpty()) {
                LinearLayout linear_layout = new LinearLayout(this);
                linear_layout.setOrientation(LinearLayout.HORIZONTAL);
                linear_layout.setLayoutParams(linear_layout_params);
                for (TextView textView : subviews) {
                    linear_layout.addView(textView);
                }
                linearGroupLabelContent.addView(linear_layout);

                subviews.clear();
            }

        }
    }

    /**
     * 重新设置标签样式
     */
    public void resetLabelStyles() {
        // Assumes every child of linearGroupLabelContent is a row LinearLayout of TextViews, as
        // buildLabelButtons adds them; any other child there would fail the cast.
        int childCount = linearGroupLabelContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout layout = (LinearLayout) linearGroupLabelContent.getChildAt(i);
            int count = layout.getChildCount();
            for (int j = 0; j < count; j++) {
                TextView textView = (TextView) layout.getChildAt(j);
                textView.setBackgroundResource(R.drawable.btn_group_name_default);
                textView.setTextColor(Color.rgb(102, 102, 102));
            }
        }
    }

    /**
     * 初始化选择的标签
     */
    public void selectGroupName(String labelUid, String labelName, TextView textView) {
        // Setting the text fires GroupNameWatcher, which clears every label's style and resets
        // selectedFaceUid. The label's uid and highlight must therefore be applied
        // after this call, or they would be undone.
        if (StringUtils.isNotBlank(labelName)) {
            etGroupName.setText(labelName);
        }

        // A blank uid leaves the value the watcher just chose, which is the matching label's uid
        // or faceUid.
        if (StringUtils.isNotBlank(labelUid)) {
            selectedFaceUid = labelUid;
        }

        // Resetting first and then styling one view leaves exactly one highlighted label.
        resetLabelStyles();
        textView.setBackgroundResource(R.drawable.btn_group_name_select);
        textView.setTextColor(Color.rgb(255, 255, 255));
    }

    /**
     * Creates the push popup at most once and makes sure it starts closed.
     */
    private void ensurePopupWindow() {
        // 推送设置弹窗
        if (pushPopup == null) {
            LayoutInflater popInflater = getLayoutInflater();
            View popupView = popInflater.inflate(R.layout.group_push_set_layout, null);
            pushPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable, outside-touchable and with a background set, the popup takes the back key
            // and closes on taps outside it.
            pushPopup.setFocusable(true);
            pushPopup.setOutsideTouchable(true);
            pushPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        if (pushPopup.isShowing()) {
            pushPopup.dismiss();
        }
    }

    /**
     * Looks the views up in the popup content each time; they belong to the one content view
     * inflated in ensurePopupWindow.
     */
    private void bindPopupButtons() {
        TextView tv_not_push = (TextView) pushPopup.getContentView().findViewById(R.id.tv_not_push_remind);
        TextView tv_push = (TextView) pushPopup.getContentView().findViewById(R.id.tv_push_remind);
        Button pop_cancel = (Button) pushPopup.getContentView().findViewById(R.id.pop_cancel);

        // One listener class switches on the view id, so the three views can share it.
        tv_not_push.setOnClickListener(new PushOptionsClickListener());
        tv_push.setOnClickListener(new PushOptionsClickListener());
        pop_cancel.setOnClickListener(new PushOptionsClickListener());
    }

    private void dismissPopup() {
        if (pushPopup != null) {
            pushPopup.dismiss();
        }
    }

    /**
     * Each choice closes the popup first; only the two reminder options send a request.
     */
    class PushOptionsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.tv_not_push_remind:
                    dismissPopup();
                    // State 1 stands for no reminder and 0 for reminder, the same values handler
                    // case 1 maps to the no-push and push icons.
                    requestPushOptions(false, 1); //不提醒
                    break;

                case R.id.tv_push_remind:
                    dismissPopup();
                    requestPushOptions(false, 0); //推送提醒
                    break;

                case R.id.pop_cancel:
                    dismissPopup();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * With isself true the call reads the current option, taking pushState from the response's
     * enabled field; with isself false it applies the given state. Both modes send message 1 on
     * code 0, so the icon is redrawn from pushState.
     */
    public void requestPushOptions(boolean isself, int state) {
        // Loading dialog and short timeout are started before the request; each callback path
        // calls endPushLoading to stop the timeout.
        createDialog(this, -1, false);
        startShortTimeout();

        final String userGroupPushOptionsUrl = null;
        // 目录分组推送设置请求接口
        if (StringUtils.isBlank(userGroupPushOptionsUrl)) {
            Logger.error(TAG, " userGroupPushOptionsUrl is null... ");
            endPushLoading();
            return;
        }
        HttpRequestBuilder.get()
                .url(userGroupPushOptionsUrl)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        endPushLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        endPushLoading();
                        if (StringUtils.isNotBlank(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.getInt("code");
                                // enabled is read before code is checked, so in read mode
                                // pushState is updated even when code is non-zero.
                                if (isself) {
                                    pushState = jsonObject.getInt("enabled");
                                }
                                if (code == 0) {
                                    Message message = new Message();
                                    message.what = 1;
                                    // Only an applied change takes the requested state, posts the
                                    // sticky event 122 and shows the success toast.
                                    if (!isself) {
                                        pushState = state;
                                        EventBus.getDefault().postSticky(new DeviceEvent(122));
                                        Logger.toast(AlarmPhotoGroupEditActivity.this, R.string.setting_success);
                                    }

                                    uiHandler.sendMessage(message);
                                } else {
                                    // Shown for any non-zero code, in read mode as well as when
                                    // applying a change.
                                    Logger.toast(AlarmPhotoGroupEditActivity.this, R.string.setting_failed);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Stops the timeout and clears waitingForResponse; the flip runs only when the flag is true,
     * so it always ends false.
     */
    public void endPushLoading() {
        cancelTimeout();
        if (!waitingForResponse) return;
        waitingForResponse = !waitingForResponse;
    }

    /**
     * Same as endPushLoading, but a flag that is already clear is logged.
     */
    public void endRequestWithTimeout() {
        cancelTimeout();
        if (!waitingForResponse) {
            Logger.error("", " DoorBellDetails result reqTimeout !!");
            return;
        }
        waitingForResponse = !waitingForResponse;
    }

    /**
     * The finish runs 50 ms later through uiHandler, and the sticky event 158 is posted right
     * before it; if onDestroy runs first, removeCallbacksAndMessages drops this runnable.
     */
    public void finishWithSuccess() {
        endRequestWithTimeout();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().postSticky(new DeviceEvent(158));
                AlarmPhotoGroupEditActivity.this.finish();
            }
        }, 50);
    }

    /**
     * A failure arriving after the flag was cleared only logs; otherwise message 3 makes the
     * handler show the network-error toast.
     */
    public void onRequestFailed() {
        hideDialog();
        if (!waitingForResponse) {
            Logger.error("", " DoorBellDetails result reqTimeout !!");
            return;
        }
        waitingForResponse = !waitingForResponse;
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * Runs only when deviceId, groupBid and faceUid are all non-blank; an empty or null query
     * leaves groupEntities as it was, so a refresh then keeps the previous grid data.
     */
    private void loadFaceGroupEntities() {
        if (StringUtils.isNotBlank(deviceId)
                && StringUtils.isNotBlank(groupBid)
                && StringUtils.isNotBlank(faceUid)) {
            List<AlarmInfo> infos = AlarmInfoManager.getInstance().queryGroupFaces(deviceId, groupBid, faceUid);
            if ((infos != null) && (infos.size() > 0)) {
                groupEntities = new ArrayList<>();
                for (int i = 0; i < infos.size(); i++) {
                    DevFaceGroupDataEntity entity = new DevFaceGroupDataEntity();
                    String aid = infos.get(i).getAid();
                    String fid = infos.get(i).getFid();
                    // The picture reference is the record's serviceContext.
                    String picUrl = infos.get(i).getServiceContext();
                    String faceName = infos.get(i).getFaceName();
                    String pvid = infos.get(i).getPvid();
                    String time = infos.get(i).getTime();
                    int type = infos.get(i).getType();
                    entity.setAid(aid);
                    // bid and face_uid come from the group being edited, not from the row, so
                    // every entity is tagged with this group.
                    entity.setBid(groupBid);
                    entity.setFace_name(faceName);
                    entity.setFace_uid(faceUid);
                    entity.setFid(fid);
                    entity.setPvid(pvid);
                    entity.setTime(time);
                    entity.setType(type);
                    entity.setServiceContext(picUrl);
                    groupEntities.add(entity);
                }
            }
        }
    }

    /**
     * 更新组内人脸刷新
     */
    public void refreshGroupGrid() {
        // The adapter is created once with the handler; later calls only hand it the current
        // groupEntities.
        if (faceGroupAdapter == null) {
            faceGroupAdapter = new FaceGridAdapter(this, deviceId, uiHandler, groupEntities);
            groupImgGridview.setAdapter(faceGroupAdapter);
        } else {
            faceGroupAdapter.updateData(groupEntities);
        }
    }

    private void createFaceGroup(String serverIp, String uid, String token, final String bid, String faceName, String imgPath) {
        // Joins the selected aids with commas, for example aids 11, 12 and 13 become "11,12,13";
        // while the running value is blank, the next aid replaces it instead of being appended.
        String aids = null;
        if ((faces != null) && (faces.size() > 0)) {
            for (int i = 0; i < faces.size(); i++) {
                String aid = faces.get(i).getAid();
                if (StringUtils.isBlank(aids)) {
                    aids = aid;
                } else {
                    aids = aids + "," + aid;
                }
            }
        }

        String creatGroupUrl = UrlBuilder.createFaceGroupUrl(serverIp);
        Logger.debug(TAG, " creatGroupUrl: ", creatGroupUrl);

        createDialog(this, -1, false);
        startShortTimeout();

        // Reusing the map means earlier keys such as face_uid from a rename are removed before
        // this form is filled.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        } else {
            requestParams.clear();
        }
        requestParams.put("uid", uid);
        requestParams.put("token", token);
        // device_id carries the bid argument, which the save handler fills with groupBid.
        requestParams.put("device_id", bid);
        requestParams.put("face_name", faceName);
        if (StringUtils.isNotBlank(aids)) {
            requestParams.put("aids", aids);
            Logger.debug(TAG, " aids: ", aids);
        }

        // The thumbnail at imgPath is sent as file field upload named thumb, together with the
        // form fields.
        HttpRequestBuilder.post().params(requestParams)
                .addFile("upload",
                        "thumb",
                        new File(imgPath))
                .url(creatGroupUrl)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        e.printStackTrace();
                        onRequestFailed();
                        Logger.debug(TAG, " e.getMessage().toString(): ", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A null response is only logged: no message is sent, so the handler
                            // never finishes the screen for this call.
                            if (response == null) {
                                Logger.debug(TAG, " createFaceGroup Failed, response == null !!!");
                            } else {
                                Logger.debug(TAG, " response.toString(): ", response);
                                JSONObject json = new JSONObject(response);
                                // optInt returns 0 when code is absent, and 0 is the value case 6
                                // treats as success.
                                int result = json.optInt("code");
                                String face_uid = json.optString("face_uid");
                                // Stored before message 6 is sent, so case 6 writes the new
                                // group's uid into the local records; optString gives an empty
                                // string when face_uid is missing.
                                selectedFaceUid = face_uid;
                                Message msg = new Message();
                                msg.what = 6;
                                msg.arg1 = result;
                                uiHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 修改分组名称
     */
    private void setFaceGroupNick(String serverIp,
                                 String uid,
                                 String token,
                                 String bid,
                                 String face_uid,
                                 String faceName,
                                 String thumb_path) {
        // Builds the same comma-joined aid list as createFaceGroup, for example "11,12" for two
        // selected faces, and sends it only when non-blank.
        String aids = null;
        if ((faces != null) && (faces.size() > 0)) {
            for (int i = 0; i < faces.size(); i++) {
                String aid = faces.get(i).getAid();
                if (StringUtils.isBlank(aids)) {
                    aids = aid;
                } else {
                    aids = aids + "," + aid;
                }
            }
        }

        String setGroupNickUrl = UrlBuilder.setFaceGroupNickUrl(serverIp);
        Logger.debug(TAG, " setGroupNickUrl: ", setGroupNickUrl);

        createDialog(this, -1, false);
        startShortTimeout();

        if (requestParams == null) {
            requestParams = new HashMap<>();
        } else {
            requestParams.clear();
        }
        requestParams.put("uid", uid);
        requestParams.put("token", token);
        requestParams.put("device_id", bid);
        // Unlike a create, the rename names the existing group through face_uid.
        requestParams.put("face_uid", face_uid);
        requestParams.put("face_name", faceName);
        if (StringUtils.isNotBlank(aids)) {
            requestParams.put("aids", aids);
            Logger.debug(TAG, " aids: ", aids);
        }

        HttpRequestBuilder.post().params(requestParams)
                .addFile("upload",
                        "thumb",
                        new File(thumb_path))
                .url(setGroupNickUrl)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        e.printStackTrace();
                        onRequestFailed();
                        Logger.debug(TAG, " e.getMessage().toString(): ", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (response == null) {
                                Logger.debug(TAG, " setFaceGroupNick Failed, response == null !!!");
                            } else {
                                Logger.debug(TAG, " response.toString(): ", response);
                                JSONObject json = new JSONObject(response);

                                int result = json.optInt("code");
                                Message msg = new Message();
                                // Case 5 reads the server code from arg1, 0 meaning success.
                                msg.what = 5;
                                msg.arg1 = result;
                                uiHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 将人脸放入已分组
     */
    public void moveFacesToGroup() {
        // Needs a non-empty faces list, but only partialFaces supplies the aids sent to the task;
        // with no partial selection the list is empty.
        if ((faces != null) && (faces.size() > 0)) {
            final List<String> aidlist = new ArrayList<>();
            if ((partialFaces != null) && (partialFaces.size() > 0)) {
                String aid;
                for (int i = 0; i < partialFaces.size(); i++) {
                    aid = partialFaces.get(i).getAid();
                    aidlist.add(aid);
                    Logger.debug(TAG, " 移动分组aid: ", aid);
                }
            }

            createDialog(AlarmPhotoGroupEditActivity.this, -1, false);
            startShortTimeout();

            // A fresh single-thread executor per call; shutdown right after submit still lets the
            // queued task run, and then the thread ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // groupBid, faceUid, selectedFaceUid and newGroupName are read when the
                    // runnable runs, so they reflect the values at that moment.
                    DeleteFacesTask deleteFacesTask = new DeleteFacesTask(
                            AlarmPhotoGroupEditActivity.this, uiHandler, groupBid, faceUid, selectedFaceUid, newGroupName);

                    // 传递移动到目标分组的aid集合
                    deleteFacesTask.execute(aidlist);
                }
            });
            executor.shutdown();
        } else {
            Logger.toast(AlarmPhotoGroupEditActivity.this, R.string.dev_face_unselect_hint);
        }
    }


    /**
     * 删除整个分组
     */
    public void deleteGroup() {
        // Sends a blocking GET for the delete URL on a background thread; a blank URL skips the
        // call entirely.
        final String url = UrlBuilder.deleteFaceGroupUrl(serverIp, uid, token, groupBid, faceUid);
        if (StringUtils.isNotBlank(url)) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    String delGroupResult = HttpClient.get(url, null);
                    if (StringUtils.isNotBlank(delGroupResult)) {
                        Logger.debug(TAG, " 删除分组返回: ", delGroupResult);
                        try {
                            JSONObject json = new JSONObject(delGroupResult);
                            // getInt throws when code is missing, and that JSONException is only
                            // printed.
                            int result = json.getInt("code");
                            // Success needs no action here; the failure branch hides the dialog
                            // and clears waitingForResponse if still set.
                            if (result == 0) {
                                // 删除分组成功
                                // 此处不做操作
                            } else {
                                // 删除分组失败
                                hideDialog();
                                if (!waitingForResponse) return;
                                waitingForResponse = !waitingForResponse;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            executor.shutdown();
        }
    }


    /**
     * 删除人脸
     */
    public void deleteFaces(final List<AlarmInfo> alarmInfos) {
        // Deletes on the server through the URL built from serverIp, uid, token, groupBid and
        // faceUid, then, on code 0, hands the aids of the given records to DeleteVisitorsTask.
        createDialog(this, -1, false);
        startShortTimeout();

        final String url = UrlBuilder.deleteFaceGroupUrl(serverIp, uid, token, groupBid, faceUid);
        if (StringUtils.isNotBlank(url)) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    String delGroupResult = HttpClient.get(url, null);
                    if (StringUtils.isNotBlank(delGroupResult)) {
                        try {
                            JSONObject json = new JSONObject(delGroupResult);
                            int result = json.getInt("code");
                            if (result == 0) {
                                // 删除分组成功
                                AlarmPhotoGroupEditActivity.this.alarmInfos = new ArrayList<>();
                                AlarmPhotoGroupEditActivity.this.alarmInfos.addAll(alarmInfos);

                                // An empty list stops here, so nothing further is started after
                                // the server delete.
                                if (!AlarmPhotoGroupEditActivity.this.alarmInfos.isEmpty()) {
                                    int lenth = AlarmPhotoGroupEditActivity.this.alarmInfos.size();
                                    String[] aids = new String[lenth];
                                    for (int i = 0; i < lenth; i++) {
                                        aids[i] = AlarmPhotoGroupEditActivity.this.alarmInfos.get(i).getAid();
                                    }
                                    // The first record's serviceContext is passed once for the
                                    // whole batch.
                                    AlarmInfo tempAlarm = AlarmPhotoGroupEditActivity.this.alarmInfos.get(0);
                                    // Built with uiHandler and 100, the value that handler case
                                    // 100 handles.
                                    DeleteVisitorsTask deleteTask = new DeleteVisitorsTask(AlarmPhotoGroupEditActivity.this, uiHandler, 100);
                                    deleteTask.deleteVisitors(aids, tempAlarm.getServiceContext(), null, AlarmPhotoGroupEditActivity.this.groupBid);
                                }
                            } else {
                                // 删除分组失败
                                hideDialog();
                                if (!waitingForResponse) return;
                                waitingForResponse = !waitingForResponse;
                                // The error toast is shown only when the flag was still set; a
                                // repeated failure returns silently.
                                Logger.toast(AlarmPhotoGroupEditActivity.this, R.string.internet_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            executor.shutdown();
        }
    }


    /**
     * Static with a weak reference, so a pending message does not keep a destroyed activity alive;
     * messages that arrive after it is gone are only logged.
     */
    public static class ActivityHandler extends Handler {
        private final String TAG = ActivityHandler.class.getSimpleName();
        private final WeakReference<AlarmPhotoGroupEditActivity> activityRef;

        public ActivityHandler(AlarmPhotoGroupEditActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AlarmPhotoGroupEditActivity activity = activityRef.get();
            if (activity != null) {
                Drawable nav_up;
                switch (msg.what) {
                    case 0:
                        // Sent from onCreate after 100 ms; reads the current push option.
                        activity.requestPushOptions(true, 0);
                        break;

                    case 1:
                        // Redraws the push-option icon from pushState: 0 selects the push icon, 1
                        // or any other value the no-push icon.
                        switch (activity.pushState) {
                            case 0:
                                nav_up = activity.getResources().getDrawable(R.drawable.group_push_bottom);
                                break;

                            case 1:
                                nav_up = activity.getResources().getDrawable(R.drawable.group_nopush_bottom);
                                break;

                            default:
                                nav_up = activity.getResources().getDrawable(R.drawable.group_nopush_bottom);
                                break;
                        }
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        activity.tvPushOptions.setCompoundDrawables(nav_up, null, null, null);
                        break;

                    case 2:
                        // msg.obj must be a Boolean; anything else fails this cast.
                        boolean isSuccess = (boolean) msg.obj;
                        if (isSuccess) {
                            if ((activity.faces != null) && (activity.faces.size() > 0)) {
                                String aid;
                                for (int i = 0; i < activity.faces.size(); i++) {
                                    aid = activity.faces.get(i).getAid();
                                    // Points each selected face's local record at the target group
                                    // uid and name.
                                    AlarmInfoManager.getInstance().updateFaceGroup(activity.deviceId, aid, activity.selectedFaceUid, activity.newGroupName);
                                }
                            }

                            // The finish is only scheduled here, so deleteGroup below still starts
                            // before the screen closes.
                            activity.finishWithSuccess();

                            // 移动分组后，将分组整个删除
                            if (activity.partialFaces.size() <= 0) {
                                activity.deleteGroup();
                            }
                            Logger.toast(activity, R.string.dev_face_success);
                        } else {
                            activity.onRequestFailed();
                            Logger.toast(activity, R.string.dev_face_fail);
                        }
                        break;

                    case 3:
                        Logger.toast(activity, R.string.internet_error);
                        break;

                    case 4:
                        activity.hideDialog();
                        // Once the flag is clear, a late result only logs and shows no toast.
                        if (!activity.waitingForResponse) {
                            Logger.error("", " DoorBellDetails result reqTimeout !!");
                            return;
                        }
                        activity.waitingForResponse = !activity.waitingForResponse;
                        Logger.toast(activity, R.string.internet_error);
                        break;

                    /**
                     * 修改分组名称
                     */
                    case 5:
                        // Server code from setFaceGroupNick; on 0 the new name is written into
                        // every selected face's local record.
                        int result = msg.arg1;
                        if (result == 0) {
                            if ((activity.faces != null) && (activity.faces.size() > 0)) {
                                String aid;
                                for (int i = 0; i < activity.faces.size(); i++) {
                                    aid = activity.faces.get(i).getAid();
                                    AlarmInfoManager.getInstance().updateFaceName(activity.deviceId, aid, activity.newGroupName);
                                }
                            }
                            activity.finishWithSuccess();
                            Logger.toast(activity, R.string.dev_face_success);
                        } else {
                            activity.onRequestFailed();
                            Logger.toast(activity, R.string.dev_face_fail);
                        }
                        break;

                    /**
                     * 创建分组并移动人脸
                     */
                    case 6:
                        // Server code from createFaceGroup; on 0 each selected face is moved to
                        // the new group uid stored in selectedFaceUid.
                        int resultMove = msg.arg1;
                        if (resultMove == 0) {
                            if ((activity.faces != null) && (activity.faces.size() > 0)) {
                                String aid;
                                for (int i = 0; i < activity.faces.size(); i++) {
                                    aid = activity.faces.get(i).getAid();
                                    AlarmInfoManager.getInstance().updateFaceGroup(activity.deviceId, aid, activity.selectedFaceUid, activity.newGroupName);
                                }
                            }
                            activity.finishWithSuccess();
                            Logger.toast(activity, R.string.dev_face_success);
                        } else {
                            activity.onRequestFailed();
                            Logger.toast(activity, R.string.dev_face_fail);
                        }
                        break;

                    case 100:
                        activity.hideDialog();
                        // A result that arrives after the flag is cleared is dropped before
                        // anything is deleted locally.
                        if (!activity.waitingForResponse) {
                            Logger.error("", " DelGroupAllData result reqTimeout !!");
                            return;
                        }
                        activity.waitingForResponse = !activity.waitingForResponse;

                        // Only a true result removes files and rows; false leaves local data
                        // untouched and the screen open.
                        boolean isSuccessred = (boolean) msg.obj;
                        if (isSuccessred) {
                            // Local pictures of the deleted records are removed on a separate
                            // thread, created with uiHandler and 1.
                            DelLocalPicture delLocalPicture = new DelLocalPicture(activity.alarmInfos, activity.uiHandler, 1);
                            new Thread(delLocalPicture).start();

                            if (activity.alarmInfos == null || activity.alarmInfos.isEmpty()) {
                                Logger.error(TAG, "alarmInfo, onReceiver-->delateAlarm devAlarmInfosForEdit isEmpty!!!");
                            }

                            if (activity.alarmInfos != null && !activity.alarmInfos.isEmpty()) {
                                Logger.error(TAG, "MessageTest, activity.devAlarmInfosForEdit.size(): ",
                                        activity.alarmInfos.size());
                            }
                            // Removes the same records from the local database before the delayed
                            // finish.
                            AlarmInfoManager.getInstance().deleteAlarms(activity.alarmInfos);
                            Logger.debug(TAG, "alarmInfo, onReceiver-->deleteAlarm EventBus Post DELETE_ALARM...");
                            activity.finishWithSuccess();
                        }
                        break;

                    default:
                        break;
                }
            } else {
                Logger.error(TAG, " AlarmPhotoGroupEditActivity-->activity si null... ");
            }

            // Called for every message, including ones whose activity is gone.
            super.handleMessage(msg);
        }
    }

    /**
     * Shows the name field's cursor when touched.
     */
    public class GroupEditTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    etGroupName.setCursorVisible(true);
                    break;
                }
            }
            // Returning false lets the EditText still handle the touch, so focus and cursor
            // placement work as usual.
            return false;
        }
    }

    class GroupNameWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that exactly equals one of the label names counts as unchanged, and
            // hintLabelIndex keeps the last matching index. Every edit also clears all label
            // highlights and points selectedFaceUid at the matching label's group, or else back at
            // the group being edited. This is why
            // selectGroupName applies its own uid and highlight after it sets the text.
            nameChanged = true;
            selectedFaceUid = faceUid;
            // Example: with labelNames {"Family", "Friends"}, typing "Friends" leaves nameChanged
            // false, hintLabelIndex 1 and selectedFaceUid labelUids[1]; typing "Friend" leaves
            // nameChanged true and selectedFaceUid back at faceUid. If a name occurs twice, the
            // later index wins.
            if ((labelNames != null) && (labelNames.length > 0)) {
                for (int i = 0; i < labelNames.length; i++) {
                    String labelName = s.toString();
                    if (labelName.equals(labelNames[i])) {
                        nameChanged = false;
                        hintLabelIndex = i;
                        selectedFaceUid = labelUids[i];
                    }
                }
                // Runs only when labels exist, and clears every highlight, including the label
                // just matched.
                resetLabelStyles();
            }
        }

    }

    /**
     * Sticky, so an event posted before this screen registers is still delivered during register.
     * 106 reloads the group from the database and refreshes the grid; 107 deletes every stored
     * face of the group on the server and then locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshAdapterData(DeviceEvent totalThread) {
        Logger.debug(TAG, " totalThread.getRefresh()： ", totalThread.getRefresh());
        switch (totalThread.getRefresh()) {
            case 106:
                loadFaceGroupEntities();
                refreshGroupGrid();
                break;

            case 107:
                // Uses a fresh database query rather than the on-screen selection, so all stored
                // faces of the group are passed.
                deleteFaces(AlarmInfoManager.getInstance().queryGroupFaces(deviceId, groupBid, faceUid));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);  //当前Activity的压栈处理
        // Views must be inflated and bound before initData, which uses etGroupName and the label
        // container immediately.
        inflateContent(R.layout.alarm_group_edit_layout);
        ButterKnife.bind(this);

        if (presenter == null) {
            presenter = new ActivityHelper(this);
        }

        if (extraParams == null) {
            extraParams = new HashMap<>();
        }

        initData();

        // Registered after initData, so a sticky event delivered during register already finds the
        // adapter and the ids in place.
        EventBus.getDefault().register(this);
        // Message 0 starts the push-option read 100 ms after creation.
        uiHandler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only this screen's, so a later
        // subscriber no longer receives 122 or 158 posted here.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        ActivityTracker.getInstance().removeActivity(this);
        if (uiHandler != null) {
            // Drops the delayed finish and any queued results so none run after destruction.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The variable named rightTextView holds the left text, which becomes a plain cancel label
        // with its icons removed.
        TextView rightTextView = getLeftText();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(getString(R.string.dev_face_photo_show_seven));
        getRightText().setText(getString(R.string.save));
        Drawable nav_up = getResources().getDrawable(R.drawable.login_tittle_left_btn);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        rightTextView.setCompoundDrawablePadding(1);
        rightTextView.setCompoundDrawables(null, null, null, null);
        rightTextView.setText(getString(R.string.cancel));

        // Save handler: it rejects blank or invalid names, then picks a request; for example, with
        // a partial selection and a typed name that matches no label it creates a group, while a
        // name that matches a label moves the faces there.
        getRightButtonLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // thumb_path from preferences is the image uploaded with a create or rename.
                String thumb_path = prefs.getString("thumb_path");
                newGroupName = etGroupName.getText().toString();
                // 如果分组名为空，则不保存
                if (StringUtils.isBlank(newGroupName)) {
                    Logger.toast(AlarmPhotoGroupEditActivity.this, R.string.dev_face_group_name);
                    return;
                }

                /* 分组名不能包含特殊字符 */
                if (!AppUtils.isNameValid(newGroupName)) {
                    Logger.toastText(AlarmPhotoGroupEditActivity.this, AlarmPhotoGroupEditActivity.this.getString(R.string.not_enter_special_characters));
                    return;
                }

                // 对分组中的人脸进行了选择
                if ((partialFaces != null) && (partialFaces.size() > 0)) {
                    // 分组名发生了变动,创建分组并移动
                    if (nameChanged) {
                        createFaceGroup(serverIp, uid, token, groupBid, newGroupName, thumb_path);
                    }
                    // 分组名并未发生变化
                    else {
                        moveFacesToGroup();
                    }
                } else {
                    // 修改分组名称
                    if (nameChanged) {
                        setFaceGroupNick(serverIp, uid, token, groupBid, faceUid, newGroupName, thumb_path);
                    }
                    // 分组名并未更改,将人脸移至对应分组
                    else {
                        moveFacesToGroup();
                    }
                }
            }
        });
    }
}
