/*
 * Shows a device's visitor or call records: a fragment holds the list, and a header row offers a
 * type picker and a calendar, each in a PopupWindow dropped below the header. onCreate binds views
 * and registers for events, sets the title bar, then reads user name, device id and role from the
 * Intent and builds the type entries from the local DAOs. The role decides how many entries there
 * are and whether the type picker opens. The calendar popup is built whenever both ids are
 * present. Opening a popup fades the window to half alpha, and the shared dismiss listener
 * restores it.
 */
package com.brivaro.doorbell.nobrand.ui.activity.visitoractivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.MessageTypeEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.visitoractivity.visitorfragment.VisitorFragment;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.Navbar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import utils.StringUtils;
import f3.ObjectUtils;

import tracker.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adapter.MessageTypeAdapter;

import model.AlarmMessage2;

import dao.BuddyInfoDao;
import dao.TabSmartDevDao;

import decorator.SelectedDateDecorator;

import event.DeviceEvent;

import logging.Logger;

import network.NetworkUtils;

public class VisitorsRecordActivityNew extends BaseActivity implements PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener, OnDateSelectedListener {
    protected static final String TAG = VisitorsRecordActivityNew.class.getSimpleName();
    /**
     * Holds the activity only weakly; onDestroy drops its pending messages.
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    @BindView(R.id.visitor_bar)
    Navbar visitorBar;
    @BindView(R.id.tv_vst_nick)
    TextView tvVstNick;
    @BindView(R.id.iv_vst_nick_flag)
    ImageView ivVstNickFlag;
    @BindView(R.id.ll_vst_head_content)
    LinearLayout llVstHeadContent;
    @BindView(R.id.ll_vst_pop_type)
    LinearLayout llVstPopType;
    @BindView(R.id.tv_vst_calendar)
    TextView tvVstCalendar;
    @BindView(R.id.ll_vst_pop_calendar)
    LinearLayout llVstPopCalendar;
    @BindView(R.id.rl_vst_head_parent)
    RelativeLayout rlVstHeadParent;
    @BindView(R.id.fl_vst_list_data)
    FrameLayout flVstListData;
    @BindView(R.id.ll_vst_parent)
    LinearLayout llVstParent;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    VisitorFragment visitorFragment;
    /**
     * Shared by loadVisitorTypes, the type popup and its adapter; it is created in initView, which
     * must run before any loader.
     */
    private List<MessageTypeEntity> visitorTypes;
    private TextView rightText3, leftText3;
    private TextView titleText4;
    private ListView typeListView;
    /**
     * Both popups inflate the same layout and write these two fields, so they point at whichever
     * popup was set up last; setTypeEntryEnabled builds the calendar popup after the type popup,
     * so afterwards both refer to views in the calendar popup's layout.
     */
    private MaterialCalendarView calendarView;
    private PopupWindow typePopup, calendarPopup;
    private MessageTypeAdapter typeAdapter;
    private int year, month;
    private TabBuddyInfo buddyInfo;
    private int devRole;
    private String userName, buddyId;
    /**
     * Working flag: in each loop only the first entry built is marked as the initial choice.
     */
    private boolean isFirstType = false;
    /**
     * Days drawn with a red marker; selectedDays and unselectedDays are rebuilt from it on each
     * date pick.
     */
    private ArrayList<CalendarDay> allDays = new ArrayList<>();
    private ArrayList<CalendarDay> selectedDays = new ArrayList<>();
    private ArrayList<CalendarDay> unselectedDays = new ArrayList<>();

    private void loadVisitorData() {


        // Intent extras must be read first, since loadVisitorTypes returns early when the user
        // name or device id is empty.
        getIntentData();
        loadVisitorTypes();

    }

    /**
     * 重新设置数据
     *
     * @return 是否需要显示类型切换按钮
     */
    public boolean loadR700Types() {
        // Looks up the devices of type 28 for this user and device. With none it logs, leaves
        // visitorTypes unchanged and returns false. With more than one it adds one entry per
        // device, named by its nick with only the first flagged, and returns true so the picker
        // opens. With exactly one it adds a single flagged entry and returns false.
        boolean isShowTypeButton = false;
        List<AlarmMessage2> mR700InfoList = TabSmartDevDao.getInstance().queryDevices(userName,
                buddyId, 28);
        if (mR700InfoList == null || mR700InfoList.isEmpty()) {
            Logger.warn(TAG, " getVstTypeCalendar() visitor record no r700 dev... ");
        } else {
            Logger.warn(TAG, " getVstTypeCalendar() visitor record has r700 dev... ");
            visitorTypes.clear();
            if (mR700InfoList.size() > 1) {
                for (int i = 0; i < mR700InfoList.size(); i++) {
                    if (i == 0) {
                        isFirstType = true;
                    } else {
                        isFirstType = false;
                    }
                    MessageTypeEntity visitorType = new MessageTypeEntity(mR700InfoList.get(i).getNick(),
                            mR700InfoList.get(i).getRole(), mR700InfoList.get(i).getDevId(), isFirstType);
                    visitorTypes.add(visitorType);
                }

                isShowTypeButton = true;
                return isShowTypeButton;
            } else {
                isShowTypeButton = false;
                isFirstType = true;
                MessageTypeEntity visitorType = new MessageTypeEntity(mR700InfoList.get(0).getNick(),
                        mR700InfoList.get(0).getRole(), mR700InfoList.get(0).getDevId(), isFirstType);
                visitorTypes.add(visitorType);
            }
        }

        return isShowTypeButton;
    }

    public void loadVisitorTypes() {
        /*
         * 初始化是否需要显示切换按钮的值
         */
        boolean isShowTypeButton = true;
        Logger.debug(TAG, " getVstTypeCalendar() start... ");
        // An empty user name or device id ends here before setTypeEntryEnabled, so neither popup
        // is created and togglePopup later sees null and does nothing.
        if (StringUtils.isEmpty(userName)) {
            Logger.warn(TAG, " getVstTypeCalendar() userName is null... ");
            return;
        }
        if (StringUtils.isEmpty(buddyId)) {
            Logger.warn(TAG, " getVstTypeCalendar() devId is null... ");
            return;
        }

        Logger.debug(TAG, " getVstTypeCalendar() devType: ", devRole);
        switch (devRole) {
            // Roles 27 and 33 take both their entries and the picker flag from loadR700Types.
            case 27:
            case 33:
                isShowTypeButton = loadR700Types();
                break;
            // These four roles get two fixed entries, the visitor record and the indoor
            // incoming-call list, both with the device's role and id. The picker stays enabled
            // even when no buddy info is found, and the list then stays empty.
            case 34:
            case 38:
            case 42:
            case 58:
                buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(buddyId, userName);
                if (!ObjectUtils.isNull(buddyInfo)) {
                    Logger.debug(TAG, " getVstTypeCalendar() buddyInfo: ", buddyInfo.toString());
                    visitorTypes.clear();

                    String visitorRecord = getString(R.string.visitor_record_tx);
                    for (int i = 0; i < 2; i++) {
                        String visitorType;
                        if (i == 0) {
                            visitorType = getString(R.string.visitor_record_tx);
                            isFirstType = true;
                        } else {
                            visitorType = getString(R.string.incoming_calls_indoor);
                            isFirstType = false;
                        }

                        MessageTypeEntity typeEntity = new MessageTypeEntity(visitorType, buddyInfo.getRole(), buddyId, isFirstType);
                        visitorTypes.add(typeEntity);

                    }
                } else {
                    Logger.warn(TAG, " getVstTypeCalendar() buddyInfo is null... ");
                }
                break;

            // Any other role, including 0 from a missing extra, gets one entry named by the device
            // nick, and the picker is hidden.
            default:
                buddyInfo = BuddyInfoDao.getInstance().queryBuddyInfo(buddyId, userName);
                if (!ObjectUtils.isNull(buddyInfo)) {

                    visitorTypes.clear();
                    isFirstType = true;
                    MessageTypeEntity visitorType = new MessageTypeEntity(buddyInfo.getNick(), buddyInfo.getRole(), buddyId, isFirstType);
                    visitorTypes.add(visitorType);

                } else {
                    Logger.warn(TAG, " getVstTypeCalendar() buddyInfo is null... ");
                }
                isShowTypeButton = false;
                break;
        }
        // 设置访客类型进入按钮是否可见
        setTypeEntryEnabled(isShowTypeButton);
    }

    /**
     * 点击选择访客类型的按钮功能处理
     */
    @OnClick({R.id.ll_vst_pop_type, R.id.ll_vst_pop_calendar})
    public void onViewClicked(View view) {
        // 判断当前网络是否可用
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Logger.showToast(this, getString(R.string.network_error));
        }

        switch (view.getId()) {
            case R.id.ll_vst_pop_type:
                // Each tap toggles, so a second tap on the same row closes the open popup.
                togglePopup(typePopup);
                break;
            case R.id.ll_vst_pop_calendar:
                togglePopup(calendarPopup);
                break;
            default:
                break;
        }
    }

    /**
     * 设置访客类型的布局显示/隐藏
     *
     * @param isShowTypeEntryViews true:显示 false:隐藏
     */
    public void setTypeEntryEnabled(boolean isShowTypeEntryViews) {
        Logger.debug(TAG, " showTypePop() isShowPopFlag: ",
                isShowTypeEntryViews);
        // Attaching the bound click listener makes the row clickable, so setClickable(false) below
        // only holds because initView binds the views before this runs.
        if (isShowTypeEntryViews) {
            ivVstNickFlag.setVisibility(View.VISIBLE);
            llVstPopType.setClickable(true);

            // The type popup is built only when the picker is shown; otherwise typePopup stays
            // null and togglePopup ignores it.
            initTypePopup();
        } else {
            ivVstNickFlag.setVisibility(View.GONE);
            llVstPopType.setClickable(false);
        }

        initCalendarPopup();
    }

    /**
     * 初始化日历弹出框
     */
    public void initCalendarPopup() {
        Logger.debug(TAG, " initCalendarPop() start... ");
        View mVstCalendarPopup = getLayoutInflater().inflate(
                R.layout.visitor_pop_layout, null);
        // 日历弹出框
        if (calendarPopup == null) {
            // Created once; a fresh layout is inflated on every call, but only the first one
            // becomes the popup's content.
            calendarPopup = new PopupWindow(mVstCalendarPopup, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Outside touches dismiss the popup only when it has a background; the transparent
            // ColorDrawable supplies one without drawing anything.
            calendarPopup.setOutsideTouchable(true);
            calendarPopup.setBackgroundDrawable(new ColorDrawable(0));

            // Dismissal goes to onDismiss, which restores full window alpha.
            calendarPopup.setOnDismissListener(this);
        }

        typeListView = mVstCalendarPopup.findViewById(R.id.lv_info_type);
        calendarView = (MaterialCalendarView) mVstCalendarPopup.findViewById(R.id.view_calendar);
        typeListView.setVisibility(View.GONE);
        calendarView.setOnDateChangedListener(this);

        if (calendarPopup.isShowing()) {
            calendarPopup.dismiss();
        }

        updateDateText();

        calendarView.setSelectionColor(Color.GRAY);
        calendarView.setTileHeightDp(42);
        calendarView.setTileWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Adds six fixed days to allDays, and the decorator draws them with a red marker.
        for (int i = 1; i <= 6; i++) {
            CalendarDay calendarDay = CalendarDay.from(2019, 6, i * 2);
            allDays.add(calendarDay);
        }
        calendarView.addDecorator(new SelectedDateDecorator(Color.RED, allDays));

    }

    /**
     * 初始化标题头部信息
     */
    public void initTitleBar() {
        Logger.debug(TAG, " initTitleData() start... ");
        visitorBar.setVisibility(View.VISIBLE);
        visitorBar.setNavbarBackGround(R.color.titlebar_bg_color);
        titleText4 = visitorBar.getTvTitleBarText();
        rightText3 = visitorBar.getTvNavbarRightText();
        leftText3 = visitorBar.getTvNavbarLeftText();

        // Roles 34, 38, 42 and 58, the same ones that get two type entries in loadVisitorTypes,
        // use the call-information title; all other roles use the visitor-record title.
        titleText4.setText(getString(
                (devRole == 34 || devRole == 58 || devRole == 38 || devRole == 42) ?
                        R.string.call_information : R.string.visitor_record_tx));


        // Both navbar buttons report to onClick(View).
        visitorBar.getNavbarLeftBtn().setOnClickListener(this);
        rightText3.setText(getString(R.string.alarmactivity_textview_edit));
        visitorBar.getNavbarRightBtn().setOnClickListener(this);

        rightText3.setTextColor(Color.rgb(76, 76, 76));
        leftText3.setTextColor(Color.rgb(76, 76, 76));
    }

    /**
     * 初始化访客类型对应的弹出列表框
     */
    public void initTypePopup() {
        Logger.debug(TAG, " initVstPop() start... ");
        View mVisitorPopup = getLayoutInflater().inflate(
                R.layout.visitor_pop_layout, null);
        // 类型弹出框
        if (typePopup == null) {
            typePopup = new PopupWindow(mVisitorPopup, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            typePopup.setOutsideTouchable(true);
            typePopup.setBackgroundDrawable(new ColorDrawable(0));

            typePopup.setOnDismissListener(this);
        }

        typeListView = mVisitorPopup.findViewById(R.id.lv_info_type);
        calendarView = (MaterialCalendarView) mVisitorPopup.findViewById(R.id.view_calendar);
        calendarView.setVisibility(View.GONE);
        typeListView.setOnItemClickListener(this);
        // 刷新列表
        if (visitorTypes == null || visitorTypes.isEmpty()) {
            Logger.warn(TAG, " initVstPop() dataTypeInfoList is null... ");
        } else {
            // 判断为多个类型，需要刷新列表
            if (visitorTypes.size() > 1) {
                refreshTypeList();
            }
        }

        if (typePopup.isShowing()) {
            typePopup.dismiss();
        }
    }

    /**
     * 刷新访客的类型列表
     */
    public void refreshTypeList() {
        // The adapter is created on the first refresh and reused afterwards; later refreshes hand
        // it the list again through setData.
        if (typeAdapter == null) {
            typeAdapter = new MessageTypeAdapter(this, visitorTypes);
            typeListView.setAdapter(typeAdapter);
        } else {
            typeAdapter.setData(visitorTypes);
        }
    }

    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        // With FLAG_DIM_BEHIND cleared, the alpha value is the only fading effect: 0.5 while a
        // popup shows, 1.0 after dismiss.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);
    }

    /**
     * 修改日期文字的显示
     */
    public void updateDateText() {
        // No zero-padding is applied, and before any date is picked both fields are 0, so the text
        // reads "0-0".
        tvVstCalendar.setText(year + "-" + month);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
        // Picking a date closes the calendar and moves the header text to that date's year and
        // month.
        if (calendarPopup.isShowing()) {
            calendarPopup.dismiss();
        }

        calendarDay.getDay();
        year = calendarDay.getYear();
        month = calendarDay.getMonth();
        updateDateText();

        if (!selectedDays.isEmpty()) {
            selectedDays.clear();
        }
        // Rebuilds the markers: the picked day, if it is one of allDays, gets a white decorator
        // and every other day a red one. The removal by index relies on unselectedDays holding the
        // same six days in the same order as the start of allDays.
        if (!allDays.isEmpty()) {
            unselectedDays.clear();
            for (int i = 1; i <= 6; i++) {
                CalendarDay calendarDay1 = CalendarDay.from(2019, 6, i * 2);
                unselectedDays.add(calendarDay1);
            }
            for (int i = 0; i < allDays.size(); i++) {
                CalendarDay selectedCalendarDay = allDays.get(i);
                // Days are compared by the string form of their dates, so equal dates match even
                // when they are different CalendarDay objects.
                if (selectedCalendarDay.getDate().toString().equals(calendarDay.getDate().toString())) {
                    selectedDays.add(calendarDay);

                    unselectedDays.remove(i);

                    calendarView.addDecorator(new SelectedDateDecorator(Color.WHITE, selectedDays));
                }

            }
            calendarView.addDecorator(new SelectedDateDecorator(Color.RED, unselectedDays));
        }

    }


    public void togglePopup(PopupWindow popParent) {
        Logger.debug(TAG, " showPopupWindow() start... ");
        if (popParent == null) {
            Logger.debug(TAG, " showPopupWindow() popParent is null... ");

        } else {
            Logger.debug(TAG, " showPopupWindow() popParent is not null... ");
            if (!popParent.isShowing()) {
                // The x offset is half the header's layout-params width, using integer division;
                // for MATCH_PARENT (-1) this gives 0.
                popParent.showAsDropDown(llVstHeadContent, llVstHeadContent.getLayoutParams().width / 2, 2);
                setWindowAlpha(0.5f);
            } else {
                popParent.dismiss();
            }
        }
    }

    /**
     * 读取传递过来的数据信息
     */
    public void getIntentData() {
        Logger.debug(TAG, " getIntentData() start... ");

        // Missing extras give null strings and role 0, and the empty-string checks in
        // loadVisitorTypes stop at a null name or id.
        userName = getIntent().getStringExtra("userName");
        buddyId = getIntent().getStringExtra("bid");
        devRole = getIntent().getIntExtra("dev_role", 0);

    }

    /**
     * 初始化视图控件
     */
    public void initView() {
        Logger.debug(TAG, " initView() start... ");
        ActivityTracker.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // This registration is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        visitorFragment = new VisitorFragment();
        visitorFragment.setArguments(bundle);


        fragmentTransaction.replace(R.id.fl_vst_list_data, visitorFragment);
        // An existing list is emptied in place rather than replaced, so anything already holding
        // it keeps the same instance.
        if (visitorTypes == null) {
            visitorTypes = new ArrayList<>();
        } else {
            visitorTypes.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_layout);
        // The order matters: views and visitorTypes must exist before the title bar and the type
        // loaders use them.
        initView();
        initTitleBar();
        loadVisitorData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending message and callback, so none runs after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss() {
        // Both popups share this listener, so closing either restores full opacity.
        setWindowAlpha(1.0f);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        visitorTypes.get(position).getDevId();
        // Marks the tapped row in the adapter, closes the picker, then shows the chosen entry's
        // name in the header.
        typeAdapter.setSelection(position);
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }

        MessageTypeEntity mMessageTypeInfo = typeAdapter.getItem(position);
        tvVstNick.setText(mMessageTypeInfo.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, " onPause() start... ");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDevList(DeviceEvent deviceEvent) {
        deviceEvent.getActionType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, " onResume() start... ");
    }

    /**
     * 持有页面弱引用的消息处理器
     */
    private static class ActivityHandler extends Handler {
        private final String TAG = ActivityHandler.class.getSimpleName();
        private final WeakReference<VisitorsRecordActivityNew> activityRef;

        public ActivityHandler(VisitorsRecordActivityNew activity) {
            activityRef = new WeakReference<VisitorsRecordActivityNew>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected, and messages are only acted on while
            // it is still reachable.
            if (activityRef.get() != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            } else {
                Logger.warn(TAG, " VisitorsRecordActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

}
