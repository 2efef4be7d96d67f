/*
 * Binds a lock's alarm or message records (AlarmMessage) to rows of one item layout and reports
 * row clicks to an ItemClickListener. The adapter-wide infoType picks the branch: 0 shows an icon
 * and hint chosen by each row's alarm type, 1 shows an icon and HTML text chosen by the row's
 * msgType and lockState. In edit mode the constructor and refreshData call refreshDayData. That
 * method reads the stored day list for the user and lock, dedupes it, and collects the id of the
 * first record of each day, so onBindViewHolder can show a date header above matching rows.
 * updateData swaps the data without rebuilding those ids.
 */
package com.brivaro.doorbell.nobrand.ui.fragment.adaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.nobrand.R;
import com.makeramen.roundedimageview.RoundedImageView;

import listener.ItemClickListener;

import h3.CalendarUtils;

import model.AlarmMessage;
import entity.DayRecord;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import logging.Logger;


import o4.PreferenceHelper;

import dao.AlarmDayManager;
import dao.AlarmMessageManager;

import utils.StringUtils;

import t1.UrlBuilder;

/**
 * ClassName:D1ProInfoRecyclerAdapter
 * <p>
 * desc: D1pro 锁报警、消息RecyclerView适配器类
 */

public class D1ProInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = D1ProInfoRecyclerAdapter.class.getSimpleName();

    private Context context;
    private String userName;
    /**
     * Passed as the first argument of every listener callback, and, together with userName, used
     * as the key for the day-record and per-day queries; refreshData and updateData replace it,
     * userName stays as given to the constructor.
     */
    private String lockId;
    private String deviceName;

    /**
     * 0 means alarm rows and matching day headers by alarm id; 1 means message rows. Any non-zero
     * value matches headers by record id, but only 0 and 1 set the picture and text views, so
     * other values leave those views as the layout or an earlier bind left them.
     */
    private int infoType;
    /**
     * Gates three things: whether refreshDayData runs, whether the select icon and date headers
     * are shown, and whether taps on alarmParent reach the listener.
     */
    private boolean editStatus;

    /*数据天数*/
    private int dayCount = 0;
    /*不同天数的集合*/
    private List<String> listDay;
    /*每一天的报警或者消息 id 集合*/
    private List<String> listAlarmOrMsgId;

    /**
     * The adapter keeps the caller's list reference, so getItemCount and every bind read it
     * directly; changes the caller makes show up only after refreshData or updateData triggers
     * notifyDataSetChanged.
     */
    private List<AlarmMessage> infoList;

    /**
     * Adapter-wide code set by the constructor or the refresh methods, distinct from each row's
     * own alarm type; msgType 8 and 9 rows and the nickname-click check compare it against fixed
     * lists of codes.
     */
    private int alarmType;

    private PreferenceHelper preferences;
    /**
     * serverIp, uid and token are read once here and used together to turn a bare file id in
     * picUrl into a full URL; if any of the three is blank such pictures fall back to the default
     * logo.
     */
    private String serverIp = null;
    private String uid = null;
    private String token = null;
    /**
     * Set only by refreshDayData, with the same CalendarUtils.formatDate used for row dates, so a
     * plain string comparison in onBindViewHolder tells whether a header row belongs to the
     * current day.
     */
    private String today;

    /**
     * 请求配置
     */
    private RequestOptions requestOptions = null;

    /**
     * 点击事件的接口
     */
    public ItemClickListener listener;

    /**
     * Stores the display context and data, builds the day headers first when starting in edit
     * mode, then reads the server credentials and prepares the Glide options used by loadImage.
     */
    public D1ProInfoRecyclerAdapter(Context context, String userName, String lockId, String deviceName, List<AlarmMessage> infoList, PreferenceHelper preferences, boolean editStatus, int infoType, int alarmType) {
        this.context = context;
        this.userName = userName;
        this.lockId = lockId;
        this.deviceName = deviceName;
        this.infoList = infoList;
        this.preferences = preferences;
        this.editStatus = editStatus;
        this.infoType = infoType;
        this.alarmType = alarmType;
        // Day headers are only drawn in edit mode, so the database queries behind them are skipped
        // otherwise.
        if (editStatus) {
            refreshDayData();
        }
        serverIp = preferences.getString("server_ip_new");
        uid = preferences.getString("uid");
        token = preferences.getString("token");

        // The field starts null, so a fresh RequestOptions is created here; the chained calls then
        // set what every avatar load uses: no animation, memory cache allowed, head_bg as
        // placeholder while loading, automatic disk caching.
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        requestOptions.dontAnimate()
                .skipMemoryCache(false)
                .placeholder(R.drawable.head_bg)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);

    }

    /**
     * 点击事件的方法
     */
    private void notifyClickEvent(int holderId, int position, View view) {
        // holderId is 0 for a tap on the alarm area and 1 for a tap on the nickname text; the view
        // handed on is always the row's select icon. Without a listener the event is only logged
        // and dropped.
        Logger.debug(TAG, " clickEvent() clickEventType: ", holderId);
        Logger.debug(TAG, " clickEvent() position: ", position);
        if (listener != null) {
            listener.onItemClick(lockId, holderId, position, view);
        } else {
            Logger.info(TAG, " listener is has data... ");
        }
    }

    /**
     * The same listener can also be set through the public field; whichever was assigned last is
     * used at click time.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 加载每一天的时间
     */
    private void refreshDayData() {
        /*1.获取有消息的天数*/
        loadDayCount();
        // loadDayCount must run first because loadEveryDayTime iterates the listDay it fills; the
        // count it returns is ignored here and only kept in the field. today is computed last and
        // is only read by edit-mode binds.
        List<String> everyDayTime = loadEveryDayTime();
        Logger.info(TAG, " getEveryDayTime() everyDayTime: ", everyDayTime.toString());
        today = CalendarUtils.formatDate(System.currentTimeMillis());
    }


    /**
     * 加载数据天数
     */
    private int loadDayCount() {
        Logger.info(TAG, " getDataDayCount() start... ");
        // dayCount and listDay are reset on every call so days from an earlier lock or list never
        // survive a refresh; if userName or lockId is blank, or no record exists, listDay stays
        // empty and no headers appear.
        dayCount = 0;
        if (listDay == null) {
            listDay = new ArrayList<>();
        } else {
            listDay.clear();
        }
        List<String> listDayStr = new ArrayList<>();
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(lockId)) {
            // The record holds a day count and a comma-separated string of days for this user,
            // lock and infoType; only the string drives the headers.
            DayRecord infoDayCount = AlarmDayManager.getInstance().queryDayRecord(userName, lockId, infoType);
            if (infoDayCount != null) {
                dayCount = infoDayCount.getDayCount();
                String mListDay = infoDayCount.getDayList();
                Logger.info(TAG, " getDataDayCount() dayCount: ", dayCount);
                Logger.info(TAG, " getDataDayCount() listDayAndCountStr: ", mListDay);
                parseDayList(mListDay, listDayStr);
            } else {
                Logger.info(TAG, " getDataDayCount() E1 Pro alarm count is null... ");
            }
        } else {
            Logger.info(TAG, " getDataDayCount() userName or lock_id is null... ");
        }
        return dayCount;
    }

    /**
     * Splits the stored day string on commas into listDayStr, then dedupes it; for example
     * "100,200,100" becomes ["100","200","100"] and then ["100","200"]. A blank string adds
     * nothing, so listDay keeps the empty list from loadDayCount.
     */
    private void parseDayList(String mListDay, List<String> listDayStr) {
        /*解析以逗号分隔的数据天数*/
        if (org.apache.commons.lang3.StringUtils.isNotBlank(mListDay)) {
            String[] split = mListDay.split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    listDayStr.add(split[i]);
                }
            } else {
                listDayStr.add(mListDay);
            }
        }
        if (listDayStr != null && listDayStr.size() > 0) {
            // listDay is replaced by the deduped local list itself, which dedupeList returns after
            // editing it in place.
            listDay = dedupeList(listDayStr);
            Logger.info(TAG, " getDataDayCount() listDay.toString(): ", listDay.toString());
        } else {
            Logger.info(TAG, " getDataDayCount() listDay.toString() is null... ");
        }

    }

    /**
     * 加载每一天第一条报警或消息的 id
     */
    private List<String> loadEveryDayTime() {
        // For each stored day, parses it as milliseconds, formats it to a date string and queries
        // that day's records; the first record's alarm id (infoType 0) or record id (infoType 1)
        // goes into listAlarmOrMsgId. Days with no records and other infoType values add nothing,
        // so the id list can be shorter than listDay.
        Logger.info(TAG, " getEveryDayTime() start infoType... ", infoType);
        if (listAlarmOrMsgId == null) {
            listAlarmOrMsgId = new ArrayList<>();
        } else {
            listAlarmOrMsgId.clear();
        }
        if (listDay != null && listDay.size() > 0) {
            Logger.info(TAG, " getEveryDayTime() listDay: ", listDay.toString());
            for (String dayStr : listDay) {
                Logger.info(TAG, " getEveryDayTime() dayStr: ", dayStr);
                // Each entry must be a decimal long; Long.parseLong throws NumberFormatException
                // otherwise and nothing here catches it. Reassigning the loop variable affects
                // only this iteration.
                dayStr = CalendarUtils.formatDate(Long.parseLong(dayStr));
                List<AlarmMessage> e1ProAlarmMsgInfos;
                e1ProAlarmMsgInfos = AlarmMessageManager.getInstance()
                        .queryByDay(userName,
                                lockId,
                                dayStr,
                                infoType);
                // Only element 0 is taken, so the order queryByDay returns decides which row of
                // the day gets the header.
                if (e1ProAlarmMsgInfos != null && e1ProAlarmMsgInfos.size() > 0) {
                    Logger.info(TAG, " getEveryDayTime() e1ProAlarmMsgInfos.get(0): ", e1ProAlarmMsgInfos.get(0).toString());
                    switch (infoType) {
                        case 0:
                            listAlarmOrMsgId.add(e1ProAlarmMsgInfos.get(0).getAlarmId());
                            break;
                        case 1:
                            listAlarmOrMsgId.add(e1ProAlarmMsgInfos.get(0).getRecordId());
                            break;
                        default:
                            break;
                    }
                } else {
                    Logger.info(TAG, " getEveryDayTime() e1ProAlarmMsgInfos is null... ");
                }
            }
        } else {
            Logger.info(TAG, " getEveryDayTime() listDay is null... ");
        }

        return listAlarmOrMsgId;
    }

    /**
     * 去除重复的日期提示数据
     */
    private static List<String> dedupeList(List<String> listDayStr) {
        // LinkedHashSet keeps the first occurrence of each value in its original order; the input
        // list is cleared and refilled, so the caller's list is modified and also returned.
        Set<String> set = new LinkedHashSet<>();
        set.addAll(listDayStr);
        listDayStr.clear();
        listDayStr.addAll(set);
        return listDayStr;
    }

    /**
     * 加载头像
     */
    private void loadImage(String mHeadPic, ImageView mHeadImg) {
        // Loads the picture URL into the view with the shared options; both callbacks return
        // false, which lets Glide carry on with its normal handling of the failure or the loaded
        // drawable.
        Glide.with(context).load(mHeadPic).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(mHeadImg);
    }


    @Override
    public int getItemCount() {
        Logger.info(TAG, " list.size(): ", infoList.size());
        // infoList must not be null here; every element becomes one row of the single view type.
        return infoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Logger.info(TAG, " position: ", position);
        // onCreateViewHolder only creates BodyHolder, so this check always passes for holders from
        // this adapter.
        if (holder instanceof BodyHolder) {
            /*选中状态，0 表示未选中*/
            int selectState = infoList.get(position).getSelectState();
            /*消息类型*/
            int msgType = infoList.get(position).getMsgType();
            /*门锁状态*/
            int lockState = infoList.get(position).getLockState();
            /*报警类型*/
            int alarm_type = infoList.get(position).getAlarmType();
            String nick_name = infoList.get(position).getNickName();
            String resource_id = infoList.get(position).getResourceId();
            String picUrl = infoList.get(position).getPicUrl();
            long timeMs = infoList.get(position).getTime();

            // headDate, the formatted time, is shown on every row; time, the formatted date, is
            // only used for the edit-mode header and its comparison with today.
            String headDate = CalendarUtils.formatTime(String.valueOf(timeMs));
            String time = CalendarUtils.formatDate(timeMs);

            ((BodyHolder) holder).headDateParent.setVisibility(View.GONE);
            ((BodyHolder) holder).changeNickIcon.setVisibility(View.GONE);
            ((BodyHolder) holder).selectIcon.setVisibility(View.GONE);

            // The header, nickname icon and select icon were hidden just above on every bind
            // because holders are recycled and earlier binds may have shown them. Here a nickname
            // longer than two characters keeps only its last two, e.g. "abcde" becomes "de"; null
            // or short names are unchanged.
            if (nick_name != null && nick_name.length() > 2) {
                nick_name = nick_name.substring(nick_name.length() - 2, nick_name.length());
            }

            // Outside edit mode the select icon and date header stay hidden.
            if (!editStatus) {
                Logger.info(TAG, " 非编辑状态... ");
            } else {
                Logger.info(TAG, " 编辑状态... ");
                ((BodyHolder) holder).selectIcon.setVisibility(View.VISIBLE);
                // selectState 0 shows the empty checkbox; any other value shows the selected icon.
                if (selectState == 0) {
                    ((BodyHolder) holder).selectIcon.setImageResource(R.drawable.ic_alarm_checkbox);/*未选中*/
                } else {
                    ((BodyHolder) holder).selectIcon.setImageResource(R.drawable.alarm_setting_select);/*选中*/
                }

                // The header is shown when this row's id equals any collected first-of-day id;
                // e.g. with ids ["a1","b2"] a row with alarm id "b2" gets a header with its date,
                // or with the "today" hint when its date equals today.
                if (infoType == 0) {
                    String alock_aid = infoList.get(position).getAlarmId();
                    if (listAlarmOrMsgId != null && listAlarmOrMsgId.size() > 0) {
                        Logger.info(TAG, " ------------------alarm 开始----------------- ");
                        for (int i = 0; i < listAlarmOrMsgId.size(); i++) {
                            Logger.info(TAG, " alock_aid: ", alock_aid);
                            Logger.info(TAG, " listAlarmOrMsgId.get(): ", i, " : ", listAlarmOrMsgId.get(i));
                            if (alock_aid.equals(listAlarmOrMsgId.get(i))) {
                                Logger.info(TAG, " 相同: ", listAlarmOrMsgId);
                                ((BodyHolder) holder).headDateParent.setVisibility(View.VISIBLE);
                                if (today.equals(time)) {
                                    ((BodyHolder) holder).dateText.setText(R.string.e1pro_has_alarm_msg_hint);
                                } else {
                                    ((BodyHolder) holder).dateText.setText(time);
                                }
                            }
                        }
                        Logger.info(TAG, " ------------------alarm 结束----------------- ");
                    } else {
                        Logger.info(TAG, " listAlarmOrMsgId is null... ");
                    }
                } else {
                    // Every non-zero infoType lands here and matches on the record id instead of
                    // the alarm id.
                    String mrecord_id = infoList.get(position).getRecordId();
                    if (listAlarmOrMsgId != null && listAlarmOrMsgId.size() > 0) {
                        Logger.info(TAG, " ------------------msg 开始----------------- ");
                        for (int i = 0; i < listAlarmOrMsgId.size(); i++) {
                            Logger.info(TAG, " record_id: ", mrecord_id);
                            Logger.info(TAG, " listAlarmOrMsgId.get(): ", i, " : ", listAlarmOrMsgId.get(i));
                            preferences.getBoolean("isChangeNick", false);
                            if (mrecord_id.equals(listAlarmOrMsgId.get(i))) {
                                Logger.info(TAG, " 相同: ", listAlarmOrMsgId);
                                ((BodyHolder) holder).headDateParent.setVisibility(View.VISIBLE);
                                if (today.equals(time)) {
                                    ((BodyHolder) holder).dateText.setText(R.string.e1pro_has_alarm_msg_hint);
                                } else {
                                    ((BodyHolder) holder).dateText.setText(time);
                                }
                            }
                        }
                        Logger.info(TAG, " ------------------msg 结束----------------- ");
                    } else {
                        Logger.info(TAG, " listAlarmOrMsgId is null... ");
                    }
                }
            }

            /*设置显示的默认图片*/
            int msgContent = R.mipmap.strangestay;
            // Defaults for the selection below: msgContent is the picture, changId the message
            // text, alarmHint the alarm text; nickPrefixId -1 means no type name is put before the
            // nickname, and stateId 0 means the resource id or nickname is not put into the text.
            int changId = R.string.e1pro_lock_msg_hint_four;
            /*报警提示语*/
            int alarmHint = R.string.e1pro_lock_alarm_hint_four;
            /*拼接在昵称前的类型名称，-1 表示不拼接*/
            int nickPrefixId = -1;
            /*是否需要转换名称的状态码*/
            int stateId = 0;

            // This first switch only picks the picture and the text resources; the second switch
            // further down writes the texts, so both must handle the same infoType values.
            switch (infoType) {
                case 0:
                    // Maps each row's own alarm type to an icon and hint; types 26 to 29 set only
                    // the hint, so their picture stays the strangestay default, and any unlisted
                    // type gets the error hint with the warning icon.
                    switch (alarm_type) {
                        case 1:
                            msgContent = R.drawable.smart_lock_force_open;
                            alarmHint = R.string.e1pro_lock_alarm_hint_four;
                            break;
                        case 2:
                            msgContent = R.drawable.smart_lock_pry;
                            alarmHint = R.string.e1pro_lock_alarm_hint_one;
                            break;
                        case 3:
                            msgContent = R.mipmap.lock_pry;
                            alarmHint = R.string.e1pro_lock_alarm_hint_three;
                            break;
                        case 4:
                            msgContent = R.drawable.smart_lock_key_frozen;
                            alarmHint = R.string.e1pro_lock_alarm_hint_six;
                            break;
                        case 5:
                            msgContent = R.mipmap.low_battery;
                            alarmHint = R.string.e1pro_lock_alarm_hint_two;
                            break;
                        case 6:
                            msgContent = R.drawable.e1pro_abnormal;
                            alarmHint = R.string.e1pro_lock_alarm_hint_five;
                            break;
                        case 7:
                            msgContent = R.mipmap.dooropen;
                            alarmHint = R.string.e1pro_lock_alarm_hint_seven;
                            break;
                        case 8:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_eight;
                            break;
                        case 9:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_nine;
                            break;
                        case 10:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_ten;
                            break;
                        case 11:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_11;
                            break;
                        case 12:
                            msgContent = R.mipmap.fingerprint_frozen;
                            alarmHint = R.string.e1pro_lock_alarm_hint_12;
                            break;
                        case 13:
                            msgContent = R.mipmap.card_frozen;
                            alarmHint = R.string.e1pro_lock_alarm_hint_13;
                            break;
                        case 14:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_14;
                            break;
                        case 15:
                            msgContent = R.mipmap.remote_frozen;
                            alarmHint = R.string.e1pro_lock_alarm_hint_15;
                            break;
                        case 16:
                            msgContent = R.mipmap.code_frozen;
                            alarmHint = R.string.e1pro_lock_alarm_hint_16;
                            break;
                        case 17:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_17;
                            break;
                        case 18:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_18;
                            break;
                        case 19:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_19;
                            break;
                        case 20:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_20;
                            break;
                        case 21:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_21;
                            break;
                        case 22:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_22;
                            break;
                        case 23:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_23;
                            break;
                        case 24:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_24;
                            break;
                        case 25:
                            msgContent = R.drawable.d1_system_lock;
                            alarmHint = R.string.e1pro_lock_alarm_hint_25;
                            break;
                        case 26:
                            alarmHint = R.string.e1pro_lock_alarm_hint_26;
                            break;
                        case 27:
                            alarmHint = R.string.e1pro_lock_alarm_hint_27;
                            break;
                        case 28:
                            alarmHint = R.string.e1pro_lock_alarm_hint_28;
                            break;
                        case 29:
                            alarmHint = R.string.e1pro_lock_alarm_hint_29;
                            break;
                        case 30:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_30;
                            break;
                        case 31:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_31;
                            break;
                        case 32:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_32;
                            break;
                        case 33:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_33;
                            break;
                        case 34:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_34;
                            break;
                        case 35:
                            msgContent = R.mipmap.sos;
                            alarmHint = R.string.e1pro_lock_alarm_hint_35;
                            break;
                        case 36:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_36;
                            break;
                        case 37:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_37;
                            break;
                        case 38:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_38;
                            break;
                        case 39:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_39;
                            break;
                        case 40:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_40;
                            break;
                        case 41:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_41;
                            break;
                        case 42:
                            msgContent = R.mipmap.fire;
                            alarmHint = R.string.e1pro_lock_alarm_hint_42;
                            break;
                        case 43:
                            msgContent = R.mipmap.nonface;
                            alarmHint = R.string.e1pro_lock_alarm_hint_43;
                            break;
                        case 44:
                            msgContent = R.mipmap.msg_warn;
                            alarmHint = R.string.e1pro_lock_alarm_hint_44;
                            break;
                        case 45:
                            msgContent = R.mipmap.teslacoil;
                            alarmHint = R.string.e1pro_lock_alarm_hint_45;
                            break;
                        default:
                            alarmHint = R.string.e1pro_lock_alarm_hint_error;
                            msgContent = R.mipmap.msg_warn;
                            break;
                    }

                    ((BodyHolder) holder).picture.setImageResource(msgContent);
                    ((BodyHolder) holder).nickText.setVisibility(View.GONE);
                    break;
                // Message rows start from the force-lock picture and the door-closed text; cases
                // that do not overwrite them, such as msgType 9 outside its code list, keep these
                // values.
                case 1:
                    msgContent = R.drawable.d1_force_lock;
                    changId = R.string.e1pro_door_closed;
                    // In most cases lockState 1 keeps the door-closed text and any other state
                    // picks an opening text; msgType 0 and 6 instead change the text only when
                    // lockState is 0.
                    switch (msgType) {
                        case 0:
                        case 6:
                            if (lockState == 0) {
                                changId = R.string.e1pro_lock_msg_hint_seven;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_btn_lock_msg);
                            break;
                        case 1:
                            /*密码开锁*/
                            if (lockState == 1) {
                                changId = R.string.e1pro_door_closed;
                            } else {
                                changId = R.string.e1pro_lock_msg_hint_one;
                                nickPrefixId = R.string.password;
                                stateId = 1;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_pass_lock_msg);
                            break;
                        case 2:
                            /*指纹开锁*/
                            if (lockState == 1) {
                                changId = R.string.e1pro_door_closed;
                            } else {
                                changId = R.string.e1pro_lock_msg_hint_one;
                                nickPrefixId = R.string.fingerprint;
                                stateId = 1;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_finger_lock_msg);
                            break;
                        case 3:
                            /*刷卡开锁*/
                            if (lockState == 1) {
                                changId = R.string.e1pro_door_closed;
                            } else {
                                changId = R.string.e1pro_lock_msg_hint_one;
                                nickPrefixId = R.string.card;
                                stateId = 1;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_card_lock_msg);
                            break;
                        case 4:
                            // Key (4) and remote (5) openings set no prefix and leave stateId 0,
                            // so their text is shown without any inserted value.
                            if (lockState != 1) {
                                changId = R.string.e1pro_lock_msg_hint_five;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_key_lock_msg);
                            break;
                        case 5:
                            if (lockState != 1) {
                                changId = R.string.e1pro_lock_msg_hint_eight;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_remote_lock_msg);
                            break;
                        // A non-blank picUrl that neither Patterns.WEB_URL nor URLUtil.isValidUrl
                        // accepts is treated as a file id and turned into a URL with the stored
                        // credentials, or dropped when any credential is blank. The image is
                        // loaded only when resource_id is also non-empty; otherwise the logo
                        // shows.
                        case 7:
                            if (org.apache.commons.lang3.StringUtils.isNotBlank(picUrl)) {
                                if (!Patterns.WEB_URL.matcher(picUrl).matches() && !URLUtil.isValidUrl(picUrl)) {
                                    if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp) && org.apache.commons.lang3.StringUtils.isNotBlank(uid) && org.apache.commons.lang3.StringUtils.isNotBlank(token)) {
                                        picUrl = UrlBuilder.buildFileUrl(serverIp, uid, token, "fid", picUrl);
                                    } else {
                                        picUrl = null;
                                    }
                                }
                                if (org.apache.commons.lang3.StringUtils.isNotBlank(picUrl) && !StringUtils.isEmpty(resource_id)) {
                                    loadImage(picUrl, ((BodyHolder) holder).picture);
                                } else {
                                    ((BodyHolder) holder).picture.setImageResource(
                                            R.drawable.brivaro_head_logo);
                                }
                            } else {
                                ((BodyHolder) holder).picture.setImageResource(
                                        R.drawable.brivaro_head_logo);
                            }
                            // Without a resource id the picture is replaced by the app-operation
                            // icon and, unless lockState is 1, the app-operation text; with one,
                            // lockState other than 1 picks hint_three and stateId 1 so the
                            // resource id is put into the text.
                            if (StringUtils.isEmpty(resource_id)) {
                                if (lockState != 1) {
                                    changId = R.string.d1_app_open_lock_operation;
                                }
                                ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_app_lock_msg);
                            } else if (lockState != 1) {
                                changId = R.string.e1pro_lock_msg_hint_three;
                                stateId = 1;
                            }
                            break;
                        case 8:
                            // Only when the adapter-wide alarmType is outside this list is the
                            // picture handled like msgType 7, except that the load does not
                            // require a resource id; for listed codes the row shows the force-lock
                            // picture and, unless lockState is 1, hint_nine.
                            if (alarmType != 1005 && alarmType != 1008 && alarmType != 1011 && alarmType != 1012
                                    && alarmType != 1004 && alarmType != 11001 && alarmType != 11000
                                    && alarmType != 1007 && alarmType != 47) {
                                if (org.apache.commons.lang3.StringUtils.isNotBlank(picUrl)) {
                                    if (!Patterns.WEB_URL.matcher(picUrl).matches() && !URLUtil.isValidUrl(picUrl)) {
                                        if (org.apache.commons.lang3.StringUtils.isNotBlank(serverIp) && org.apache.commons.lang3.StringUtils.isNotBlank(uid) && org.apache.commons.lang3.StringUtils.isNotBlank(token)) {
                                            picUrl = UrlBuilder.buildFileUrl(serverIp, uid, token, "fid", picUrl);
                                        } else {
                                            picUrl = null;
                                        }
                                    }
                                    if (org.apache.commons.lang3.StringUtils.isNotBlank(picUrl)) {
                                        loadImage(picUrl, ((BodyHolder) holder).picture);
                                    } else {
                                        ((BodyHolder) holder).picture.setImageResource(
                                                R.drawable.brivaro_head_logo);
                                    }
                                } else {
                                    ((BodyHolder) holder).picture.setImageResource(
                                            R.drawable.brivaro_head_logo);
                                }
                                if (StringUtils.isEmpty(resource_id)) {
                                    if (lockState != 1) {
                                        changId = R.string.d1_app_open_lock_operation;
                                    }
                                    ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_app_lock_msg);
                                } else if (lockState != 1) {
                                    changId = R.string.e1pro_lock_msg_hint_three;
                                    stateId = 1;
                                }
                            } else {
                                if (lockState != 1) {
                                    changId = R.string.e1pro_lock_msg_hint_nine;
                                }
                                ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_force_lock);
                            }
                            break;
                        case 9:
                            // Codes in this list switch to the device picture and device-operation
                            // text; any other code keeps the force-lock default picture with
                            // hint_nine. In both paths lockState 1 keeps the door-closed text.
                            if (alarmType != 1004 && alarmType != 11001 && alarmType != 11000 && alarmType != 1007
                                    && alarmType != 1011 && alarmType != 1008 && alarmType != 1012) {
                                if (lockState != 1) {
                                    changId = R.string.e1pro_lock_msg_hint_nine;
                                }
                            } else {
                                msgContent = R.drawable.d1_dev_lock_msg;
                                if (lockState != 1) {
                                    changId = R.string.d1_dev_open_lock_operation;
                                }
                            }
                            ((BodyHolder) holder).picture.setImageResource(msgContent);
                            break;
                        case 10:
                            /*人脸开锁*/
                            if (lockState != 1) {
                                changId = R.string.e1pro_face_lock_msg_hint;
                                nickPrefixId = R.string.face;
                                stateId = 1;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.icon_face);
                            break;
                        case 11:
                            /*掌静脉开锁*/
                            if (lockState != 1) {
                                nickPrefixId = R.string.hand_print;
                                changId = R.string.e1pro_zw_lock_msg_hint;
                                stateId = 1;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.mipmap.palmprint);
                            break;
                        case 12:
                            if (lockState != 1) {
                                changId = R.string.e1pro_hm_lock_msg_hint;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.mipmap.eye_mask);
                            break;
                        case 13:
                            /*临时密码开锁*/
                            if (lockState != 1) {
                                changId = R.string.e1pro_ls_lock_msg_hint;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.mipmap.temporary_password);
                            break;
                        default:
                            // Unlisted msgType values fall back to the person hint unless
                            // lockState is 1.
                            if (lockState != 1) {
                                changId = R.string.e1pro_person_lock_msg_hint;
                            }
                            ((BodyHolder) holder).picture.setImageResource(R.drawable.d1_btn_lock_msg);
                            break;
                    }
                    ((BodyHolder) holder).nickText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            ((BodyHolder) holder).timeText.setText("  " + headDate);
            ((BodyHolder) holder).nameText.setText("  " + deviceName);
            // Non-breaking-space entities give the leading indent because the message text is
            // rendered with Html.fromHtml, which would collapse plain spaces.
            String hintStr = "&nbsp;&nbsp;";
            switch (infoType) {
                case 0:
                    Logger.info(TAG, " E1PRO_ALARM ");
                    Logger.info(TAG, " E1PRO_ALARM msgType: ", msgType);
                    // For alarm rows, msgType 4 hides the whole alarm area; any other value shows
                    // the hint from the first switch in the promo-label colour and hides the
                    // nickname text.
                    if (msgType != 4) {
                        ((BodyHolder) holder).alarmParent.setVisibility(View.VISIBLE);
                        ((BodyHolder) holder).nickText.setVisibility(View.GONE);
                        ((BodyHolder) holder).hintText.setVisibility(View.VISIBLE);
                        ((BodyHolder) holder).hintText.setText(
                                "  " + context.getResources().getString(alarmHint)
                        );
                        ((BodyHolder) holder).hintText.setTextColor(
                                context.getResources().getColor(R.color.service_set_meal_promo_label_bg)
                        );
                    } else {
                        ((BodyHolder) holder).alarmParent.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    Logger.info(TAG, " E1PRO_MSG ");
                    hintStr = hintStr + context.getResources().getString(changId);
                    ((BodyHolder) holder).nickText.setTextColor(Color.rgb(51, 51, 51));
                    // A non-empty resource id wins: with stateId set, formatHint puts it into the
                    // text; otherwise hintStr stays the indented text. Without one, a prefix and
                    // non-empty nickname give formatHint(text, prefix + nickname), e.g.
                    // fingerprint name + "cd". Otherwise the indented text is used alone.
                    if (!StringUtils.isEmpty(resource_id)) {
                        if (stateId != 0) {
                            Logger.info(TAG, " 需要转换 ");
                            ((BodyHolder) holder).nickText.setTextColor(
                                    Color.rgb(117,76,36)
                            );
                            hintStr = StringUtils.formatHint(
                                    context.getResources().getString(changId), resource_id
                            );
                        } else {
                            Logger.info(TAG, " 不需要转换 ");
                        }
                    } else if (nickPrefixId != -1 && !StringUtils.isEmpty(nick_name)) {
                        if (stateId != 0) {
                            Logger.info(TAG, " 需要转换 ");
                            ((BodyHolder) holder).nickText.setTextColor(
                                    Color.rgb(117,76,36)
                            );
                        hintStr = StringUtils.formatHint(
                                context.getResources().getString(changId),
                                context.getResources().getString(nickPrefixId) + nick_name
                        );
                        } else {
                            Logger.info(TAG, " 不需要转换 ");
                        }
                    } else {
                        hintStr = "&nbsp;&nbsp;" + context.getResources().getString(changId);
                    }
                    ((BodyHolder) holder).nickText.setVisibility(View.VISIBLE);
                    ((BodyHolder) holder).nickText.setText(Html.fromHtml(hintStr));
                    ((BodyHolder) holder).hintText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            ((BodyHolder) holder).alarmParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info(TAG, " 编辑状态下，选择按钮 isEditStatus: ", editStatus);
                    if (editStatus) {
                        notifyClickEvent(0, position, ((BodyHolder) holder).selectIcon);
                    }
                }
            });

            ((BodyHolder) holder).nickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info(TAG, " 修改昵称点击事件... ");
                    // These shadow the adapter fields: the row's own infoType, msgType and
                    // resource id decide here, while alarmType is still the adapter-wide value.
                    int infoType = infoList.get(position).getInfoType();
                    int msgType = infoList.get(position).getMsgType();
                    String resource_id = infoList.get(position).getResourceId();
                    Logger.info(TAG, " 修改昵称点击事件...infoType: ", infoType);
                    Logger.info(TAG, " 修改昵称点击事件...msgType: ", msgType);
                    // True only for row infoType 1 with msgType 1, 2 or 3, msgType 7 with a
                    // non-empty resource id, or msgType 8 with alarmType outside the list. For
                    // example msgType 7 with resource "r1" passes, and msgType 8 with alarmType
                    // 1005 does not. Edit mode is not checked.
                    boolean canModifyNickName = infoType == 1
                            && (msgType == 1
                            || msgType == 2
                            || msgType == 3
                            || (msgType != 7
                            ? msgType == 8 && alarmType != 1005
                            && alarmType != 1009 && alarmType != 1011
                            && alarmType != 1008 && alarmType != 1012
                            && alarmType != 1006 && alarmType != 1015
                            && alarmType != 68 && alarmType != 1019
                            && alarmType != 1017 && alarmType != 1010
                            && alarmType != 1020 && alarmType != 1016
                            && alarmType != 1024 && alarmType != 1021
                            && alarmType != 1014 && alarmType != 1018
                            && alarmType != 1025 && alarmType != 1004
                            && alarmType != 11001 && alarmType != 11000
                            && alarmType != 47
                            : !StringUtils.isEmpty(resource_id)));
                    Logger.info(TAG, " msgType: ", msgType);
                    if (canModifyNickName) {
                        // The isChangeNick flag is set to true before the listener is notified and
                        // is never cleared in this adapter.
                        boolean mIs_change_nick = preferences.getBoolean("isChangeNick", false);
                        if (!mIs_change_nick) {
                            preferences.putBoolean("isChangeNick", true);
                        }
                        notifyClickEvent(1, position, ((BodyHolder) holder).selectIcon);
                    } else {
                        Logger.info(TAG, " 不可以修改昵称... ");
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The single view type means the viewType argument is not read; inflating with the parent
        // but attachToRoot false lets RecyclerView attach the view itself.
        return new BodyHolder(LayoutInflater.from(context).inflate(R.layout.e1pro_info_body_item, viewGroup, false));
    }

    /**
     * Looks up every child view once so binds only cast and set; the layout must contain all these
     * ids and these view types for the casts to hold.
     */
    public class BodyHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        RelativeLayout alarmParent;
        RelativeLayout headDateParent;
        ImageView changeNickIcon;
        ImageView selectIcon;
        RoundedImageView picture;
        TextView timeText;
        TextView nickText;
        TextView nameText;
        TextView hintText;

        BodyHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.tv_d1_info_date);
            alarmParent = (RelativeLayout) view.findViewById(R.id.rl_lock_msg_alarm_parent);
            headDateParent = (RelativeLayout) view.findViewById(R.id.rl_head_date_item_parent);
            changeNickIcon = (ImageView) view.findViewById(R.id.iv_change_msg_nick);
            selectIcon = (ImageView) view.findViewById(R.id.iv_msg_select);
            picture = (RoundedImageView) view.findViewById(R.id.iv_d1_info_pic);
            timeText = (TextView) view.findViewById(R.id.tv_d1_info_time);
            nickText = (TextView) view.findViewById(R.id.tv_d1_info_nick);
            nameText = (TextView) view.findViewById(R.id.tv_d1_nick);
            hintText = (TextView) view.findViewById(R.id.tv_d1_info_hint);
        }
    }

    /**
     * 刷新数据
     *
     * @param lockId      锁的id
     * @param infoList    锁报警、消息数据集合
     * @param editStatus  编辑状态
     */
    public void refreshData(String lockId, List<AlarmMessage> infoList, boolean editStatus, int alarmType) {
        // Replaces the list, lock, edit mode and adapter-wide alarm type, rebuilds the day headers
        // in edit mode, then redraws every row. The assignments must come first because
        // refreshDayData reads lockId and editStatus; userName and infoType keep their constructor
        // values.
        this.infoList = infoList;
        this.lockId = lockId;
        this.editStatus = editStatus;
        this.alarmType = alarmType;
        if (editStatus) {
            refreshDayData();
        }
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param lockId      锁的id
     * @param infoList    锁报警、消息数据集合
     * @param editStatus  编辑状态
     */
    public void updateData(String lockId, List<AlarmMessage> infoList, boolean editStatus, int alarmType) {
        // Same as refreshData but without refreshDayData, so the first-of-day ids and today keep
        // the values from the last rebuild and headers follow that older day data.
        this.infoList = infoList;
        this.lockId = lockId;
        this.editStatus = editStatus;
        this.alarmType = alarmType;
        notifyDataSetChanged();
    }

    public void onEditModeChanged(boolean isEdit){

    }

}
