/*
 * Lets the user edit one face group of a device. It loads the group's alarm photos into a
 * selectable grid, shows the known group names as tappable labels beside a name field, and offers
 * push, remind and delete actions in a bottom bar. Login values come from PreferenceHelper and the
 * edited group comes from the launching Intent; onCreate reads both in initData after ButterKnife
 * binding and before registering with EventBus. The grid's select listener keeps faces,
 * unselectedFaces and their uid sets current, and Save runs newFaceGroupOperation or
 * faceGroupOperation into setFaceData, which either uploads the chosen photos as a group with a
 * cached thumbnail or renames the group. Network results become Messages for the static
 * ActivityHandler, which updates local records, posts sticky DeviceEvents and finishes the screen.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.MyGridView;
import com.brivaro.doorbell.tools.file.DelLocalPicture;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import utils.AppUtils;
import f3.HttpClient;
import f3.ObjectUtils;
import utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import task.DeleteVisitorsTask;
import dialog.DialogHelper;

import t1.UrlBuilder;

import model.AlarmInfo;
import model.FaceGroupInfo;

import dao.AlarmInfoManager;
import dao.FaceGroupDao;

import logging.Logger;

import adapter.FaceGridAdapter;
import adapter.FamilyNickAdapter;
import model.FamilyNickItem;
import callback.HttpCallback;
import check.InputChecker;
import event.DeviceEvent;
import http.HttpRequestBuilder;
import tracker.ActivityTracker;

/**
 * The fields below are shared by the click handlers, the grid listener, the HTTP callbacks and
 * ActivityHandler, which reads them through its weak reference. Composite group names are split
 * with AppUtils.getNamePart and rebuilt with AppUtils.buildFaceName. The code treats part 0 as the
 * name number (faceNum), part 1 as the visible name, and part 2 as the remind value.
 */
public class AlarmPhotoGroupEditActivityNew extends BaseActivity {
    /**
     * Holds the one popup currently built by showPopupWindow. bindPopupButtons looks up views in
     * its content, so it must run after showPopupWindow has replaced this field.
     * dismissPopupWindow sets it back to null.
     */
    private PopupWindow popupWindow = null;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.rl_group_edit_parent)
    RelativeLayout rlGroupEditParent;
    @BindView(R.id.ll_group_label_content_parent)
    RelativeLayout llGroupLabelContentParent;
    @BindView(R.id.linear_group_label_content)
    LinearLayout linearGroupLabelContent;
    @BindView(R.id.group_img_gridview)
    MyGridView groupImgGridview;
    @BindView(R.id.ll_btn_bottom_parent)
    LinearLayout llBtnBottomParent;
    @BindView(R.id.rl_group_push_set)
    RelativeLayout rlGroupPushSet;
    @BindView(R.id.ll_group_remind_set)
    LinearLayout llGroupRemindSet;
    @BindView(R.id.rl_del_group)
    RelativeLayout rlDelGroup;
    @BindView(R.id.ll_family_nick_parent)
    LinearLayout llFamilyNickParent;
    @BindView(R.id.gv_family_nick_parent)
    MyGridView gvFamilyNickParent;
    @BindView(R.id.tv_push_options)
    TextView tvPushOptions;
    @BindView(R.id.tv_push_remind_options)
    TextView tvPushRemindOptions;
    /**
     * Login values read from PreferenceHelper in initData. They are passed into every request URL
     * or parameter map.
     */
    private AppUtils appUtils;
    private PreferenceHelper preferenceHelper;
    /**
     * Index into groupNameArrays of the label highlighted at start. The Intent default of -1
     * matches no loop index, so in that case no label is highlighted and the name field is not
     * seeded.
     */
    private int defaultPosition;
    private String userName;
    private String serverIp;
    private String uid;
    private String token;
    private String bid;
    /**
     * Device role code from the Intent. Roles 37, 56, 57 and 49 are the ones where isAliFace can
     * hide the editable name and the label rows.
     */
    private int deviceRole;
    /**
     * Group entity passed in the Intent. bid, faceUid, defaultGroupName and the starting
     * selectFaceUid are all taken from it.
     */
    private DevFaceGroupDataEntity ungroupEntity;
    private String faceUid;
    /**
     * Working name for the current save. It is overwritten in turn by the name field,
     * AppUtils.buildFaceName, pendingName and the upload response, so its value depends on which
     * step ran last.
     */
    private String newFaceName;
    /**
     * Full stored name of the group being edited. It stays "" when the entity has no name, and
     * many branches use the isNotBlank check on it to tell a named group from an ungrouped one.
     */
    private String defaultGroupName = "";
    /**
     * Photos currently ticked in the grid, replaced on every FaceGridAdapter select callback. It
     * stays null until the first callback arrives.
     */
    private List<AlarmInfo> faces;
    /**
     * Photos left unticked. A non-empty list means only part of the group is selected, which sends
     * setFaceData to the upload path instead of the rename path. It starts empty so size() can be
     * read before the first callback.
     */
    private List<AlarmInfo> unselectedFaces = new ArrayList<>();
    /**
     * Photos handed to DeleteVisitorsTask. ActivityHandler case 100 reads it again to remove their
     * local files and database rows.
     */
    private List<AlarmInfo> partialFaces = null;
    /**
     * Parallel arrays from the Intent: the name at index i belongs to the group uid at index i.
     * Both are static, so every instance of this screen shares them.
     */
    private static String[] groupNameArrays;
    private static String[] groupUidArrays;
    /**
     * Set true by any edit in the name field, and set back to false when the text matches a stored
     * name or a label is tapped.
     */
    private boolean nameChanged;
    /**
     * One parameter map reused by both POST requests. It is cleared before each use so fields from
     * an earlier request are not sent again.
     */
    private Map<String, String> requestParams;
    /**
     * Target group uid. It starts as the entity's face uid and is replaced by label taps, matching
     * text, the rename screen result and the face_uid in the upload response.
     */
    private String selectFaceUid;
    private int selectedIndex;
    private String[] selectedUidArray;
    private List<FamilyNickItem> familyNickItems = new ArrayList<>();
    private FamilyNickItem familyNickItem;
    private FamilyNickAdapter familyNickAdapter;
    /**
     * Parallel arrays read from resources: a family nickname at index i has the number string at
     * the same index. getFamilyNickNum depends on that alignment.
     */
    private String[] familyNickArrays = null;
    private String[] familyNickNumArrays = null;
    private boolean isBindTmall = false;
    private DialogHelper.DialogBuilder dialogBuilder = null;
    /**
     * Remind value written into part 2 of a composite name, "0" or "1". It is read from the stored
     * name, from popup choices or from the rename screen.
     */
    private String remindValueStr = "0";
    private boolean supportPush = true;
    /**
     * Drives the remind icon. updateRemindFlag sets it only for "0" or "1"; any other value keeps
     * the previous state.
     */
    private boolean remindFlag = false;
    /**
     * Trust value chosen in the broadcast popup ("0", "2", "3" or "4"). setSplicingFaceName
     * compares it with the stored trust flag to detect a save that changes nothing.
     */
    private String trustValueStr = "0";
    /**
     * True when the save keeps the existing group name. It selects which photo list is uploaded
     * and which list ActivityHandler case 6 updates: unselectedFaces when true, faces when false.
     */
    private boolean isCurrentGroupName = false;
    /**
     * Entities built from local alarm records by loadFaceGroupEntities and given to
     * FaceGridAdapter.
     */
    private List<DevFaceGroupDataEntity> groupEntities;

    /**
     * Starts false. When true, the code takes the read-only name label, the filtered aid lists and
     * the AlarmInfoManager "Ali" lookups and updates instead of the editable-name path.
     */
    private boolean isAliFace = false;
    private FaceGridAdapter faceGridAdapter;
    private Map<String, String> extraParams = null;
    /**
     * Bound to this activity only through a weak reference inside ActivityHandler, and cleared of
     * pending messages in onDestroy.
     */
    private final ActivityHandler uiHandler = new ActivityHandler(this);


    private String faceUidBinding = null;
    /**
     * Uid sets rebuilt on every selection change. selectedNames and unselectedNames are their
     * array copies, and setFaceData uses the first element of each as the thumbnail's preference
     * key.
     */
    private Set<String> selectedUids = new HashSet<>();
    private Set<String> unselectedUids = new HashSet<>();
    private String[] selectedNames;
    private String[] unselectedNames;
    /**
     * Accumulates face uids for setFaceGroupNick through collectUids.
     */
    private Set<String> uidSet = new HashSet<>();

    /**
     * Composite name chosen for the next save. It is set by the rename screen result, the remind
     * popup and setSplicingFaceName, and reset to null when the rename screen returns without an
     * OK result.
     */
    private String pendingName = null;

    /**
     * Builds the tappable group-name labels as horizontal rows. Each label gets a weight from its
     * text length, and a row closes once the weights add up to 5 or more. Example: names of length
     * 2, 5 and 9 get weights 1, 2 and 3; the running total goes 1, 3, 6, so all three share one
     * row. Five short names (weight 1 each) also fill one row.
     */
    private void createLabelButtons() {
        if (groupNameArrays != null && groupNameArrays.length > 0) {
            // For these role codes the label area is hidden only when isAliFace is true; for every
            // other role it is shown whenever names exist.
            if (deviceRole == 37 ||
                    deviceRole == 56 ||
                    deviceRole == 57 ||
                    deviceRole == 49) {
                if (isAliFace) {
                    llGroupLabelContentParent.setVisibility(View.GONE);
                } else {
                    llGroupLabelContentParent.setVisibility(View.VISIBLE);
                }
            } else {
                llGroupLabelContentParent.setVisibility(View.VISIBLE);
            }
            int size = groupNameArrays.length;

            LinearLayout.LayoutParams mainLlLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mainLlLp.setMargins(10, 3, 10, 3);
            List<TextView> groupNameList = new ArrayList<>();
            int tvTextLength = 0;

            for (int i = 0; i < size; i++) {
                String textStr = groupNameArrays[i];
                // A label shows part 1 of the stored name when that part passes isNotBlank;
                // otherwise it shows the whole stored string.
                String groupPrefix = AppUtils.getNamePart(groupNameArrays[i], 1);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(groupPrefix)) {
                    textStr = groupPrefix;
                }
                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Under 4 characters gets weight 1, 4 to 7 gets weight 2, and 8 or more gets
                // weight 3. The same value is added to tvTextLength, which decides when the row is
                // full.
                int avgTextLength = textStr.length();
                if (avgTextLength < 4) {
                    tvLp.weight = 1;
                    tvTextLength = tvTextLength + 1;
                } else if (avgTextLength < 8) {
                    tvLp.weight = 2;
                    tvTextLength = tvTextLength + 2;
                } else {
                    tvLp.weight = 3;
                    tvTextLength = tvTextLength + 3;
                }
                // Width 0 with a weight lets each label share the row width in proportion to its
                // weight instead of to its own text width.
                tvLp.width = 0;
                tvLp.setMargins(10, 5, 10, 5);
                TextView buttonText = (TextView) LayoutInflater.from(this).inflate(R.layout.face_group_name_btn, null);
                buttonText.setText(textStr);
                // The default label is highlighted and its text copied into etGroupName. That
                // setText fires GroupNameTextWatcher, which resets label styles, but this label
                // has not yet been added to any row, so its highlight survives.
                if (i == defaultPosition) {
                    buttonText.setBackgroundResource(R.drawable.btn_group_name_select);
                    buttonText.setTextColor(Color.rgb(255, 255, 255));
                    etGroupName.setText(textStr);
                }
                // Copied into a final local so the click listener records this label's own index
                // into groupUidArrays.
                final int position = i;
                buttonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a label clears nameChanged and passes the label's shown text
                        // (possibly only part 1) together with the uid at the same index to
                        // selectGroupName.
                        nameChanged = false;
                        String name = (String) buttonText.getText();
                        String uid = groupUidArrays[position];
                        selectGroupName(uid, name, buttonText);
                    }
                });
                buttonText.setTag(textStr);
                buttonText.setLayoutParams(tvLp);
                buttonText.setGravity(Gravity.CENTER);
                groupNameList.add(buttonText);

                // The row closes as soon as the weight total reaches 5. Its labels are moved into
                // a new horizontal LinearLayout, and the list and counter restart for the next
                // row.
                if (tvTextLength >= 5) {
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setLayoutParams(mainLlLp);
                    for (TextView textView1 : groupNameList) {
                        ll.addView(textView1);
                    }
                    linearGroupLabelContent.addView(ll);
                    groupNameList.clear();
                    tvTextLength = 0;
                }
            }
            // Labels left over after the loop make up a last, shorter row.
            if (!groupNameList.isEmpty()) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(mainLlLp);
                for (TextView textView1 : groupNameList) {
                    ll.addView(textView1);
                }
                linearGroupLabelContent.addView(ll);
                groupNameList.clear();
            }
        } else {
            // Without names the whole label area is hidden.
            llGroupLabelContentParent.setVisibility(View.GONE);
        }
    }


    /**
     * Dismisses and forgets the current popup, so a later showPopupWindow starts from a fresh
     * instance.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }



    /**
     * Sends the chosen photos as a group to the server: it joins photo aids with commas, posts
     * them with the device and names, and attaches the thumbnail file as "upload". The server's
     * code, face_uid and face_name reach ActivityHandler as message 6. Example, not isAliFace:
     * faces with aids "a1" and "a2" give aids "a1,a2".
     */
    private void uploadFaceGroup(String createFaceOperationState, String serverIp, String uid, String token,
                                 String bid, String faceName, String t1FaceUid, String thumbPath, boolean isBindingOperationState) {
                String aids = null;
                // When the existing name is kept, the aids come from unselectedFaces. With
                // isAliFace they are narrowed to photos whose face uid equals
                // createFaceOperationState.
                if (isCurrentGroupName) {
                    if (unselectedFaces != null && unselectedFaces.size() > 0) {
                        for (int i = 0; i < unselectedFaces.size(); i++) {
                            if (isAliFace) {
                                if (org.apache.commons.lang3.StringUtils.isNotBlank(createFaceOperationState) &&
                                        createFaceOperationState.equals(unselectedFaces.get(i).getFaceUid())) {
                                    String selectAid = unselectedFaces.get(i).getAid();
                                    if (org.apache.commons.lang3.StringUtils.isBlank(aids)) {
                                        aids = selectAid;
                                    } else {
                                        aids = aids + "," + selectAid;
                                    }
                                }
                            } else {
                                String itemDataStr = unselectedFaces.get(i).getAid();
                                if (org.apache.commons.lang3.StringUtils.isBlank(aids)) {
                                    aids = itemDataStr;
                                } else {
                                    aids = aids + "," + itemDataStr;
                                }
                            }
                        }
                    }
                    // Cleared here so the value ActivityHandler later uses comes from face_name in
                    // the response.
                    newFaceName = "";
                } else {
                    // Binding mode only collects aids when isAliFace is true; without it, aids
                    // stays null and is not sent.
                    if (isBindingOperationState) {
                        if (isAliFace) {
                            if (faces != null && faces.size() > 0) {
                                for (int i = 0; i < faces.size(); i++) {
                                    String selectAid = faces.get(i).getAid();
                                    if (org.apache.commons.lang3.StringUtils.isBlank(aids)) {
                                        aids = selectAid;
                                    } else {
                                        aids = aids + "," + selectAid;
                                    }
                                }
                            }
                        }
                    } else {
                        // Otherwise the aids come from the selected photos. With isAliFace they
                        // are filtered by face uid as above; without it every selected aid is
                        // joined.
                        if (faces != null && faces.size() > 0) {
                            for (int i = 0; i < faces.size(); i++) {
                        if (isAliFace) {
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(createFaceOperationState) &&
                                    createFaceOperationState.equals(faces.get(i).getFaceUid())) {
                                String selectAid = faces.get(i).getAid();
                                if (org.apache.commons.lang3.StringUtils.isBlank(aids)) {
                                    aids = selectAid;
                                } else {
                                    aids = aids + "," + selectAid;
                                }
                            }
                        } else {
                            String itemDataStr = faces.get(i).getAid();
                            if (org.apache.commons.lang3.StringUtils.isBlank(aids)) {
                                aids = itemDataStr;
                            } else {
                                aids = aids + "," + itemDataStr;
                            }
                        }
                    }
                }
            }
        }
                String request_url = UrlBuilder.createFaceGroupUrl(serverIp);
                // Reused and cleared so that fields from a previous request, such as face_uid from
                // setFaceGroupNick, are not sent again.
                if (requestParams == null) {
                    requestParams = new HashMap();
                } else {
                    requestParams.clear();
                }
                requestParams.put("uid", uid);
                requestParams.put("token", token);
                requestParams.put("device_id", bid);
                requestParams.put("face_name", faceName);
                // The aids field is sent only when the joined list passes the isNotBlank check; with no
                // faces collected the request carries just the thumbnail and names.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(aids)) {
                    requestParams.put("aids", aids);
                    Logger.debug("AlarmPhotoGroupEditActivity", " aids: ", aids);
                }
                requestParams.put("t1_face_uid", t1FaceUid);
                // thumbPath is the cached thumbnail path that setFaceData read from
                // PreferenceHelper for the first uid of the relevant set.
                HttpRequestBuilder.post().params(requestParams).
                        addFile("upload", "thumb", new File(thumbPath)).url(request_url).build().execute(new HttpCallback() {
                    // A transport failure goes through onRequestFailed, which shows the
                    // network-error toast only while a response is still awaited.
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        e.printStackTrace();
                        onRequestFailed();
                        Logger.error("AlarmPhotoGroupEditActivity", " e.getMessage().toString(): ", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (response == null) {
                                Logger.error("AlarmPhotoGroupEditActivity", " createFaceGroup Failed, response == null !!!");
                            } else {
                                Logger.error("AlarmPhotoGroupEditActivity", " response.toString(): ", response);
                                // selectFaceUid and newFaceName are replaced from the response
                                // before message 6 is sent, so the handler writes the server's uid
                                // and name into local records. optString yields "" when a key is
                                // absent.
                                JSONObject objectData = new JSONObject(response);
                                int code = objectData.optInt("code");
                                selectFaceUid = objectData.optString("face_uid");
                                newFaceName = objectData.optString("face_name");
                                // Only the server code travels in the message; code 0 means
                                // success in ActivityHandler case 6.
                                Message message = new Message();
                                message.what = 6;
                                message.arg1 = code;
                                uiHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * Wires click handlers for the popup that showPopupWindow just created. flag picks the view
     * set and must match that layout: 0 for the push options, 1 for the broadcast options, 2 for
     * the isBindTmall remind choices, and 3 for the delete choices. Every handler is a
     * PopupClickListener, which acts on the clicked view's id.
     */
    private void bindPopupButtons(int flag, boolean first) {
        View.OnClickListener clickListener;
        TextView textView_one;
        TextView textView_two;
        TextView textView_three;
        switch (flag) {
            case 0:
                textView_one = (TextView) popupWindow.getContentView().findViewById(R.id.tv_not_push_remind);
                textView_two = (TextView) popupWindow.getContentView().findViewById(R.id.tv_push_remind);
                Button popCancel = (Button) popupWindow.getContentView().findViewById(R.id.pop_cancel);
                clickListener = new PopupClickListener();
                textView_one.setOnClickListener(clickListener);
                textView_two.setOnClickListener(clickListener);
                popCancel.setOnClickListener(clickListener);
                break;
            // In the broadcast popup, tv_broadcast_face_name only receives text and no click
            // handler.
            case 1:
                textView_one = (TextView) popupWindow.getContentView().findViewById(R.id.tv_broadcast_face_name);
                TextView textView_four = (TextView) popupWindow.getContentView().findViewById(R.id.tv_remind_nick_trust);
                LinearLayout ll = (LinearLayout) popupWindow.getContentView().findViewById(R.id.ll_no_family_nick_remind_parent);
                textView_two = (TextView) popupWindow.getContentView().findViewById(R.id.tv_remind_trust);
                textView_three = (TextView) popupWindow.getContentView().findViewById(R.id.tv_remind_distrust);
                TextView textView_five = (TextView) popupWindow.getContentView().findViewById(R.id.tv_not_remind);
                clickListener = new PopupClickListener();
                textView_four.setOnClickListener(clickListener);
                textView_two.setOnClickListener(clickListener);
                textView_three.setOnClickListener(clickListener);
                textView_five.setOnClickListener(clickListener);
                // This local shadows the field of the same name, so filling the popup text leaves
                // the field newFaceName unchanged.
                String newFaceName;
                if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                    newFaceName = AppUtils.getNamePart(defaultGroupName, 1);
                } else {
                    newFaceName = defaultGroupName;
                }
                // With first set, only the nickname-trust choice is shown; otherwise the block of
                // trust, distrust and no-remind choices is shown.
                if (first) {
                    textView_four.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);
                    textView_four.setText(Html.fromHtml(StringUtils.format(getString(R.string.face_identify_broadcast_remind_one), newFaceName)));
                } else {
                    textView_four.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
                textView_one.setText(Html.fromHtml(StringUtils.format(getString(R.string.face_identify_family_nick_style_hint), newFaceName)));
                break;
            case 2:
                textView_one = (TextView) popupWindow.getContentView().findViewById(R.id.tv_tmall_not_remind);
                textView_two = (TextView) popupWindow.getContentView().findViewById(R.id.tv_tmall_remind);
                Button popCancel2 = (Button) popupWindow.getContentView().findViewById(R.id.pop_cancel);
                clickListener = new PopupClickListener();
                textView_one.setOnClickListener(clickListener);
                textView_two.setOnClickListener(clickListener);
                popCancel2.setOnClickListener(clickListener);
                break;
            // Delete popup: remove the unticked photos, remove the ticked ones, or keep
            // everything.
            case 3:
                TextView textView = (TextView) popupWindow.getContentView().findViewById(R.id.tv_del_non_select);
                textView_two = (TextView) popupWindow.getContentView().findViewById(R.id.tv_del_select);
                textView_three = (TextView) popupWindow.getContentView().findViewById(R.id.tv_no_del);
                clickListener = new PopupClickListener();
                textView.setOnClickListener(clickListener);
                textView_two.setOnClickListener(clickListener);
                textView_three.setOnClickListener(clickListener);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the given layout resource, which is a layout id rather than a bindPopupButtons
     * flag, into a full-width popup and stores it in popupWindow. Callers then show it and bind
     * its buttons.
     */
    private void showPopupWindow(int flag) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(flag, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads login values and Intent extras, then builds the screen. initGroupNameView runs before
     * createLabelButtons so the text watcher already exists when the default label seeds the name
     * field. loadFaceGroupEntities runs before refreshGroupGrid, which creates faceGridAdapter,
     * and the adapter must exist before its select listener is set below.
     */
    private void initData() {
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper(this);
        }
        userName = super.getUserName();
        serverIp = preferenceHelper.getString("server_ip_new");
        uid = preferenceHelper.getString("uid");
        token = preferenceHelper.getString("token");
        Intent intent = getIntent();
        defaultPosition = intent.getIntExtra("default_group_position", -1);
        intent.getBooleanExtra("isCreatGroup", false);
        // Both arrays are static fields, so they are replaced for every instance that starts.
        groupNameArrays = intent.getStringArrayExtra("group_name_arrays");
        groupUidArrays = intent.getStringArrayExtra("group_uid_arrays");
        supportPush = intent.getBooleanExtra("isSupportPush", true);
        deviceRole = intent.getIntExtra("dev_role", 0);
        Logger.info("test_face_edit:", " devType: ", deviceRole);
        /**
         * 需要添加分组的数据
         * **/
        ungroupEntity = (DevFaceGroupDataEntity) intent.getSerializableExtra("ungroup_entity");
        // bid, faceUid and the stored group name come from the entity. A blank defaultGroupName
        // later marks a group that has no name yet.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(ungroupEntity.toString())) {
            bid = ungroupEntity.getBid();
            faceUid = ungroupEntity.getFace_uid();
            defaultGroupName = ungroupEntity.getFace_name();
            selectFaceUid = faceUid;
        }
        // The remind value ("0" or "1") is taken from part 2 of the stored group name; it stays
        // "0" when that part fails the isNotBlank check.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
            String groupRemindType = AppUtils.getNamePart(defaultGroupName, 2);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(groupRemindType)) {
                remindValueStr = groupRemindType;
            }
        }
        // Sets up the name field, or the read-only label, before any text is written into it.
        initGroupNameView();
        isBindTmall = AppUtils.isBindTmall(this);
        updatePushIcon();
        //初始化分组数据
        loadFaceGroupEntities();
        initFamilyNickData();
        // Shows or hides the remind and push buttons from the isBindTmall flag and the stored
        // name.
        setFaceGroupIsRemind(isBindTmall);
        refreshGroupGrid();
        refreshFamilyNickList();
        //初始化数据显示状态
        faceGridAdapter.setOnSelectListener(new FaceGridAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged(List<AlarmInfo> selectFaces, List<AlarmInfo> unselectFaces) {
                faces = selectFaces;
                unselectedFaces = unselectFaces;
                //图片选中
                if (selectedUids != null) {
                    selectedUids.clear();
                }
                if (faces != null && faces.size() > 0) {
                    Logger.info(" select_edit_pic-->选中: ", faces.size());
                    // The array order follows HashSet iteration, not the grid order, so "first
                    // selected uid" means whichever uid the set yields first.
                    selectedNames = collectUids(selectedUids, faces);
                    cacheFaceImages(selectedNames);
                }

                //图片未选中
                if (unselectedUids != null) {
                    unselectedUids.clear();
                }
                if (unselectedFaces != null && unselectedFaces.size() > 0) {
                    Logger.info(" select_edit_pic-->未选中: ", unselectedFaces.size());
                    unselectedNames = collectUids(unselectedUids, unselectedFaces);
                    cacheFaceImages(unselectedNames);
                }
            }

            // The hint dialog appears until the user chooses the button that stores hint_flag.
            @Override
            public void onShowHint() {
                if (!preferenceHelper.getBoolean("hint_flag")) {
                    showHintDialog();
                }
            }
        });
        //增加底部标签按钮
        createLabelButtons();
    }

    /**
     * 设置群组选项
     *
     * @param state true-开启
     **/
    private void setFaceGroupIsRemind(boolean state) {
        // Sets the bottom bar's weight sum to the number of visible buttons. With state true: a
        // named group with part 2 gives 3 and shows remind; a named group without part 2 gives 2
        // and hides remind; no name gives 1 and hides both remind and push. With state false: a
        // named group gives 2 with push shown; otherwise 1.
        Logger.info("test_face_nick:", " setFaceGroupIsRemind() start... ");
        if (state) {
            if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                String groupRemindType = AppUtils.getNamePart(defaultGroupName, 2);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(groupRemindType)) {
                    llBtnBottomParent.setWeightSum((float) 3);
                    llGroupRemindSet.setVisibility(View.VISIBLE);
                    updateRemindFlag(groupRemindType);
                } else {
                    llBtnBottomParent.setWeightSum((float) 2);
                    llGroupRemindSet.setVisibility(View.GONE);
                }
            } else {
                llBtnBottomParent.setWeightSum((float) 1);
                llGroupRemindSet.setVisibility(View.GONE);
                rlGroupPushSet.setVisibility(View.GONE);
            }
        } else {
            if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                llBtnBottomParent.setWeightSum((float) 2);
                rlGroupPushSet.setVisibility(View.VISIBLE);
                llGroupRemindSet.setVisibility(View.GONE);
            } else {
                llBtnBottomParent.setWeightSum((float) 1);
                rlGroupPushSet.setVisibility(View.GONE);
                llGroupRemindSet.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 构建上传参数
     **/
    private void setFaceGroupNick(String serverIp, String uid, String token, String bid,
                                  String oldFaceName, String newFaceName, String faceUid, boolean isReload) {
        // Renames a group on the server. When no face uid is passed, the uids of the selected
        // photos are joined with commas (u1 and u2 give "u1,u2"), and only then are the loading
        // dialog and short timeout started. setFaceData passes null, so it always takes this
        // branch. The result code and isReload go to ActivityHandler as message 5.
        if (!org.apache.commons.lang3.StringUtils.isNotBlank(faceUid)) {
            selectedUidArray = collectUids(uidSet, faces);
            if (selectedUidArray != null && selectedUidArray.length > 0) {
                for (int j = 0; j < selectedUidArray.length; j++) {
                    String selectUid = selectedUidArray[j];
                    if (org.apache.commons.lang3.StringUtils.isBlank(faceUid)) {
                        faceUid = selectUid;
                    } else {
                        faceUid = faceUid + "," + selectUid;
                    }
                }
            }
            dismissDialog(this, -1, false);
            startShortTimeout();
        }
        String request_url = UrlBuilder.setFaceNickUrl(serverIp);
        if (requestParams == null) {
            requestParams = new HashMap();
        } else {
            requestParams.clear();
        }
        requestParams.put("uid", uid);
        requestParams.put("token", token);
        requestParams.put("device_id", bid);
        // face_uid is sent only when it passes the isNotBlank check; otherwise the server gets just the old
        // and new names.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(faceUid)) {
            requestParams.put("face_uid", faceUid);
        }
        requestParams.put("old_face_name", oldFaceName);
        requestParams.put("new_face_name", newFaceName);
        // The result is handled on the UI side through message 5. isReload in obj decides whether
        // the handler closes the screen.
        HttpRequestBuilder.post().params(requestParams).url(request_url).build().execute(new HttpCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                e.printStackTrace();
                onRequestFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (response == null) {
                        Logger.error("AlarmPhotoGroupEditActivity", " setFaceGroupNick Failed, response == null !!!");
                    } else {
                        Logger.error("AlarmPhotoGroupEditActivity", " setFaceGroupNick response.toString(): ", response);
                        JSONObject objectData = new JSONObject(response);
                        int code = objectData.optInt("code");
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = code;
                        message.obj = isReload;
                        uiHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().add(this);
        inflateContent(R.layout.alarm_group_edit_layout);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ButterKnife.bind(this);
        if (appUtils == null) {
            // Created once. The flag check and thumbnail downloads use static or fresh AppUtils
            // calls of their own.
            appUtils = new AppUtils(this);
        }
        if (extraParams == null) {
            extraParams = new HashMap();
        }
        initData();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every sticky event held by the default bus, not only ones posted here, before
        // unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        ActivityTracker.getInstance().remove(this);
        // Drops pending handler messages and callbacks, including the 500 ms finish runnable, so
        // none of them runs after destroy.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds groupEntities from local alarm records. A group with no name is looked up by face
     * uid, a named group by its full name. Each record's fields are copied into a
     * DevFaceGroupDataEntity with this screen's bid. When the query returns nothing, groupEntities
     * keeps its previous value.
     */
    private void loadFaceGroupEntities() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
            List<AlarmInfo> groupFaceLists = null;
            if (org.apache.commons.lang3.StringUtils.isBlank(defaultGroupName)) {
                groupFaceLists = AlarmInfoManager.getInstance().queryByFaceUid(userName, bid, faceUid);
            } else {
                groupFaceLists = AlarmInfoManager.getInstance().queryByFaceName(userName, bid, defaultGroupName);
            }
            if (groupFaceLists != null && groupFaceLists.size() > 0) {
                groupEntities = new ArrayList<>();
                for (int i = 0; i < groupFaceLists.size(); i++) {
                    DevFaceGroupDataEntity devFaceGroupDataEntity = new DevFaceGroupDataEntity();
                    String aid = groupFaceLists.get(i).getAid();
                    String fid = groupFaceLists.get(i).getFid();
                    String serviceContext = groupFaceLists.get(i).getServiceContext();
                    String faceName = groupFaceLists.get(i).getFaceName();
                    String faceUid = groupFaceLists.get(i).getFaceUid();
                    String pvid = groupFaceLists.get(i).getPvid();
                    String time = groupFaceLists.get(i).getTime();
                    int type = groupFaceLists.get(i).getType();
                    devFaceGroupDataEntity.setAid(aid);
                    devFaceGroupDataEntity.setBid(bid);
                    devFaceGroupDataEntity.setFace_name(faceName);
                    devFaceGroupDataEntity.setFace_uid(faceUid);
                    devFaceGroupDataEntity.setFid(fid);
                    devFaceGroupDataEntity.setPvid(pvid);
                    devFaceGroupDataEntity.setTime(time);
                    devFaceGroupDataEntity.setType(type);
                    devFaceGroupDataEntity.setServiceContext(serviceContext);
                    groupEntities.add(devFaceGroupDataEntity);
                }
            }
        }
    }

    /**
     * Rebuilds the nickname list from two resource arrays. It fills the list only when both arrays
     * are non-empty and of equal length, so the nickname at index i always pairs with the number
     * at index i.
     */
    public void initFamilyNickData() {
        //初始化数据
        if (familyNickItems != null) {
            familyNickItems.clear();
        }
        familyNickArrays = getResources().getStringArray(R.array.face_group_family_nick_array);
        familyNickNumArrays = getResources().getStringArray(R.array.face_group_family_nick_num_array);
        if (familyNickArrays != null && familyNickArrays.length > 0 && familyNickNumArrays != null &&
                familyNickNumArrays.length > 0 && familyNickNumArrays.length == familyNickArrays.length) {
            for (int i = 0; i < familyNickArrays.length; i++) {
                familyNickItem = new FamilyNickItem();
                familyNickItem.setNick(familyNickArrays[i]);
                familyNickItem.setNickNum(familyNickNumArrays[i]);
                familyNickItems.add(familyNickItem);
            }
        } else {
            Logger.info("AlarmPhotoGroupEditActivity", " familyNickArrays or familyNickNumArrays is null... ");
        }
    }

    /**
     * Highlights the tapped nickname and copies its text into the name field, which also fires
     * GroupNameTextWatcher.
     */
    @OnItemClick(R.id.gv_family_nick_parent)
    public void onItemClickListener(View view, int pos) {
        Logger.info("test_family_nick:", " onItemClickListener() click... ");
        familyNickAdapter.setSelected(pos);
        String familyNickStr = familyNickItems.get(pos).getNick();
        familyNickItems.get(pos).getNickNum();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickStr)) {
            etGroupName.setText(familyNickStr);
        } else {
            Logger.info("AlarmPhotoGroupEditActivity", " familyNick is null... ");
        }
    }

    /**
     * Only starts the loading state with the thirty-second timeout; no request is sent here.
     */
    public void allSelStatusOperation() {
        Logger.error("AlarmPhotoGroupEditActivity", " allSelStatusOperation() start... ");
        dismissDialog(this, -1, false);
        startTimeoutThirtySeconds();
    }

    /**
     * The negative button stores hint_flag, so onShowHint stops offering this dialog; the positive
     * button only closes it.
     */
    public void showHintDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.group_click_hint_layout, null);
        dialogBuilder = new DialogHelper.DialogBuilder(AlarmPhotoGroupEditActivityNew.this);
        dialogBuilder.setContentView(dialogView);
        dialogBuilder.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
        dialogBuilder.setNegativeButton(R.string.dev_face_photo_show_ten, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferenceHelper.putBoolean("hint_flag", true);
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
            }
        });

        dialogBuilder.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
            }
        });
        Dialog dialog = dialogBuilder.create();
        dialog.show();
    }

    public void noAllSelStatusOperation() {
        Logger.error("AlarmPhotoGroupEditActivity", " noAllSelStatusOperation() start... ");
        dismissDialog(this, -1, false);
        startTimeoutThirtySeconds();
    }

    /**
     * If some photos are unticked, it opens the three-way delete popup. If every photo is ticked,
     * it asks for confirmation and, when isAliFace is false, deletes the group's data together
     * with the ticked photos through delGroupAllData.
     */
    public void showDeleteDialog() {
        dialogBuilder = new DialogHelper.DialogBuilder(this);
        if (unselectedFaces != null && unselectedFaces.size() > 0) {
            showPopupWindow(R.layout.face_group_data_del_layout);
            popupWindow.showAtLocation(rlGroupEditParent, Gravity.CENTER, 0, 0);
            bindPopupButtons(3, false);
        } else {
            dialogBuilder.setMessage(R.string.dev_face_photo_del_hint);
            dialogBuilder.setTitleVisibility(0);
            dialogBuilder.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialog.cancel();
                    dialogBuilder = null;
                }
            });
            dialogBuilder.setPositiveButton(R.string.dev_face_photo_del_hint_one, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!isAliFace) {
                        delGroupAllData(faces);
                    }
                    dialog.dismiss();
                    dialog.cancel();
                    dialogBuilder = null;
                }
            });
            Dialog dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * Deletes a group's data on the server and then its photos. The server GET runs on a
     * single-thread executor because HttpClient.doGet is called synchronously. On code 0 the
     * photos are copied into partialFaces and passed to DeleteVisitorsTask with handler code 100,
     * where ActivityHandler removes local files and records. Any other code hides the dialog and
     * shows a network-error toast while a response is still awaited.
     */
    public void delGroupAllData(List<AlarmInfo> delFaces) {
        Logger.error("AlarmPhotoGroupEditActivity", " delGroupAllData() start... ");
        if (!isAliFace) {
            Logger.error("AlarmPhotoGroupEditActivity", " delGroupAllData() start baidu... ");
            dismissDialog(this, -1, false);
            startShortTimeout();
        } else {
            Logger.error("AlarmPhotoGroupEditActivity", " delGroupAllData() start ali... ");
        }
        final String delGroupAllDataUrl = UrlBuilder.delGroupAllDataUrl(serverIp, uid, token, bid, faceUid);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(delGroupAllDataUrl)) {
            // shutdown() lets the submitted task finish and then ends the executor's thread, since
            // no further tasks are sent to it.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    String delResult = HttpClient.doGet(delGroupAllDataUrl, null);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(delResult)) {
                        try {
                            JSONObject json = new JSONObject(delResult);
                            int code = json.getInt("code");
                            if (code == 0) {
                                partialFaces = new ArrayList<>();
                                for (int i = 0; i < delFaces.size(); i++) {
                                    AlarmInfo info = delFaces.get(i);
                                    partialFaces.add(info);
                                }
                                if (!partialFaces.isEmpty()) {
                                    int size = partialFaces.size();
                                    String[] aImgArry = new String[size];
                                    for (int i = 0; i < size; i++) {
                                        aImgArry[i] = partialFaces.get(i).getAid();
                                    }
                                    // The first photo's service context is used for every aid in
                                    // the batch.
                                    AlarmInfo info = partialFaces.get(0);
                                    DeleteVisitorsTask task = new DeleteVisitorsTask(AlarmPhotoGroupEditActivityNew.this, uiHandler, 100);
                                    task.deleteAlarms(aImgArry, info.getServiceContext(), null, bid);
                                }
                            } else {
                                hideDialog();
                                // If waitingForResponse is already false, the failure has already
                                // been handled and nothing more is shown.
                                if (!waitingForResponse) {
                                    return;
                                }
                                waitingForResponse = false;
                                Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.internet_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            executor.shutdown();
        } else {
            Logger.info("AlarmPhotoGroupEditActivity", " delGroupAllData() delGroupAllDataUrl is null... ");
        }
    }

    /**
     * Deletes only the given photos, without the group-level server request. It starts the loading
     * state, copies the list into partialFaces and hands their aids to DeleteVisitorsTask with
     * handler code 100. An empty list starts the loading state but sends nothing.
     */
    public void delGroupPartialData(List<AlarmInfo> delFaces) {
        Logger.error("AlarmPhotoGroupEditActivity", " delGroupPartialData() start... ");
        dismissDialog(this, -1, false);
        startShortTimeout();
        partialFaces = new ArrayList<>();
        for (int i = 0; i < delFaces.size(); i++) {
            AlarmInfo info = delFaces.get(i);
            partialFaces.add(info);
        }
        if (!partialFaces.isEmpty()) {
            int size = partialFaces.size();
            String[] aImgArry = new String[size];
            for (int i = 0; i < size; i++) {
                aImgArry[i] = partialFaces.get(i).getAid();
            }
            AlarmInfo info = partialFaces.get(0);
            DeleteVisitorsTask task = new DeleteVisitorsTask(AlarmPhotoGroupEditActivityNew.this, uiHandler,
                    100);
            task.deleteAlarms(aImgArry, info.getServiceContext(), null, bid);
        }
    }

    /**
     * Returns the number that pairs with a family nickname, or "" for a blank or unknown name.
     * Example: a name found at index 2 returns familyNickNumArrays[2]; with duplicate entries the
     * last match wins.
     */
    public String getFamilyNickNum(String familyNickName) {
        String familyNickNum = "";
        if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickName)) {
            for (int i = 0; i < familyNickArrays.length; i++) {
                if (familyNickName.equals(familyNickArrays[i])) {
                    familyNickNum = familyNickNumArrays[i];
                }
            }
        }
        return familyNickNum;
    }


    /**
     * 下载并缓存人脸缩略图
     */
    public void cacheFaceImages(String[] names) {
        // For each face uid it finds the local alarm record, builds a thumbnail URL from its pvid,
        // service context and bid, and downloads the file on its own executor. The file path is
        // stored in PreferenceHelper under the uid, which is where setFaceData later looks for the
        // upload thumbnail.
        String preFaceImgUrl = null;
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                AlarmInfo info = null;
                preFaceImgUrl = null;
                if (isAliFace) {
                    info = AlarmInfoManager.getInstance().findAliByFaceUid(userName, bid, names[i]);
                } else {
                    info = AlarmInfoManager.getInstance().findByFaceUid(userName, bid, names[i]);
                }
                // A uid with no record leaves preFaceImgUrl null and is skipped. A record with a
                // blank pvid, or a blank bid, ends the whole method, so later uids in the array
                // get no thumbnail.
                if (!ObjectUtils.isNull(info)) {
                    Logger.error("AlarmPhotoGroupEditActivity", " info: ", info);
                    final String pvid = info.getPvid();
                    String cid = info.getServiceContext();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(pvid)) {
                        Logger.error("AlarmPhotoGroupEditActivity", " infoPvid: ", pvid);
                        if (org.apache.commons.lang3.StringUtils.isBlank(cid)) {
                            // Records without a service context fall back to this fixed value.
                            cid = "cid=100";
                        }
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
                            Logger.error("AlarmPhotoGroupEditActivity", " bid: ", bid);
                            preFaceImgUrl = DoorBellService.userApi.buildFaceImageUrl(pvid, cid, bid).toString();
                        } else {
                            Logger.error("AlarmPhotoGroupEditActivity", " bid is null return... ");
                            return;
                        }
                    } else {
                        Logger.error("AlarmPhotoGroupEditActivity", " infoPvid is null return... ");
                        return;
                    }
                }
                /** 多线程处理图片更新**/
                if (org.apache.commons.lang3.StringUtils.isNotBlank(preFaceImgUrl)) {
                    final String preFaceImg = preFaceImgUrl;
                    final String itemName = names[i];
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            // Downloading runs off the calling thread; only a non-blank path is
                            // stored, so a failed download leaves any earlier path for that uid in
                            // place.
                            String thumbPathTmp = new AppUtils(AlarmPhotoGroupEditActivityNew.this).downloadThumb(preFaceImg);
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(thumbPathTmp)) {
                                preferenceHelper.putString(itemName, thumbPathTmp);
                            }
                        }
                    });
                    executor.shutdown();
                }
            }
        }
    }

    /**
     * Reads the trust flag stored for a face uid in FaceGroupDao.
     */
    public int getTrustFlag(String currentFaceUid) {
        // 1 is the fallback when there is no matching record or any key fails the isNotBlank check.
        int trustFlag = 1;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(currentFaceUid)
                && org.apache.commons.lang3.StringUtils.isNotBlank(bid)) {
            FaceGroupInfo faceInfo = FaceGroupDao.getInstance().findByFaceUid(userName, bid, currentFaceUid);
            if (faceInfo != null) {
                trustFlag = faceInfo.getTrustFlag();
            }
        }
        return trustFlag;
    }

    /**
     * Returns every label to the unselected look. It assumes each child of the label area is a row
     * LinearLayout that contains only TextViews, as createLabelButtons builds it.
     */
    public void resetLabelStyles() {
        int lineCount = linearGroupLabelContent.getChildCount();
        for (int i = 0; i < lineCount; i++) {
            LinearLayout ll = (LinearLayout) linearGroupLabelContent.getChildAt(i);
            int childCount = ll.getChildCount();
            for (int j = 0; j < childCount; j++) {
                TextView textView = (TextView) ll.getChildAt(j);
                textView.setBackgroundResource(R.drawable.btn_group_name_default);
                textView.setTextColor(Color.rgb(102, 102, 102));
            }
        }
    }

    /**
     * For the four role codes with isAliFace, the name is shown read-only (part 1 of the stored
     * name when present) and the label rows are hidden. In every other case the editable field
     * gets the touch listener and the text watcher. The family nickname grid is hidden in all
     * cases.
     */
    public void initGroupNameView() {
        if (deviceRole == 37 ||
                deviceRole == 56 ||
                deviceRole == 57 ||
                deviceRole == 49) {
            if (isAliFace) {
                etGroupName.setVisibility(View.GONE);
                tvGroupName.setVisibility(View.VISIBLE);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                    String groupPrefix = AppUtils.getNamePart(defaultGroupName, 1);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(groupPrefix)) {
                        tvGroupName.setText(groupPrefix);
                    } else {
                        tvGroupName.setText(defaultGroupName);
                    }
                }
                llGroupLabelContentParent.setVisibility(View.GONE);
                linearGroupLabelContent.setVisibility(View.GONE);
            } else {
                tvGroupName.setVisibility(View.GONE);
                etGroupName.setOnTouchListener(new GroupNameTouchListener());
                GroupNameTextWatcher textWatcher = new GroupNameTextWatcher();
                etGroupName.addTextChangedListener(textWatcher);
            }
        } else {
            tvGroupName.setVisibility(View.GONE);
            etGroupName.setOnTouchListener(new GroupNameTouchListener());
            GroupNameTextWatcher textWatcher = new GroupNameTextWatcher();
            etGroupName.addTextChangedListener(textWatcher);
        }
        llFamilyNickParent.setVisibility(View.GONE);
    }

    /**
     * Looks through the device's stored groups for one whose part 1 equals part 1 of the given
     * name. On a match, pendingName becomes that group's full stored name, so the save reuses the
     * existing composite name. Example: argument part 1 "Mom" and a stored group S with part 1
     * "Mom" set pendingName to S.
     */
    public void updateFaceGroupNames(String setNewFaceName) {
        String setspitFaceName = AppUtils.getNamePart(setNewFaceName, 1);
        List<FaceGroupInfo> faceGroupListInfos = FaceGroupDao.getInstance().findAll(userName, bid);
        if (faceGroupListInfos != null && faceGroupListInfos.size() > 0) {
            for (FaceGroupInfo faceGroupListInfo : faceGroupListInfos) {
                String faceName = faceGroupListInfo.getFaceName();
                faceGroupListInfo.getFaceUid();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(faceName)) {
                    AppUtils.getNamePart(faceName, 0);
                    String spitFaceName = AppUtils.getNamePart(faceName, 1);
                    AppUtils.getNamePart(faceName, 2);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(spitFaceName)) {
                        if (setspitFaceName.equals(spitFaceName)) {
                            pendingName = faceName;
                        }
                    } else {
                        // Old-style group names whose part 1 fails the isNotBlank check are plain names;
                        // when one equals part 1 of pendingName, pendingName is rebuilt with that
                        // number and remind "1". The last matching group in the list wins.
                        String faceNum = AppUtils.getNamePart(pendingName, 0);
                        String faceNameStr2 = AppUtils.getNamePart(pendingName, 1);
                        if (faceName.equals(faceNameStr2)) {
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(faceNum)) {
                                pendingName = AppUtils.buildFaceName(faceNum, faceName, "1");
                            } else {
                                pendingName = AppUtils.buildFaceName("", faceName, "1");
                            }
                        }
                    }
                } else {
                    Logger.info("AlarmPhotoGroupEditActivity", " faceGroupListInfo-->faceName is null... ");
                }
            }
        } else {
            Logger.info("AlarmPhotoGroupEditActivity", " faceGroupListInfos is null... ");
        }
    }

    /**
     * Maps "0" to off and "1" to on, then refreshes the remind icon; other strings leave the
     * previous flag.
     */
    public void updateRemindFlag(String remindType) {
        switch (remindType) {
            case "0": {
                remindFlag = false;
                break;
            }
            case "1": {
                remindFlag = true;
                break;
            }
        }
        updateRemindIcon(remindFlag);
    }


    /**
     * Save path used when isAliFace and the isBindTmall flag are both true. The name is read from
     * the read-only label and checked for blankness and characters. A null faces list passes the
     * selection check; only an empty list stops here. The branches then choose isCurrentGroupName
     * and newFaceName before starting the loading state.
     */
    public void newFaceGroupOperation() {
        Logger.error("AlarmPhotoGroupEditActivity", " newFaceGroupOperation() start... ");
        tvGroupName.setClickable(true);
        newFaceName = tvGroupName.getText().toString();
        if (org.apache.commons.lang3.StringUtils.isBlank(newFaceName)) {
            Logger.toast(this, R.string.dev_face_group_name);
            return;
        } else if (!InputChecker.isValidName(newFaceName)) {
            Logger.toastText(this, getString(R.string.not_enter_special_characters));
            return;
        }
        if (faces != null && faces.size() == 0) {
            Logger.toastText(this, getString(R.string.dev_face_unselect_hint));
            return;
        }
        // When the group already has a name and only part is ticked, the rename target is compared
        // by part 1 against the stored name, either split or plain.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
            if (unselectedFaces != null && unselectedFaces.size() > 0) {
                if (org.apache.commons.lang3.StringUtils.isNotBlank(pendingName)) {
                    String groupPrefix = AppUtils.getNamePart(defaultGroupName, 1);
                    AppUtils.getNamePart(defaultGroupName, 2);
                    String setGroupPrefix = AppUtils.getNamePart(pendingName, 1);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(groupPrefix)) {
                        if (groupPrefix.equals(setGroupPrefix)) {
                            updateFaceGroupNames(pendingName);
                            newFaceName = pendingName;
                        } else {
                            updateFaceGroupNames(pendingName);
                        }
                    } else {
                        if (defaultGroupName.equals(setGroupPrefix)) {
                            updateFaceGroupNames(pendingName);
                            newFaceName = pendingName;
                        } else {
                            Logger.info("test_save_face_group_date", " 操作已分组数据 未全选 修改分组名称 老名称版本（没有拼接的数据）111111... ");
                            updateFaceGroupNames(pendingName);
                        }
                    }
                    isCurrentGroupName = false;
                } else {
                    isCurrentGroupName = true;
                }
                // This runs after the branch above, so newFaceName ends up as pendingName in every
                // partial-selection case.
                newFaceName = pendingName;
                noAllSelStatusOperation();
            } else {
                // With every photo ticked, a save without a chosen new name is refused with a hint
                // toast.
                if (org.apache.commons.lang3.StringUtils.isBlank(pendingName)) {
                    Logger.toast(this, R.string.ali_face_rename_operation_hint);
                    return;
                }
                allSelStatusOperation();
            }
        } else {
            // A group without a stored name takes pendingName as its name after the stored groups
            // are checked for a match.
            updateFaceGroupNames(pendingName);
            newFaceName = pendingName;
            if (unselectedFaces != null && unselectedFaces.size() > 0) {
                isCurrentGroupName = false;
                noAllSelStatusOperation();
            } else {
                allSelStatusOperation();
            }
        }
    }

    /**
     * Main save path. It reads the name, validates it, and with only part of the photos ticked
     * decides whether the existing name is kept (isCurrentGroupName). Next it scans stored groups
     * to copy the remind value of any group with the same part 1, then builds the composite name
     * and calls setFaceData. Example, not isAliFace: a typed "Mom" becomes buildFaceName("",
     * "Mom", "1").
     */
    public void faceGroupOperation() {
        Logger.info("brivaro_operation_face_group_data:", " 开始执行人脸分组操作... ");
        String faceNickName = "";
        String selectRemind;
        if (isAliFace) {
            Logger.info("brivaro_operation_face_group_data:", " ali人脸分组操作... ");
            tvGroupName.setClickable(true);
            newFaceName = tvGroupName.getText().toString();
        } else {
            Logger.info("brivaro_operation_face_group_data:", " 百度人脸分组操作... ");
            newFaceName = etGroupName.getText().toString();
        }
        if (org.apache.commons.lang3.StringUtils.isBlank(newFaceName)) {
            Logger.toast(this, R.string.dev_face_group_name);
            return;
        }
        Logger.info("brivaro_operation_face_group_data:", " 修改昵称-->newFaceName: ", newFaceName);
        if (!InputChecker.isValidName(newFaceName)) {
            Logger.toastText(this, getString(R.string.not_enter_special_characters));
            return;
        }
        // As in newFaceGroupOperation, only an empty selection is refused; a null list passes.
        if (faces != null && faces.size() == 0) {
            Logger.toastText(this, getString(R.string.dev_face_unselect_hint));
            return;
        }
        if (unselectedFaces != null && unselectedFaces.size() > 0) {
            Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称... ");
            if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->defaultGroupName is not null... ");
                if (org.apache.commons.lang3.StringUtils.isNotBlank(pendingName)) {
                    Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->setNewFaceName is not null... ");
                    // Choosing the same composite name as the stored one counts as no change and
                    // stops the save.
                    if (defaultGroupName.equals(pendingName)) {
                        Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->setNewFaceName is same setNewFaceName... ");
                        Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.ali_face_rename_operation_hint);
                        return;
                    } else {
                        Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->defaultGroupName is not same setNewFaceName... ");
                        String defGroupName = AppUtils.getNamePart(defaultGroupName, 1);
                        String setGroupName = AppUtils.getNamePart(pendingName, 1);
                        Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->defGroupName: ", defGroupName);
                        Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->setGroupName: ", setGroupName);
                        // Same part 1 with a different composite name keeps the current group
                        // (only the remind or number part differs); a different part 1 moves the
                        // ticked photos to a new name.
                        if (defGroupName.equals(setGroupName)) {
                            Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->注册默认名称 ");
                            isCurrentGroupName = true;
                        } else {
                            Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->移动修改名称 ");
                            isCurrentGroupName = false;
                        }
                    }
                } else {
                    Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->setNewFaceName is null... ");
                    String defGroupName = AppUtils.getNamePart(defaultGroupName, 1);
                    // Without a name from the rename screen, the typed name is compared with part
                    // 1 of the stored name, or with the whole stored name when it has no part 1.
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(defGroupName)) {
                        if (defGroupName.equals(newFaceName)) {
                            Logger.info("brivaro_operation_face_group_data:", " 非全选状态，未选中重新注册... ");
                            isCurrentGroupName = true;
                        } else {
                            Logger.info("brivaro_operation_face_group_data:", " 非全选状态，选中重新注册并修改名字... ");
                            isCurrentGroupName = false;
                        }
                    } else {
                        if (defaultGroupName.equals(newFaceName)) {
                            Logger.info("brivaro_operation_face_group_data:", " 非全选状态，未选中重新注册... ");
                            isCurrentGroupName = true;
                        } else {
                            Logger.info("brivaro_operation_face_group_data:", " 非全选状态，选中重新注册并修改名字... ");
                            isCurrentGroupName = false;
                        }
                    }
                }
            } else {
                Logger.info("brivaro_operation_face_group_data:", " 非全选状态，修改昵称-->defaultGroupName is null... ");
                isCurrentGroupName = false;
            }
        } else {
            Logger.info("brivaro_operation_face_group_data:", " 全选状态，修改昵称... ");
        }
        Logger.info("brivaro_operation_face_group_data:", " 修改昵称-->newFaceName: ", newFaceName);
        List<FaceGroupInfo> faceGroupListInfos = FaceGroupDao.getInstance().findAll(userName, bid);
        if (faceGroupListInfos != null && faceGroupListInfos.size() > 0) {
            Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfos is not null... ");
            for (FaceGroupInfo faceGroupListInfo : faceGroupListInfos) {
                Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo: ", faceGroupListInfo.toString());
                String faceName = faceGroupListInfo.getFaceName();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(faceName)) {
                    Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo-->faceName: ", faceName);
                    String spitFaceName = AppUtils.getNamePart(faceName, 1);
                    String remindStr = AppUtils.getNamePart(faceName, 2);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(spitFaceName)) {
                        Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo-->spitFaceName is not null... ");
                        // A stored group whose part 1 equals the typed name passes its remind
                        // value on; the last such group in the list wins.
                        if (newFaceName.equals(spitFaceName)) {
                            remindValueStr = remindStr;
                            Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo-->remindValueStr: ", remindStr);
                        }
                    } else {
                        Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo-->spitFaceName is null... ");
                        // Stored names without a part 1 are plain names. One equal to part 1 of
                        // pendingName rebuilds pendingName with that number and remind "1".
                        String faceNum = AppUtils.getNamePart(pendingName, 0);
                        String setFaceName = AppUtils.getNamePart(pendingName, 1);
                        if (faceName.equals(setFaceName)) {
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(faceNum)) {
                                Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo-->faceNum： ", faceNum);
                                pendingName = AppUtils.buildFaceName(faceNum, faceName, "1");
                            } else {
                                Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo-->faceNum is null... ");
                                pendingName = AppUtils.buildFaceName("", faceName, "1");
                            }
                        }
                    }
                } else {
                    Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfo-->faceName is null... ");
                }
            }
        } else {
            Logger.info("brivaro_operation_face_group_data:", " faceGroupListInfos is null... ");
        }

        if (isAliFace) {
            Logger.info("test_set_face_group_data:", " unbind start set... ");
            // The number part comes from AppUtils.getNameNum for the typed name, or "" when none
            // is found.
            faceNickName = AppUtils.getNameNum(this, newFaceName);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(faceNickName)) {
                newFaceName = AppUtils.buildFaceName(faceNickName, newFaceName, remindValueStr);
                Logger.info("test_set_face_group_data:", " unbind start nameNumStr: ", faceNickName);
            } else {
                newFaceName = AppUtils.buildFaceName("", newFaceName, remindValueStr);
                Logger.info("test_set_face_group_data:", " unbind start nameNumStr is null... ");
            }
            Logger.info("test_set_face_group_data:", " unbind start nameNumStr defaultGroupName: ", defaultGroupName);
            Logger.info("test_set_face_group_data:", " unbind start nameNumStr: ", newFaceName);
            // With every photo ticked, a name equal to the stored composite name, or to its part
            // 1, is refused as unchanged.
            if ((unselectedFaces == null || unselectedFaces.size() <= 0) && org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                selectRemind = AppUtils.getNamePart(defaultGroupName, 1);
                if (defaultGroupName.equals(newFaceName)) {
                    Logger.toast(this, R.string.ali_face_rename_operation_hint);
                    return;
                } else if (org.apache.commons.lang3.StringUtils.isNotBlank(selectRemind)) {
                    if (selectRemind.equals(newFaceName)) {
                        Logger.toast(this, R.string.ali_face_rename_operation_hint);
                        return;
                    }
                }
            }

            setFaceData();

        } else {
            Logger.info("test_set_face_group_data:", " not ali bind start set... ");
            // This path always saves with remind "1", which overrides any value copied from a
            // matching group above.
            remindValueStr = "1";
            newFaceName = AppUtils.buildFaceName("", newFaceName, "1");
            setFaceData();
        }
        Logger.info("brivaro_operation_face_group_data:", " 结束执行人脸分组操作... ");
    }
    /**
     * Tracks typing in the name field. It marks the name as changed unless the text equals a
     * stored name, and in that case also records the matching index and group uid.
     */
    class GroupNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            nameChanged = true;
            if (groupNameArrays != null && groupNameArrays.length > 0) {
                for (int i = 0; i < groupNameArrays.length; i++) {
                    // The text is compared with the full stored entries, not the part-1 text the
                    // labels show, so a match needs the whole stored string.
                    if (s.toString().equals(groupNameArrays[i])) {
                        nameChanged = false;
                        selectedIndex = i;
                        selectFaceUid = groupUidArrays[i];
                    }
                }
                // Any edit clears every label highlight, even when the text matches a label.
                resetLabelStyles();
            }
            // isCurrentGroupName is updated only when the text passes the isNotBlank check, so clearing the
            // field keeps the previous value.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(s.toString())) {
                isCurrentGroupName = s.toString().equals(defaultGroupName);
            }
        }
    }

    /**
     * Returning false leaves the touch to the EditText itself; the listener only makes the cursor
     * visible again on press.
     */
    public class GroupNameTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                etGroupName.setCursorVisible(true);
            }
            return false;
        }
    }

    /**
     * Adds each photo's face uid into the given set and returns the whole set as an array. It
     * includes any uids the set already held, with duplicates merged and in HashSet order.
     * Example: uids u1, u1, u2 give a two-element array. A null list adds nothing, and an empty
     * set gives a zero-length array.
     */
    public java.lang.String[] collectUids(Set<String> uids, List<AlarmInfo> names) {
        String[] uidArray = new String[0];
        for (int i = 0; names != null && i < names.size(); i++) {
            String nameStr = names.get(i).getFaceUid();
            uids.add(nameStr);
        }
        if (uids != null && uids.size() > 0) {
            return uids.toArray(new String[uids.size()]);
        } else {
            return uidArray;
        }
    }

    /**
     * Copies a label's text into whichever name view is active and takes its uid as the target
     * group. A blank uid keeps the previous selectFaceUid. All highlights are cleared before the
     * tapped label is marked.
     */
    public void selectGroupName(String uid, String buttonText, TextView textView) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(buttonText)) {
            if (isAliFace) {
                tvGroupName.setText(buttonText);
            } else {
                etGroupName.setText(buttonText);
            }
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(uid)) {
            selectFaceUid = uid;
        }
        resetLabelStyles();
        textView.setBackgroundResource(R.drawable.btn_group_name_select);
        textView.setTextColor(Color.rgb(255, 255, 255));
    }

    /**
     * Cancels the pending timeout and clears waitingForResponse if it is still set.
     */
    public void endRequestWithTimeout() {
        cancelTimeout();
        if (!waitingForResponse) {
            Logger.info("", " DoorBellDetails result reqTimeout !!");
            return;
        }
        waitingForResponse = false;
    }

    /**
     * The delay of 500 ms runs on uiHandler, so onDestroy's removeCallbacksAndMessages drops it if
     * the screen is destroyed first. When it runs, it posts sticky event 158, stops the timeout
     * and finishes.
     */
    public void finishWithSuccess() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.error("AlarmPhotoGroupEditActivity", " 停止dialog关闭页面通知刷新... ");
                EventBus.getDefault().postSticky(new DeviceEvent(158));
                endRequestWithTimeout();
                finish();
            }
        }, 500);
    }

    /**
     * Hides the dialog, and only while a response is still awaited clears the flag and sends
     * message 3 for the network-error toast.
     */
    public void onRequestFailed() {
        hideDialog();
        if (!waitingForResponse) {
            Logger.info("AlarmPhotoGroupEditActivity", " DoorBellDetails result reqTimeout !!");
            return;
        }
        waitingForResponse = false;
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * Bottom-bar and name-label clicks. The name label opens the rename screen (request code 1),
     * the remind button opens the broadcast popup for named groups, delete needs at least one
     * ticked photo, and push opens the push options popup.
     */
    @OnClick({R.id.ll_group_remind_set, R.id.rl_del_group, R.id.rl_group_push_set, R.id.tv_group_name})
    public void onViewClicked(View view) {
        int flag = 0;
        switch (view.getId()) {
            case R.id.tv_group_name:
                // The rename screen receives the trust flag as a string together with the current
                // names, uids and remind value; its answer comes back in onActivityResult.
                String trustFlag = String.valueOf(getTrustFlag(faceUid));
                Intent intent = new Intent(AlarmPhotoGroupEditActivityNew.this, AlarmPhotoGroupRenameActivity.class);
                intent.putExtra("default_group_position", defaultPosition);
                intent.putExtra("group_name_arrays", groupNameArrays);
                intent.putExtra("group_uid_arrays", groupUidArrays);
                intent.putExtra("ungroup_entity", ungroupEntity);
                intent.putExtra("default_remind_flag", remindValueStr);
                intent.putExtra("default_trust_flag", trustFlag);
                intent.putExtra("isBindTmall", isBindTmall);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_group_remind_set:
                if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                    flag = 1;
                    showPopupWindow(R.layout.group_broadcast_pop);
                    popupWindow.showAtLocation(rlGroupEditParent, Gravity.BOTTOM, 0, 0);
                    // The broadcast popup opens in its first form only when part 0 of the stored
                    // name passes the isNotBlank check.
                    String pushType = AppUtils.getNamePart(defaultGroupName, 0);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(pushType)) {
                        bindPopupButtons(flag, true);
                    } else {
                        bindPopupButtons(flag, false);
                    }
                }
                break;
            case R.id.rl_del_group:
                if (faces != null && faces.size() > 0) {
                    showDeleteDialog();
                } else {
                    Logger.toast(this, R.string.dev_face_unselect_hint);
                }
                break;
            case R.id.rl_group_push_set:
                showPopupWindow(R.layout.group_push_set_layout);
                popupWindow.showAtLocation(rlGroupEditParent, Gravity.BOTTOM, 0, 0);
                bindPopupButtons(0, false);
                break;
            default:
                break;
        }
    }

    /**
     * Handles taps in all popups by view id, then dismisses the popup. The early returns inside
     * the two tv_tmall cases skip the dismissal and leave the popup open.
     */
    class PopupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_not_push_remind:
                    AlarmPhotoGroupEditActivityNew.this.requestPushOptions(false);
                    break;
                case R.id.tv_push_remind:
                    AlarmPhotoGroupEditActivityNew.this.requestPushOptions(true);
                    break;
                // Rebuilds the stored name with remind "1" and the old number and part 1. If the
                // result equals the stored name, nothing changes; with only part of the photos
                // ticked, the change is refused. Otherwise it keeps the name in pendingName and
                // starts the loading state, without sending a request here.
                case R.id.tv_tmall_remind: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 开始修改名称播报类型-->defaultGroupName11: ", defaultGroupName);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                        String oldFaceNum = AppUtils.getNamePart(defaultGroupName, 0);
                        String oldSpitFaceName = AppUtils.getNamePart(defaultGroupName, 1);
                        remindValueStr = "1";
                        if (org.apache.commons.lang3.StringUtils.isBlank(oldFaceNum)) {
                            oldFaceNum = "";
                        }
                        newFaceName = AppUtils.buildFaceName(oldFaceNum, oldSpitFaceName, remindValueStr);
                        trustValueStr = String.valueOf(getTrustFlag(selectFaceUid));
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName) && org.apache.commons.lang3.StringUtils.isNotBlank(newFaceName) &&
                                defaultGroupName.equals(newFaceName)) {
                            Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.ali_face_rename_operation_hint);
                            return;
                        }
                        pendingName = newFaceName;
                    }
                    if (unselectedFaces != null && unselectedFaces.size() > 0) {
                        Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.no_sel_ali_face_remind_operation_hint);
                        return;
                    }
                    dismissDialog(AlarmPhotoGroupEditActivityNew.this, -1, false);
                    startTimeoutThirtySeconds();
                    break;
                }
                // Same as the case above with remind "0".
                case R.id.tv_tmall_not_remind: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 开始修改名称播报类型-->defaultGroupName00: ", defaultGroupName);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName)) {
                        String oldFaceNum = AppUtils.getNamePart(defaultGroupName, 0);
                        String oldSpitFaceName = AppUtils.getNamePart(defaultGroupName, 1);
                        remindValueStr = "0";
                        if (org.apache.commons.lang3.StringUtils.isBlank(oldFaceNum)) {
                            oldFaceNum = "";
                        }
                        newFaceName = AppUtils.buildFaceName(oldFaceNum, oldSpitFaceName, remindValueStr);
                        trustValueStr = String.valueOf(getTrustFlag(selectFaceUid));
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(defaultGroupName) && org.apache.commons.lang3.StringUtils.isNotBlank(newFaceName) &&
                                defaultGroupName.equals(newFaceName)) {
                            Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.ali_face_rename_operation_hint);
                            return;
                        }
                        pendingName = newFaceName;
                    }
                    if (unselectedFaces != null && unselectedFaces.size() > 0) {
                        Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.no_sel_ali_face_remind_operation_hint);
                        return;
                    }
                    dismissDialog(AlarmPhotoGroupEditActivityNew.this, -1, false);
                    startTimeoutThirtySeconds();
                    break;
                }
                // Broadcast choices set remind "1" with trust "2", "3" or "4", then build and save
                // the name through setSplicingFaceName.
                case R.id.tv_remind_nick_trust: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 播报家庭称谓 ");
                    remindValueStr = "1";
                    trustValueStr = "2";
                    setSplicingFaceName(remindValueStr, trustValueStr);
                    break;
                }
                case R.id.tv_remind_trust: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 播报信任访客 ");
                    remindValueStr = "1";
                    trustValueStr = "3";
                    setSplicingFaceName(remindValueStr, trustValueStr);
                    break;
                }
                case R.id.tv_remind_distrust: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 播报不信任访客 ");
                    remindValueStr = "1";
                    trustValueStr = "4";
                    setSplicingFaceName(remindValueStr, trustValueStr);
                    break;
                }
                // Not broadcasting sets remind "0". Trust becomes "2" when the typed name is a
                // known family nickname and "0" otherwise.
                case R.id.tv_not_remind: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 不播报 ");
                    String nickName = etGroupName.getText().toString().trim();
                    String familyNickNum = getFamilyNickNum(nickName);
                    Logger.error("AlarmPhotoGroupEditActivity", " 不播报-->familyNickNum: ", familyNickNum);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickNum)) {
                        trustValueStr = "2";
                    } else {
                        trustValueStr = "0";
                    }
                    remindValueStr = "0";
                    setSplicingFaceName(remindValueStr, trustValueStr);
                    break;
                }
                // Deletes the unticked photos: the server group call for isAliFace, otherwise only
                // the photos themselves.
                case R.id.tv_del_non_select: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 删除未勾选的图片 ");
                    if (isAliFace) {
                        delGroupAllData(unselectedFaces);
                    } else {
                        delGroupPartialData(unselectedFaces);
                    }
                    break;
                }
                case R.id.tv_del_select: {
                    Logger.error("AlarmPhotoGroupEditActivity", " 删除勾选的图片 ");
                    if (isAliFace) {
                        delGroupAllData(faces);
                    } else {
                        delGroupPartialData(faces);
                    }
                    break;
                }
            }
            dismissPopupWindow();
        }
    }

    /**
     * Chooses the push icon from supportPush and sets its bounds, which setCompoundDrawables needs
     * before drawing.
     */
    public void updatePushIcon() {
        Drawable pushDrawable;
        if (supportPush) {
            pushDrawable = getResources().getDrawable(R.drawable.group_push_bottom);
        } else {
            pushDrawable = getResources().getDrawable(R.drawable.group_nopush_bottom);
        }
        pushDrawable.setBounds(0, 0, pushDrawable.getMinimumWidth(), pushDrawable.getMinimumHeight());
        tvPushOptions.setCompoundDrawables(pushDrawable, null, null, null);
    }

    /**
     * 通知开启状态
     *
     * @param state
     */
    public void updateRemindIcon(boolean state) {
        // Sets both icon and text for the remind button from the flag.
        Drawable remindDrawable;
        if (state) {
            remindDrawable = getResources().getDrawable(R.drawable.group_remind_bottom);
            tvPushRemindOptions.setText(R.string.face_identify_remind);
        } else {
            remindDrawable = getResources().getDrawable(R.drawable.group_no_remind_bottom);
            tvPushRemindOptions.setText(R.string.face_identify_not_remind);
        }
        remindDrawable.setBounds(0, 0, remindDrawable.getMinimumWidth(), remindDrawable.getMinimumHeight());
        tvPushRemindOptions.setCompoundDrawables(remindDrawable, null, null, null);
    }

    /**
     * 刷新群组列表
     */
    public void refreshGroupGrid() {
        // Creates the adapter on first use and later only feeds it new data, so the select
        // listener set in initData stays attached.
        if (faceGridAdapter == null) {
            faceGridAdapter = new FaceGridAdapter(this, userName, uiHandler, groupEntities);
            groupImgGridview.setAdapter(faceGridAdapter);
        } else {
            faceGridAdapter.updateData(groupEntities);
        }
    }

    /**
     * Sticky, main-thread subscriber. Type 106 reloads the photos from local records and refreshes
     * the grid. Type 107 deletes the group's data together with all local photos of faceUid,
     * unless isAliFace.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshAdapterData(DeviceEvent mDeviceEvent) {
        switch (mDeviceEvent.getType()) {
            case 106:
                loadFaceGroupEntities();
                refreshGroupGrid();
                break;
            case 107:
                if (!isAliFace) {
                    delGroupAllData(AlarmInfoManager.getInstance().queryByFaceUid(userName, bid, faceUid));
                }
                break;
        }
    }

    /**
     * Sends the push setting for this group: true becomes flag 0 and false flag 1. An unnamed
     * group is addressed by face uid and a named one by its URL-encoded full name, with the other
     * field left "". On code 0 it stores the new state, posts sticky event 122 and sends message
     * 1, which refreshes the icon and finishes the screen.
     */
    public void requestPushOptions(boolean state) {
        dismissDialog(this, -1, false);
        startShortTimeout();
        int pushFlag;
        if (state) {
            pushFlag = 0;
        } else {
            pushFlag = 1;
        }
        String faceUidTmp;
        String nameTmp;
        if (org.apache.commons.lang3.StringUtils.isBlank(defaultGroupName)) {
            faceUidTmp = this.faceUid;
            nameTmp = "";
        } else {
            try {
                // The name goes into a URL, so it is percent-encoded as UTF-8; if encoding fails,
                // both identifiers are sent empty.
                nameTmp = URLEncoder.encode(defaultGroupName, "UTF-8");
                faceUidTmp = "";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                faceUidTmp = "";
                nameTmp = "";
            }
        }
        final String userGroupPushOptionsUrl = UrlBuilder.groupPushOptionsUrl(serverIp, uid, token, bid, faceUidTmp, nameTmp,
                "alarm", pushFlag);
        // A blank URL ends the loading state without a request.
        if (org.apache.commons.lang3.StringUtils.isBlank(userGroupPushOptionsUrl)) {
            Logger.info("AlarmPhotoGroupEditActivity", " userGroupPushOptionsUrl is null... ");
            endPushLoading();
            return;
        }
        HttpRequestBuilder.get().url(userGroupPushOptionsUrl).build().execute(new HttpCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                Logger.info("AlarmPhotoGroupEditActivity", " 设置失败 e: ", e.toString());
                endPushLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                endPushLoading();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(response)) {
                    Logger.info("AlarmPhotoGroupEditActivity", " 设置完成 response: ", response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.getInt("code");
                        if (code == 0) {
                            Message msg = new Message();
                            msg.what = 1;
                            supportPush = state;
                            EventBus.getDefault().postSticky(new DeviceEvent(122));
                            Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.setting_success);
                            uiHandler.sendMessage(msg);
                        } else {
                            Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.setting_failed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.info("AlarmPhotoGroupEditActivity", " 设置失败 response is null... ");
                    Logger.toast(AlarmPhotoGroupEditActivityNew.this, R.string.setting_failed);
                }
            }
        });
    }

    /**
     * Sets up the title bar with Cancel on the left and Save on the right. Save takes
     * newFaceGroupOperation only when isAliFace and the isBindTmall flag are both true, and
     * faceGroupOperation otherwise.
     */
    @Override
    public void initViews() {
        super.initViews();
        TextView leftView = getLeftTextView();
        getNavBar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleTextView().setText(getString(R.string.dev_face_photo_show_seven));
        getRightTextView().setText(getString(R.string.save));
        Drawable drawable = getResources().getDrawable(R.drawable.login_tittle_left_btn);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftView.setCompoundDrawablePadding(1);
        leftView.setCompoundDrawables(null, null, null, null);
        leftView.setText(getString(R.string.cancel));
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAliFace && isBindTmall) {
                    Logger.error("AlarmPhotoGroupEditActivity", " 阿里人脸绑定天猫精灵操作... ");
                    newFaceGroupOperation();
                } else {
                    Logger.error("AlarmPhotoGroupEditActivity", " 百度或者阿里人脸未绑定天猫精灵操作... ");
                    faceGroupOperation();
                }
            }
        });
    }

    /**
     * Cancels the timeout and clears waitingForResponse, whether the push request succeeded or
     * failed.
     */
    public void endPushLoading() {
        cancelTimeout();
        if (!waitingForResponse) {
            return;
        }
        waitingForResponse = false;
    }


    /**
     * Same create-once pattern as refreshGroupGrid, for the nickname grid.
     */
    public void refreshFamilyNickList() {
        if (familyNickAdapter == null) {
            familyNickAdapter = new FamilyNickAdapter(this, familyNickItems);
            gvFamilyNickParent.setAdapter(familyNickAdapter);
        } else {
            familyNickAdapter.updateData(familyNickItems);
        }
    }

    /**
     * Reads the rename screen's answer for request code 1. An OK result stores the chosen name,
     * remind value, trust value, target uid and isCurrentGroupName. A non-blank name hides the
     * remind and push buttons and shows its part 1 on the label. Any other result, or no data,
     * clears pendingName.
     */
    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent data) {
        super.onActivityResult(requestCodes, resultCode, data);
        if (requestCodes == 1) {
            if (data != null) {
                switch (resultCode) {
                    case RESULT_OK:
                        pendingName = data.getStringExtra("newFaceName");
                        remindValueStr = data.getStringExtra("remindValueStr");
                        trustValueStr = data.getStringExtra("trustValueStr");
                        selectFaceUid = data.getStringExtra("select_face_uid");
                        isCurrentGroupName = data.getBooleanExtra("isCurrentGroupName",false);
                        data.getBooleanExtra("isCreatFaceName",false);
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(pendingName)) {
                            llBtnBottomParent.setWeightSum((float) 1);
                            llGroupRemindSet.setVisibility(View.GONE);
                            rlGroupPushSet.setVisibility(View.GONE);
                            newFaceName = AppUtils.getNamePart(pendingName, 1);
                            tvGroupName.setText(newFaceName);
                        }
                        break;
                    default:
                        pendingName = null;
                        break;
                }
            } else {
                pendingName = null;
            }
        }
    }

    /**
     * Builds a composite name from the label text, the family nickname number (or "") and the
     * given remind value, then saves it through setFaceData. The stored FaceGroupDao record for
     * faceUid must exist. A result equal to the stored name with an unchanged trust flag is
     * refused. Example: "Mom" with nickname number n and remind "1" becomes buildFaceName(n,
     * "Mom", "1").
     */
    public void setSplicingFaceName(String addName, String trust) {
        newFaceName = tvGroupName.getText().toString();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(bid) &&
                org.apache.commons.lang3.StringUtils.isNotBlank(faceUid)) {
            FaceGroupInfo faceInfo = FaceGroupDao.getInstance().findByFaceUid(userName, bid, faceUid);
            if (faceInfo != null) {
                int trustFlag = faceInfo.getTrustFlag();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(newFaceName)) {
                    String familyNickNumTmp = getFamilyNickNum(newFaceName);
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(familyNickNumTmp)) {
                        newFaceName = AppUtils.buildFaceName(familyNickNumTmp, newFaceName, addName);
                    } else {
                        newFaceName = AppUtils.buildFaceName("", newFaceName, addName);
                    }
                } else {
                    Logger.info("AlarmPhotoGroupEditActivity", " setSplicingFaceNameData()-->newFaceName is null... ");
                }
                if (defaultGroupName.equals(newFaceName) && org.apache.commons.lang3.StringUtils.isNotBlank(String.valueOf(trustFlag)) &&
                        org.apache.commons.lang3.StringUtils.isNotBlank(trust) && (String.valueOf(trustFlag)).equals(trust) ) {
                    Logger.toast(this, R.string.ali_face_rename_operation_hint);
                    return;
                }
                pendingName = newFaceName;
                setFaceData();
            } else {
                Logger.info("AlarmPhotoGroupEditActivity", " info is null... ");
            }
        } else {
            Logger.info("AlarmPhotoGroupEditActivity", " userName or bid or face_uid is null... ");
        }
    }

    /**
     * 数据收集设置
     **/
    public void setFaceData() {
        // Chooses the request for the save. With unticked photos present it starts the loading
        // state and uploads a group through uploadFaceGroup, using the cached thumbnail of the
        // first uid in the relevant set. With every photo ticked it renames the group through
        // setFaceGroupNick with isReload true, or refuses a save that keeps the current name.
        Logger.debug("test_create_face:", " startSetFaceDataOperation() start... ");
            if (unselectedFaces.size() > 0) {
                dismissDialog(this, -1, false);
                startTimeoutThirtySeconds();
                String file = null;
                // Keeping the current name uploads with an empty face_name and the thumbnail of an
                // unticked photo; a new name uploads newFaceName with the thumbnail of a ticked
                // photo.
                if (isCurrentGroupName) {
                    if (unselectedNames != null && unselectedNames.length > 0) {
                        file = preferenceHelper.getString(unselectedNames[0]);
                    }
                    Logger.debug("test_create_face:", " startSetFaceDataOperation()--未修改名字newFaceName: ", newFaceName);
                    if (!isAliFace) {
                        uploadFaceGroup("",  serverIp,  uid,
                                 token,  bid,  "",
                                "",  file,  false);
                    }
                } else {
                    if (selectedNames != null && selectedNames.length > 0) {
                        file = preferenceHelper.getString(selectedNames[0]);
                    }
                    Logger.debug("test_create_face:", " startSetFaceDataOperation()--修改名字newFaceName: ", newFaceName);
                    if ( !isAliFace) {
                        uploadFaceGroup("",  serverIp,  uid,
                                 token,  bid,  newFaceName,
                                "",  file,  false);
                    }
                }
            } else {
                if (isCurrentGroupName) {
                    Toast.makeText(this, "勿重复操作", Toast.LENGTH_SHORT).show();
                } else {
                    // Renaming passes the stored name as the old name and null as the face uid, so
                    // setFaceGroupNick collects the ticked photos' uids itself.
                    if (!isAliFace) {
                        setFaceGroupNick(serverIp, uid, token,
                                bid, defaultGroupName, newFaceName, null, true);
                    }
                }
            }

    }

    /**
     * 静态handler以防止内存泄露
     */
    public static class ActivityHandler extends Handler {
        /**
         * Turns request results into screen updates while holding the activity only weakly, so a
         * late message after the activity is gone is logged and ignored. Case 5 handles the rename
         * result, 6 the upload result, 100 the photo-deletion result, 4 a timed-out failure, 3 the
         * network-error toast, 1 the finished push change, and 7 a success toast.
         */
        private final String tag = ActivityHandler.class.getSimpleName();

        private WeakReference<AlarmPhotoGroupEditActivityNew> activityRef;

        public ActivityHandler(AlarmPhotoGroupEditActivityNew activity) {
            activityRef = new WeakReference<AlarmPhotoGroupEditActivityNew>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AlarmPhotoGroupEditActivityNew activity = activityRef.get();
            if (activity != null) {
                final int code;
                switch (msg.what) {
                    case 5: {
                        code = msg.arg1;
                        // obj carries the isReload flag from setFaceGroupNick: true finishes the
                        // screen after success, false keeps it open.
                        boolean flag = (boolean) msg.obj;
                        if (code == 0) {
                            Logger.error(tag, " 昵称修改成功... ");
                            // On success the new name is written into the local records of the
                            // ticked photos before the screen closes.
                            if (activity.faces != null && activity.faces.size() > 0) {
                                if(activity.isAliFace){
                                    AlarmInfoManager.getInstance().updateAliGroupInfo(activity.faces, activity.faceUidBinding, activity.pendingName);
                                }else{
                                    AlarmInfoManager.getInstance().updateFaceName(activity.faces, activity.newFaceName);

                                }
                            }
                            if (flag) {
                                EventBus.getDefault().postSticky(new DeviceEvent(122));
                                activity.finishWithSuccess();
                            } else {
                                Logger.info(tag, " 不停止dialog... ");
                            }

                            if (!activity.isAliFace) {
                                Logger.toast(activity, R.string.dev_face_success);
                            }
                        } else {
                            activity.onRequestFailed();
                            Logger.toast(activity, R.string.dev_face_fail);
                        }
                    }
                    break;
                    case 6: {
                        code = msg.arg1;
                        if (code == 0) {
                            // Updates the same list that uploadFaceGroup sent: the unticked photos
                            // when the name was kept, otherwise the ticked ones, with the uid and
                            // name returned by the server.
                            if (activity.isCurrentGroupName) {
                                if (activity.unselectedFaces != null && activity.unselectedFaces.size() > 0) {
                                    AlarmInfoManager.getInstance().updateGroupInfo(activity.unselectedFaces, activity.selectFaceUid, activity.newFaceName);
                                }
                            } else {
                                if (activity.faces != null && activity.faces.size() > 0) {
                                    AlarmInfoManager.getInstance().updateGroupInfo(activity.faces, activity.selectFaceUid, activity.newFaceName);
                                }
                            }
                            EventBus.getDefault().postSticky(new DeviceEvent(122));
                            activity.finishWithSuccess();
                            if (!activity.isAliFace) {
                                Logger.toast(activity, R.string.dev_face_success);
                            }
                        } else {
                            activity.onRequestFailed();
                            Logger.toast(activity, R.string.dev_face_fail);
                        }
                    }
                    break;
                    case 100: {
                        activity.hideDialog();
                        // A result that arrives after waitingForResponse was cleared is dropped
                        // without deleting anything locally.
                        if (!activity.waitingForResponse) {
                            Logger.info(tag, " DelGroupAllData result reqTimeout !!");
                            return;
                        }
                        activity.waitingForResponse = false;
                        // Local files are deleted on a new thread and database rows right away,
                        // both for partialFaces, only when the task reported true.
                        boolean flag = (boolean) msg.obj;
                        if (flag) {
                            DelLocalPicture delLocalPicture = new DelLocalPicture(activity.partialFaces,
                                    activity.uiHandler, 1);
                            Thread delLocalPictureThread = new Thread(delLocalPicture);
                            delLocalPictureThread.start();
                            AlarmInfoManager.getInstance().delete(activity.partialFaces);
                            Logger.info(tag, " 停止dialog... ");
                            activity.finishWithSuccess();
                        }
                    }
                    break;
                    case 4:
                        activity.endRequestWithTimeout();
                        Logger.toast(activity, R.string.dev_face_fail);
                        break;
                    case 3:
                        Logger.toast(activity, R.string.internet_error);
                        break;
                    case 1:
                        activity.updatePushIcon();
                        activity.finish();
                        break;
                    case 7:
                        Logger.toast(activity, R.string.dev_face_success);
                        break;
                    default:
                        break;
                }
            } else {
                Logger.info(tag, " AlarmPhotoGroupEditActivityNew-->activity is null... ");
            }
            // Passed on to the base Handler after the switch, also for ignored messages.
            super.handleMessage(msg);
        }
    }
}
