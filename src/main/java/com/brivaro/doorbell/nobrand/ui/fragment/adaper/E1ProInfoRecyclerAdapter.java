/*
 * Binds a list of lock alarm and lock message records to rows of one layout, choosing an icon and
 * a text resource for each row from its alarm type or unlock type and the device type. The
 * constructor and updateDataAndReload call refreshData. It reads stored day records into dayList,
 * then queries one record id per day into everyDayTimes, and onBindViewHolder uses that list only
 * to decide whether to check for the nickname-change marker. Row taps, the more button and
 * nickname taps all go through dispatchClick to one ItemClickListener, with action 0 or 1. The
 * "isChangeNick" flag in PreferenceHelper is shared between the bind-time marker check and the
 * nickname click handler.
 */
package com.brivaro.doorbell.nobrand.ui.fragment.adaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.makeramen.roundedimageview.RoundedImageView;

import utils.StringUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;

import h3.CalendarUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import listener.ItemClickListener;

import logging.Logger;

import com.bumptech.glide.request.target.Target;

import o4.PreferenceHelper;

import entity.DayRecord;
import model.AlarmMessage;

import dao.AlarmDayManager;
import dao.AlarmMessageManager;

import t1.UrlBuilder;

public class E1ProInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used by every Logger call in this adapter.
     */
    private final String tag = E1ProInfoRecyclerAdapter.class.getSimpleName();

    private Context context;
    /**
     * Rows are bound by position from this list and getItemCount returns its size, so it must not
     * be null. It is replaced, not copied, by both update methods.
     */
    private List<AlarmMessage> items;

    /**
     * Holds one id per day in dayList whose query found records: the alarm id when that day's
     * first record is an alarm, otherwise the message id. Binding only tests whether it is
     * non-empty.
     */
    private List<String> everyDayTimes;

    private String lockId;  // 门锁id
    private String userName;    // 人员id

    /**
     * Receives every click through dispatchClick. When it is null, clicks are only logged.
     */
    public ItemClickListener listener;

    /**
     * Distinct day entries gathered from the alarm and message day records, in first-seen order;
     * loadEveryDayTimes walks it.
     */
    private List<String> dayList;   // 天集合
    /**
     * Sum of the counts in the alarm and message day records, recomputed by loadDayData.
     */
    private int dayCount = 0;

    /**
     * Supplies server_ip_new, uid and token once in the constructor, and is read and written for
     * the "isChangeNick" flag on every bind and nickname click.
     */
    private PreferenceHelper settings;

    /**
     * When it is 1, the nickname-change marker is never shown.
     */
    private int viewMode;

    /**
     * Read once in the constructor and not refreshed by the update methods. They are used only to
     * turn a lockType 7 dataUrl that is not a web URL into a file URL.
     */
    private String serverIp, uid, token;
    /**
     * One options object is shared by every thumbnail and head-icon load, so changing it affects
     * all rows.
     */
    private RequestOptions glideOptions = null;

    /**
     * Chooses between the two drawable sets for unlock icons, and decides whether alarm day
     * records, nickname markers and nickname clicks apply.
     */
    private int deviceType;
    /**
     * Read only while binding, and the setter does not call notifyDataSetChanged, so the caller
     * must trigger a rebind for it to show.
     */
    private boolean editMode = false;   // 是否进入编辑状态
    /**
     * Passed to DeviceCapability.loadImage for alarm thumbnails; only later binds see a new value.
     */
    private int displayMode = 0;

    /**
     * lockId, userName, items, deviceType and viewMode are assigned before refreshData because the
     * day and message queries read them. The server address and credentials are read afterwards,
     * since refreshData does not use them.
     */
    @SuppressLint("CommitPrefEdits")
    public E1ProInfoRecyclerAdapter(Context mContext, String lockId, String userName, List<AlarmMessage> items,
                                    PreferenceHelper settings, int viewMode, int deviceType) {
        this.context = mContext;
        this.lockId = lockId;
        this.userName = userName;
        this.items = items;
        this.deviceType = deviceType;
        this.settings = settings;
        this.viewMode = viewMode;

        refreshData();
        this.serverIp = settings.getString("server_ip_new");
        this.uid = settings.getString("uid");
        this.token = settings.getString("token");
        // 配置 Glide 的 options 属性
        if(glideOptions == null) {
            glideOptions = new RequestOptions();
        }
        // Configures the shared options: no animation, high priority, memory cache on, the
        // empty_photo placeholder while loading, and every disk cache strategy.
        glideOptions.dontAnimate()
                .priority(Priority.HIGH)
                .skipMemoryCache(false)
                .placeholder(R.drawable.empty_photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Ignores the tapped view and always passes the row's selectIcon as the anchor, with action 0.
     * The cast holds because onCreateViewHolder creates only ItemViewHolder.
     */
    private void onMoreClick(int position, RecyclerView.ViewHolder holder, View view) {
        dispatchClick(0, position, ((ItemViewHolder) holder).selectIcon);
    }

    /**
     * Action 0 comes from the more button and row taps, action 1 from a permitted nickname tap.
     * userName goes first so the listener knows whose record list the position refers to.
     */
    private void dispatchClick(int action, int position, View view) {
        if (listener != null) {
            listener.onItemClick(userName, action, position, view);
        } else {
            Logger.error(tag, " clickEvent() listener is null... ");
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * There is a single view type, so every row is inflated from the same layout. attachToRoot is
     * false because RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.e1pro_info_head_item, parent, false));
    }

    /**
     * Holders are recycled, so every visibility and height that a branch may change is reset
     * first. The first switch then picks an icon and msgStrId, and the second switch writes the
     * text. Click handlers capture the position given to this bind.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ItemViewHolder) {
            int isSelected = items.get(position).getSelected();
            int msgOrAlarm = items.get(position).getMsgType();    // 0 报警 1 消息
            int lockType = items.get(position).getLockType();
            int resultMsg = items.get(position).getResultMsg();
            int lockAlarmType = items.get(position).getAlarmType();
            String nickType = items.get(position).getNickName();
            String filePid = items.get(position).getFilePid();    // pvid
            String picId = items.get(position).getPicId();
            int isShowFlag = items.get(position).getShowFlag();  // 显示
            String lockAid = items.get(position).getLockAid();
            String dataUrl = items.get(position).getDataUrl();
            long createTime = items.get(position).getCreateTime();   // 门锁消息时间
            // The header and time strings are built from the same createTime and joined into
            // timeText below, as two spaces, the header, a space and the time.
            String headStr = CalendarUtils.formatHeader(String.valueOf(createTime));
            String timeStr = CalendarUtils.formatTimestamp(createTime);
            // -1 means no credential label. Only unlock types 1, 2, 3, 10 and 11 set one, and only
            // when resultMsg is not 1.
            int nickStrId = -1;
            // Every path through the first switch assigns this: the alarm switch has a default,
            // and the message branch sets a starting value before its own switch.
            int msgStrId;
            // 1 means the second switch builds the message with StringUtils.formatHtml and a name
            // argument (lockAid or label plus nickname) instead of plain text.
            int isRed = 0;
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // The header, nickname marker, image container and type icon start hidden. The select
            // icon is INVISIBLE so it keeps its space, and the row is set to 60dp; alarm rows with
            // images grow to 120dp below.
            itemHolder.headItemParent.setVisibility(View.GONE);
            itemHolder.changeNickIcon.setVisibility(View.GONE);
            itemHolder.selectIcon.setVisibility(View.INVISIBLE);
            itemHolder.relImg.setVisibility(View.GONE);
            itemHolder.alarmTypeIcon.setVisibility(View.GONE);
            itemHolder.lockMsgAlarmParent.setVisibility(View.VISIBLE);
            itemHolder.msgInfoLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    com.xiasuhuei321.loadingdialog.view.SizeUtils.dip2px(context, 60.0F)));

            // 0 is an alarm and 1 is a message. This choice also decides which text view the
            // second switch fills.
            switch (msgOrAlarm) {
                case 0:// 0 报警
                    // INVISIBLE rather than GONE keeps the thumbnail's space until a URL has been
                    // built.
                    itemHolder.alarmImage.setVisibility(View.INVISIBLE);
                    // Kept for alarm types that set only a message: 8 to 11, 14 and 17 to 25. For
                    // example, type 9 shows this icon with hint_nine. Unknown types fall to the
                    // default, which uses msg_warn and the error hint.
                    int alarmResId = R.drawable.d1_system_lock;
                    switch (lockAlarmType) {// 报警类型决定图标与提示
                        case 1:
                            alarmResId = R.drawable.smart_lock_force_open;
                            msgStrId = R.string.e1pro_lock_alarm_hint_four;
                            break;
                        case 2:
                            alarmResId = R.drawable.smart_lock_pry;
                            msgStrId = R.string.e1pro_lock_alarm_hint_one;
                            break;
                        case 3:
                            alarmResId = R.mipmap.lock_pry;
                            msgStrId = R.string.e1pro_lock_alarm_hint_three;
                            break;
                        case 4:
                            alarmResId = R.drawable.smart_lock_key_frozen;
                            msgStrId = R.string.e1pro_lock_alarm_hint_six;
                            break;
                        case 5:
                            alarmResId = R.mipmap.low_battery;
                            msgStrId = R.string.e1pro_lock_alarm_hint_two;
                            break;
                        case 6:
                            alarmResId = R.drawable.e1pro_abnormal;
                            msgStrId = R.string.e1pro_lock_alarm_hint_five;
                            break;
                        case 7:
                            alarmResId = R.mipmap.dooropen;
                            msgStrId = R.string.e1pro_lock_alarm_hint_seven;
                            break;
                        case 8:
                            msgStrId = R.string.e1pro_lock_alarm_hint_eight;
                            break;
                        case 9:
                            msgStrId = R.string.e1pro_lock_alarm_hint_nine;
                            break;
                        case 10:
                            msgStrId = R.string.e1pro_lock_alarm_hint_ten;
                            break;
                        case 11:
                            msgStrId = R.string.e1pro_lock_alarm_hint_11;
                            break;
                        case 12:
                            alarmResId = R.mipmap.fingerprint_frozen;
                            msgStrId = R.string.e1pro_lock_alarm_hint_12;
                            break;
                        case 13:
                            alarmResId = R.mipmap.card_frozen;
                            msgStrId = R.string.e1pro_lock_alarm_hint_13;
                            break;
                        case 14:
                            msgStrId = R.string.e1pro_lock_alarm_hint_14;
                            break;
                        case 15:
                            alarmResId = R.mipmap.remote_frozen;
                            msgStrId = R.string.e1pro_lock_alarm_hint_15;
                            break;
                        case 16:
                            alarmResId = R.mipmap.code_frozen;
                            msgStrId = R.string.e1pro_lock_alarm_hint_16;
                            break;
                        case 17:
                            msgStrId = R.string.e1pro_lock_alarm_hint_17;
                            break;
                        case 18:
                            msgStrId = R.string.e1pro_lock_alarm_hint_18;
                            break;
                        case 19:
                            msgStrId = R.string.e1pro_lock_alarm_hint_19;
                            break;
                        case 20:
                            msgStrId = R.string.e1pro_lock_alarm_hint_20;
                            break;
                        case 21:
                            msgStrId = R.string.e1pro_lock_alarm_hint_21;
                            break;
                        case 22:
                            msgStrId = R.string.e1pro_lock_alarm_hint_22;
                            break;
                        case 23:
                            msgStrId = R.string.e1pro_lock_alarm_hint_23;
                            break;
                        case 24:
                            msgStrId = R.string.e1pro_lock_alarm_hint_24;
                            break;
                        case 25:
                            msgStrId = R.string.e1pro_lock_alarm_hint_25;
                            break;
                        case 26:
                            alarmResId = R.mipmap.strangestay;
                            msgStrId = R.string.e1pro_lock_alarm_hint_26;
                            break;
                        case 27:
                            alarmResId = R.mipmap.strangestay;
                            msgStrId = R.string.e1pro_lock_alarm_hint_27;
                            break;
                        case 28:
                            alarmResId = R.mipmap.strangestay;
                            msgStrId = R.string.e1pro_lock_alarm_hint_28;
                            break;
                        case 29:
                            alarmResId = R.mipmap.strangestay;
                            msgStrId = R.string.e1pro_lock_alarm_hint_29;
                            break;
                        case 30:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_30;
                            break;
                        case 31:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_31;
                            break;
                        case 32:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_32;
                            break;
                        case 33:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_33;
                            break;
                        case 34:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_34;
                            break;
                        case 35:
                            alarmResId = R.mipmap.sos;
                            msgStrId = R.string.e1pro_lock_alarm_hint_35;
                            break;
                        case 36:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_36;
                            break;
                        case 37:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_37;
                            break;
                        case 38:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_38;
                            break;
                        case 39:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_39;
                            break;
                        case 40:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_40;
                            break;
                        case 41:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_41;
                            break;
                        case 42:
                            alarmResId = R.mipmap.fire;
                            msgStrId = R.string.e1pro_lock_alarm_hint_42;
                            break;
                        case 43:
                            alarmResId = R.mipmap.nonface;
                            msgStrId = R.string.e1pro_lock_alarm_hint_43;
                            break;
                        case 44:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_44;
                            break;
                        case 45:
                            alarmResId = R.mipmap.teslacoil;
                            msgStrId = R.string.e1pro_lock_alarm_hint_45;
                            break;
                        case 46:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_46;
                            break;
                        case 47:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_47;
                            break;
                        case 48:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_48;
                            break;
                        case 49:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_49;
                            break;
                        default:
                            alarmResId = R.mipmap.msg_warn;
                            msgStrId = R.string.e1pro_lock_alarm_hint_error;
                            break;
                    }
                    itemHolder.picture.setImageResource(alarmResId);
                    itemHolder.nickText.setVisibility(View.GONE);  // 隐藏昵称
                    // Only device types for which DeviceCapability reports alarm images get the
                    // 120dp row and image container. Other alarm rows keep the icon and 60dp.
                    if(DeviceCapability.getInstance().hasAlarmImage(deviceType)) {
                        itemHolder.relImg.setVisibility(View.VISIBLE);
                        itemHolder.msgInfoLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                com.xiasuhuei321.loadingdialog.view.SizeUtils.dip2px(context, 120.0F)));

                        // A thumbnail URL is requested only when filePid is non-empty; otherwise
                        // only a debug line is logged.
                        if(org.apache.commons.lang3.StringUtils.isNotEmpty(filePid)) {
                            String imgUrl = null;
                            // For device type 1024 with showFlag 1, the URL is built from picId
                            // and the type icon is shown. Every other case builds it from filePid
                            // with the same file key and user.
                            if (deviceType == 1024 && isShowFlag == 1) {
                                imgUrl = DoorBellService.userApi.brivaroGetThumbUrl(picId, items.get(position).getFileKey(), userName).toString();
                                if (isShowFlag == 1) {
                                    itemHolder.alarmTypeIcon.setVisibility(View.VISIBLE);
                                }else {
                                    itemHolder.alarmTypeIcon.setVisibility(View.GONE);
                                }
                            } else {
                                imgUrl = DoorBellService.userApi.brivaroGetThumbUrl(filePid, items.get(position).getFileKey(), userName).toString();
                            }
                            Logger.d(tag, " brivaroGetThumbUrl... ", imgUrl);
                            if(imgUrl != null) {
                                itemHolder.alarmImage.setVisibility(View.VISIBLE);
                                // Alarm thumbnails are loaded through DeviceCapability with
                                // displayMode and deviceType. Head icons in lockType 7 use the
                                // local loadImage instead.
                                DeviceCapability.getInstance().loadImage(context, imgUrl, glideOptions, itemHolder.alarmImage,
                                        displayMode, deviceType, null);
                            }
                        }else {
                            Logger.d(tag, " brivaroGetThumbUrl, pvid or lock_aid is null... ");
                        }
                    }
                    break;
                case 1:// 1 消息
                    // Message rows never show a thumbnail, and GONE frees its space.
                    itemHolder.alarmImage.setVisibility(View.GONE);
                    String msgId = items.get(position).getMsgId();
                    // everyDayTimes acts only as a gate here: its entries are not read, and each
                    // pass runs the same check for this row's msgId.
                    if(everyDayTimes != null && everyDayTimes.size() > 0) {
                        for(int index = 0; index < everyDayTimes.size(); index ++) {
                            // The marker appears only when viewMode is not 1, the user has not yet
                            // opened nickname editing ("isChangeNick" false), the device type is
                            // outside the listed set, and the stored nickname record for this lock
                            // and user has this row's msgId.
                            if (viewMode != 1 && !settings.getBoolean("isChangeNick", false)) {
                                if(deviceType != 1005 && deviceType != 47
                                && deviceType != 1011 && deviceType != 1008
                                && deviceType != 1012) {
                                    AlarmMessage nickRecord = AlarmMessageManager.getInstance().queryNickRecord(lockId, userName);    // 查询修改备注的昵称数据库
                                    if (!ObjectUtils.isEmpty(nickRecord) && nickRecord.getMsgId().equals(msgId)) {
                                        itemHolder.changeNickIcon.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }else {
                        Logger.error(tag, " listAlarmOrMsgId is null... ");
                    }
                    // The default text for message rows. Most cases below replace it only when
                    // resultMsg is not 1. For example, lockType 4 with resultMsg 1 keeps this
                    // string, while resultMsg 0 uses hint_five.
                    msgStrId = R.string.e1pro_door_closed;
                    // Each unlock type picks its own icon. Device types 1005, 47, 1011, 1008 and
                    // 1012 get the d1_ drawables and all others the smart_lock_ ones. Types 1, 2,
                    // 3, 10 and 11 also set a credential label and isRed when resultMsg is not 1.
                    switch (lockType) {
                        case 0:
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_lock_msg_hint_seven;
                            }
                            itemHolder.picture.setImageResource(R.drawable.smart_lock_a_key_open);
                            break;
                        case 1:// 1 密码开锁
                            if (resultMsg != 1) {
                                nickStrId = R.string.password;
                                msgStrId = R.string.e1pro_lock_msg_hint_one;
                                isRed = 1;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                || deviceType == 1011 || deviceType == 1008
                                || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_pass_lock_msg);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock_pwd_open);
                            }
                            break;
                        case 2:// 2 指纹开锁
                            if (resultMsg != 1) {
                                nickStrId = R.string.fingerprint;
                                msgStrId = R.string.e1pro_lock_msg_hint_one;
                                isRed = 1;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                    || deviceType == 1011 || deviceType == 1008
                                    || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_finger_lock_msg);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock_fingerprint_open);
                            }
                            break;
                        case 3:// 3 刷卡开锁
                            if (resultMsg != 1) {
                                nickStrId = R.string.card;
                                msgStrId = R.string.e1pro_lock_msg_hint_one;
                                isRed = 1;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                    || deviceType == 1011 || deviceType == 1008
                                    || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_card_lock_msg);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock_card_open);
                            }
                            break;
                        case 4:// 4 机械钥匙开锁
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_lock_msg_hint_five;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                    || deviceType == 1011 || deviceType == 1008
                                    || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_key_lock_msg);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock_key_open);
                            }
                            break;
                        case 5:// 5 远程开锁
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_lock_msg_hint_eight;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                    || deviceType == 1011 || deviceType == 1008
                                    || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_remote_lock_msg);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock_remote_open);
                            }
                            break;
                        case 6:// 6 一键开锁
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_lock_msg_hint_seven;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                    || deviceType == 1011 || deviceType == 1008
                                || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_btn_lock_msg);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock_a_key_open);
                            }
                            break;
                        case 7:
                            // dataUrl may be a full URL or a bare file id. A bare id becomes a
                            // file URL only when server address, uid and token are all non-blank,
                            // and is dropped otherwise. A blank dataUrl shows the logo.
                            String headIconUrl = dataUrl;
                            if(org.apache.commons.lang3.StringUtils.isNotBlank(headIconUrl)) {
                                // Treated as a file id only when both Patterns.WEB_URL and URLUtil
                                // reject it.
                                if (!Patterns.WEB_URL.matcher(headIconUrl).matches() && !URLUtil.isValidUrl(headIconUrl)) {//不是http协议需要处理
                                    if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp) && org.apache.commons.lang3.StringUtils.isNotBlank(uid) &&
                                            org.apache.commons.lang3.StringUtils.isNotBlank(token)) {
                                        headIconUrl = UrlBuilder.buildFileUrl(serverIp, uid, token, "fid", headIconUrl);
                                    }else {
                                        headIconUrl = null;
                                    }
                                }
                                // The head icon is fetched only when a URL survived and lockAid is
                                // non-empty.
                                if(org.apache.commons.lang3.StringUtils.isNotBlank(headIconUrl) && !StringUtils.isEmpty(lockAid)) {
                                    loadImage(headIconUrl, itemHolder.picture);
                                }
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.brivaro_head_logo);
                            }
                            if (resultMsg == 1) {
                                itemHolder.picture.setImageResource(R.drawable.brivaro_head_logo);
                            } else {
                                // With an empty lockAid, the row is shown as an app unlock with
                                // the phone icon. This break leaves the lockType switch early, so
                                // isRed stays 0 and the plain text is used.
                                if (StringUtils.isEmpty(lockAid)) {    // app 开锁
                                    msgStrId = R.string.d1_app_open_lock_operation;
                                    itemHolder.picture.setImageResource(R.drawable.smart_lock_phone_open);
                                    break;
                                }
                                // With a non-empty lockAid, isRed makes the second switch format
                                // lockAid into hint_three.
                                msgStrId = R.string.e1pro_lock_msg_hint_three;
                                isRed = 1;
                            }
                            break;
                        case 8:
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_lock_msg_hint_nine;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                    || deviceType == 1011 || deviceType == 1008
                                    || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_force_lock);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock_force_open);
                            }
                            break;
                        case 9://临时密码开锁
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_lock_msg_hint_six;
                            }
                            if(deviceType == 1005 || deviceType == 47
                                    || deviceType == 1011 || deviceType == 1008
                                    || deviceType == 1012) {
                                itemHolder.picture.setImageResource(R.drawable.d1_pass_lock_msg);
                            }else {
                                itemHolder.picture.setImageResource(R.drawable.smart_lock__temp_pwd_open);
                            }
                            break;
                        case 10: // 人脸开锁
                            if (resultMsg != 1) {
                                nickStrId = R.string.face;
                                msgStrId = R.string.e1pro_face_lock_msg_hint;
                                isRed = 1;
                            }
                            itemHolder.picture.setImageResource(R.drawable.smart_lock_face_open);
                            break;
                        case 11: // 掌纹
                            if (resultMsg != 1) {
                                nickStrId = R.string.hand_print;
                                msgStrId = R.string.e1pro_zw_lock_msg_hint;
                                isRed = 1;
                            }
                            itemHolder.picture.setImageResource(R.mipmap.palmprint);
                            break;
                        case 12: // 虹膜
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_hm_lock_msg_hint;
                            }
                            itemHolder.picture.setImageResource(R.mipmap.eye_mask);
                            break;
                        case 13:
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_ls_lock_msg_hint;
                            }
                            itemHolder.picture.setImageResource(R.mipmap.temporary_password);
                            break;
                        case 14:
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_finger_lock_msg_hint;
                            }
                            itemHolder.picture.setImageResource(R.mipmap.temporary_password);
                            break;
                        case 15:
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_hand_lock_msg_hint;
                            }
                            itemHolder.picture.setImageResource(R.mipmap.temporary_password);
                            break;
                        // Any lockType above 15 or below 0 uses the button icon and, when
                        // resultMsg is not 1, the person hint.
                        default:
                            if (resultMsg != 1) {
                                msgStrId = R.string.e1pro_person_lock_msg_hint;
                            }
                            itemHolder.picture.setImageResource(R.drawable.d1_btn_lock_msg);
                            break;
                    }
                    itemHolder.nickText.setVisibility(View.VISIBLE);
                    break;
                default:
                    msgStrId = R.string.e1pro_lock_msg_hint_four;
                    break;
            }
            itemHolder.timeText.setText("  " + headStr + " " + timeStr);

            switch (msgOrAlarm) {   // 0 报警
                case 0:
                    // lockType is read for alarm rows too. An alarm whose record has lockType 4
                    // hides its whole content block.
                    if (lockType == 4) {
                        itemHolder.lockMsgAlarmParent.setVisibility(View.GONE);
                    }else {
                        itemHolder.nickText.setVisibility(View.GONE);   // 隐藏昵称
                        itemHolder.hintText.setVisibility(View.VISIBLE);    // 显示提示
                        // The two-space prefix matches timeText. Every alarm hint uses the same
                        // color resource.
                        itemHolder.hintText.setText("  " + context.getResources().getString(msgStrId));
                        itemHolder.hintText.setTextColor(context.getResources().getColor(R.color.service_set_meal_promo_label_bg));
                    }
                    break;
                // Starts with the plain message. With a non-empty lockAid and isRed, it formats
                // msgStrId with lockAid. Otherwise, when a label exists and nickType is non-empty,
                // it formats msgStrId with label plus nickType; for example, lockType 2, resultMsg
                // 0 and nickType "3" pass the fingerprint label followed by "3".
                case 1: // 1 消息
                    // The two leading &nbsp; entities render as spaces through Html.fromHtml. They
                    // match the two-space prefix used for the time and hint texts.
                    String nickStr = "&nbsp;&nbsp;" + context.getResources().getString(msgStrId);
                    if (!StringUtils.isEmpty(lockAid)) {
                        if (isRed == 1) {
                            nickStr = StringUtils.formatHtml(context.getResources().getString(msgStrId), lockAid);
                        }
                    } else {
                        if (nickStrId != -1 && !StringUtils.isEmpty(nickType)) {
                            if (isRed == 1) {
                                nickStr = StringUtils.formatHtml(
                                        context.getResources().getString(msgStrId),
                                        context.getResources().getString(nickStrId) + nickType);
                            }
                        } else {
                            nickStr = "&nbsp;&nbsp;" + context.getResources().getString(msgStrId);
                        }
                    }
                    itemHolder.nickText.setVisibility(View.VISIBLE);    // 显示昵称
                    itemHolder.nickText.setText(Html.fromHtml(nickStr));
                    itemHolder.hintText.setVisibility(View.GONE);   // 不显示提示
                    break;
            }
            // 操作更多弹框
            itemHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button sends action 0 with the row icon as the anchor, while the
                    // row tap below sends the same action with selectIcon.
                    dispatchClick(0, position, ((ItemViewHolder) holder).picture);
                }
            });
            // Device types 1005 and 47 get no nickname handler.
            if(deviceType != 1005 && deviceType != 47) {
                itemHolder.nickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 开启编辑
                        // Editing is allowed only for message rows with lockType 1, 2, 3, 7 or 10,
                        // and never when resultMsg is 1. msgType and lockType are re-read from
                        // items at click time, while resultMsg is the value captured at bind time.
                        boolean isChangeNickName = false;
                        int msgType = items.get(position).getMsgType();// 0 报警 1 消息
                        int msgOutType = items.get(position).getLockType();
                        if(msgType == 1) {
                            if (msgOutType == 1 || msgOutType == 2 || msgOutType == 3) {
                                isChangeNickName = true;
                            } else if(msgOutType == 7) {
                                if(deviceType == 1005 || deviceType == 47) {
                                    isChangeNickName = false;
                                } else {
                                    isChangeNickName = true;
                                }
                            } else if(msgOutType == 10) {
                                isChangeNickName = true;
                            } else {
                                isChangeNickName = false;
                            }
                        }
                        if(resultMsg == 1) {
                            isChangeNickName = false;
                        }
                        Logger.d(tag, " isAbleClick: ", isChangeNickName);
                        if(isChangeNickName) {
                            // 用于更改备注是否显示小圆点
                            if(!settings.getBoolean("isChangeNick", false)) {
                                // Setting the flag stops the nickname-change marker from being
                                // shown on later binds, because the bind check requires it to be
                                // false.
                                settings.putBoolean("isChangeNick", true);
                            }
                            dispatchClick(1, position, ((ItemViewHolder) holder).picture);
                        }
                    }
                });
            }
            // Outside edit mode the select icon stays INVISIBLE from the reset above. Inside it,
            // isSelected 0 shows the empty checkbox and any other value shows the selected image.
            if (editMode) { // 编辑
                Logger.d(tag, " 编辑状态... ");
                itemHolder.selectIcon.setVisibility(View.VISIBLE);
                if (isSelected == 0) {
                    itemHolder.selectIcon.setImageResource(R.drawable.ic_alarm_checkbox);
                }else {
                    itemHolder.selectIcon.setImageResource(R.drawable.alarm_setting_select);
                }
            }

            // A tap anywhere on the content block sends action 0 through onMoreClick.
            itemHolder.lockMsgAlarmParent.setOnClickListener(view -> onMoreClick(position, holder, view));
        }
    }

    /**
     * loadDayData must run first because loadEveryDayTimes walks the dayList it fills. In the
     * other order, the day ids would come from the previous user or device.
     */
    private void refreshData() {// 刷新数据
        loadDayData();
        loadEveryDayTimes();
        CalendarUtils.formatTimestamp(System.currentTimeMillis());
    }

    /**
     * Resets dayCount and dayList, then queries the type 0 day record (skipped for device types
     * 1005 and 47) and the type 1 record for this lock and user. Their counts are summed, so 3
     * alarm days and 2 message days give 5. If a record is missing, its count and ids are left
     * out.
     */
    private int loadDayData() {
        int recordDayCount = 0;
        this.dayCount = recordDayCount;
        if (dayList == null) {
            dayList = new ArrayList<>();
        } else {
            dayList.clear();
        }
        // Ids from both records go into this one list so that a day present in both is kept once.
        List<String> tempStrings = new ArrayList<>();

        // lockId 与 userName 均非空时才查询
        if (org.apache.commons.lang3.StringUtils.isNotBlank(lockId) && org.apache.commons.lang3.StringUtils.isNotBlank(userName)) {
            if (deviceType != 1005 && deviceType != 47) {
                DayRecord alarmRecord = AlarmDayManager.getInstance().queryDayRecord(lockId, userName, 0);
                if (alarmRecord != null) {
                    recordDayCount = recordDayCount + alarmRecord.getCount();
                    dayCount = recordDayCount;
                    splitIds(alarmRecord.getDayIds(), tempStrings);
                } else {
                    Logger.error(tag, " getDataDayCount() E1 Pro alarm count is null... ");
                }

            }
            DayRecord msgRecord = AlarmDayManager.getInstance().queryDayRecord(lockId, userName, 1);
            if (msgRecord != null) {
                int newCount = recordDayCount + msgRecord.getCount();
                dayCount = newCount;
                splitIds(msgRecord.getDayIds(), tempStrings);
            } else {
                Logger.error(tag, " getDataDayCount() E1 Pro msg count is null... ");
            }

        } else {
            Logger.error(tag, " getDataDayCount() userName or lock_id is null... ");
        }
        return dayCount;
    }

    /**
     * Appends each comma-separated piece to tempStrings, then points dayList at the de-duplicated
     * tempStrings. For example, "a,b" followed by "b,c" ends as [a, b, c]. Trailing empty pieces
     * are dropped by split, and a blank idsStr adds nothing.
     */
    private void splitIds(String idsStr, List<String> tempStrings) {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(idsStr)) {
            String ids[] = idsStr.split(",");
            if (ids != null && ids.length > 0) {
                for (int index = 0; index < ids.length; index ++) {
                    tempStrings.add(ids[index]);
                }
            }else {
                tempStrings.add(idsStr);
            }
        }
        if (tempStrings != null && tempStrings.size() > 0) {
            dayList = removeDuplicates(tempStrings);
        }
    }

    /**
     * Entries without '-' are parsed as epoch milliseconds and formatted into a day string first;
     * text that is neither form makes Long.parseLong throw. Device types 1005 and 47 query only
     * type 1 records, and other types query all records for that day.
     */
    private List<String> loadEveryDayTimes() {
        if (everyDayTimes == null) {
            everyDayTimes = new ArrayList<>();
        } else {
            everyDayTimes.clear();
        }
        List<AlarmMessage> te1ProAlarmMsgInfos = null;
        String dayNoStr = null;
        if (dayList != null && dayList.size() > 0) {
            for (String str : dayList) {
                dayNoStr = str;
                if (!str.contains("-")) {
                    dayNoStr = CalendarUtils.formatTimestamp(Long.parseLong(str));
                }
                if (deviceType != 1005 && deviceType != 47) {
                    te1ProAlarmMsgInfos = AlarmMessageManager.getInstance().queryByDay(lockId, userName, dayNoStr);
                } else {
                    te1ProAlarmMsgInfos = AlarmMessageManager.getInstance().queryByDayAndType(lockId, userName, dayNoStr, 1);
                }
                if (te1ProAlarmMsgInfos != null && te1ProAlarmMsgInfos.size() > 0) {
                    // Only the first record of each day is used. An alarm contributes its alarm id
                    // and a message its msg id; any other type adds nothing.
                    int msgType = te1ProAlarmMsgInfos.get(0).getMsgType();    // 0 报警 1 消息
                    switch (msgType) {
                        case 0: // 0 报警
                            everyDayTimes.add(te1ProAlarmMsgInfos.get(0).getAlarmId());
                            break;
                        case 1: // 1 消息
                            everyDayTimes.add(te1ProAlarmMsgInfos.get(0).getMsgId());
                            break;
                    }
                } else {
                    Logger.error(tag, " getEveryDayTime() e1ProAlarmMsgInfos is null... ");
                }
            }
        } else {
            Logger.error(tag, " getEveryDayTime() listDay is null... ");
        }
        return everyDayTimes;
    }

    /**
     * LinkedHashSet keeps the first occurrence of each value in order, so [a, b, a] becomes [a,
     * b]. The argument list itself is cleared, refilled and returned.
     */
    private static List<String> removeDuplicates(List<String> list) {
        Set<String> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Follows the current items list, so a list replaced by an update method takes effect only
     * after notifyDataSetChanged.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds every child view once per inflated row, so binds do no lookups. All fields come from
     * the e1pro_info_head_item layout.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout msgInfoLayout, lockMsgAlarmParent, headItemParent;
        RelativeLayout relImg;
        ImageView alarmTypeIcon;
        TextView moreText, timeText, nickText, hintText;
        ImageView changeNickIcon;
        RoundedImageView picture;
        ImageView alarmImage;
        ImageView selectIcon;

        ItemViewHolder(View view) {
            super(view);
            relImg = view.findViewById(R.id.rel_img);
            alarmTypeIcon = view.findViewById(R.id.iv_alarm_type);

            msgInfoLayout = view.findViewById(R.id.rel_msg_info);
            TextView headText = view.findViewById(R.id.tv_e1pro_info_date);
            moreText = view.findViewById(R.id.tv_e1pro_info_more);
            lockMsgAlarmParent = view.findViewById(R.id.rl_lock_msg_alarm_parent);
            headItemParent = view.findViewById(R.id.rl_head_item_parent);
            changeNickIcon = view.findViewById(R.id.iv_change_msg_nick);
            alarmImage = view.findViewById(R.id.iv_alarm_img);
            picture = view.findViewById(R.id.iv_e1pro_info_pic);
            timeText = view.findViewById(R.id.tv_e1pro_info_time);
            nickText = view.findViewById(R.id.tv_e1pro_info_nick);
            hintText = view.findViewById(R.id.tv_e1pro_info_hint);
            selectIcon = view.findViewById(R.id.iv_msg_select);

        }
    }

    /**
     * Loads a head icon straight into the given view with the shared options. Both listener
     * callbacks return false, so Glide still sets the loaded drawable or handles the failure
     * itself.
     */
    private void loadImage(String imgUrl, ImageView imageView) {
        Glide.with(context).load(imgUrl).apply(glideOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    /**
     * Only thumbnails loaded on later binds use the new mode.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public void setAllSelected(boolean mode) {
    }

    /**
     * Replaces the data, user, view mode and device type, keeping lockId. It then rebuilds dayList
     * and everyDayTimes for the new user and device before rebinding every row.
     */
    public void updateDataAndReload(String userName, List<AlarmMessage> alarmMessages, int mViewMode, int mDeviceType) {
        this.items = alarmMessages;
        this.deviceType = mDeviceType;
        this.userName = userName;
        this.viewMode = mViewMode;
        refreshData();
        notifyDataSetChanged();
    }

    /**
     * Skips refreshData, so dayList, dayCount and everyDayTimes still reflect the previous user
     * and device type when rows are rebound.
     */
    public void updateDataOnly(String userName, List<AlarmMessage> alarmMessages, int mViewMode, int mDeviceType) {
        this.items = alarmMessages;
        this.deviceType = mDeviceType;
        this.userName = userName;
        this.viewMode = mViewMode;
        // 只更新数据不重新加载索引
        notifyDataSetChanged();
    }
}
