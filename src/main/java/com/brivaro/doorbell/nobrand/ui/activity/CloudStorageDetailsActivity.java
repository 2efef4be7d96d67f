/*
 * Shows the user's cloud service details for the service type passed in the intent. onCreate binds
 * the views, then initView reads "serviceType" and picks a panel: the face-details panel for type
 * 2, or the package-description panel for type 3, which showSetMealData fills. loadServiceList
 * then builds serviceItems from the CloudPackageManager entries that have not yet expired.
 * showServiceList attaches ServiceListAdapter, which reads that same list and serviceType for
 * every row. The close bar and the close icon both end the activity.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.entity.ServiceItem;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.widget.MyListView;

import logging.Logger;

import f3.ObjectUtils;
import utils.StringUtils;

import h3.DateFormatUtil;

import tracker.ActivityTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import v1.CloudServiceInfo;

import dao.BuddyInfoDao;
import w1.CloudPackageManager;

public class CloudStorageDetailsActivity extends BaseActivity {

    private final String logTag = CloudStorageDetailsActivity.class.getSimpleName();

    @BindView(R.id.realay_rootView)
    RelativeLayout realay_rootView;
    @BindView(R.id.lv_open_service_list)
    MyListView lvOpenServiceList;
    @BindView(R.id.include_cloud_storage_details)
    View includeCloudStorageDetails;
    @BindView(R.id.include_cloud_storage_details_describe)
    View includeCloudStorageDetailsDescribe;
    @BindView(R.id.view_cutting_line)
    View viewCuttingLine;
    @BindView(R.id.include_face_details)
    View includeFaceDetails;
    @BindView(R.id.rl_close_pop)
    RelativeLayout rlClosePop;
    @BindView(R.id.iv_face_close_pop)
    ImageView ivFaceClosePop;
    @BindView(R.id.tv_open_service_details)
    TextView tvOpenServiceDetails;
    @BindView(R.id.tv_set_meal_title)
    TextView tvSetMealTitle;
    @BindView(R.id.tv_cloud_save_year)
    TextView tvCloudSaveYear;
    @BindView(R.id.tv_cloud_save_year_hint)
    TextView tvCloudSaveYearHint;
    @BindView(R.id.tv_cloud_circular_storage)
    TextView tvCloudCircularStorage;
    @BindView(R.id.tv_cloud_circular_storage_hint)
    TextView tvCloudCircularStorageHint;
    @BindView(R.id.tv_more_dev_hint)
    TextView tvMoreDevHint;
    @BindView(R.id.tv_expiration_date)
    TextView tvExpirationDate;


    /**
     * Created on the first non-empty load and reused afterwards, so later loads only notify it.
     */
    private ServiceListAdapter serviceListAdapter;
    /**
     * Raw entries from the last loadServiceList call; each call replaces it, even with null.
     */
    private List<CloudServiceInfo> cloudServiceList;
    /**
     * Rows shown by the adapter. It stays null until a load returns at least one entry; after that
     * it is cleared and refilled in place, so the adapter keeps working on the same list object.
     */
    private List<ServiceItem> serviceItems;
    /**
     * Read from the intent in initView; it is -1 when the extra is absent, and then neither the
     * layout switch nor the adapter's per-type switch matches.
     */
    private int serviceType = -1;
    /**
     * These three are per-entry scratch values of loadServiceList, kept as fields, so after the
     * loop they hold whatever the last processed entry set.
     */
    private TabBuddyInfo buddyInfo;
    private String buddyNick = null;
    private boolean isNotExpired = false;


    /**
     * Fills serviceItems from the package manager's list for this user and type. A null or empty
     * result leaves serviceItems as it was. An entry becomes a row only if its expiry, in epoch
     * milliseconds, is later than the current clock: expiry 2000 against clock 1500 adds the row,
     * while expiry 1500 against clock 1500 drops it. The subtype is copied only for type 3.
     */
    private void loadServiceList(int serviceType) {
        cloudServiceList = CloudPackageManager.getInstance().getCloudServiceList(getUserName(), serviceType);

        if (cloudServiceList != null) {
            if (cloudServiceList.size() > 0) {
                // The existing list object is reused so that an adapter already bound to it sees
                // the new rows after notifyDataSetChanged.
                if (serviceItems == null) {
                    serviceItems = new ArrayList<>();
                } else {
                    serviceItems.clear();
                }
                for (CloudServiceInfo cloudServiceInfo : cloudServiceList) {
                    String buddyId = cloudServiceInfo.getBuddyId();
                    // With no user name or no buddy id there is no single device to look up, so
                    // the resource label for multi-device plans is used.
                    if (!org.apache.commons.lang3.StringUtils.isNotBlank(getUserName()) || !org.apache.commons.lang3.StringUtils.isNotBlank(buddyId)) {
                        buddyNick = getResources().getString(R.string.service_plan_support_multi_device_type);
                    } else {
                        // Looks the device up by buddy id for this user. An unknown device leaves
                        // the nick null, and the row then falls back to the literal label below.
                        buddyInfo = BuddyInfoDao.getInstance().getBuddyInfo(buddyId, getUserName());
                        if (buddyInfo != null) {
                            buddyNick = buddyInfo.getNick();
                        } else {
                            buddyNick = null;
                        }
                    }
                    String expireTime = String.valueOf(cloudServiceInfo.getExpireTime());
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(expireTime)) {
                        Long systemCurrentTimeMillis = System.currentTimeMillis();
                        Logger.debug(logTag, " expireTime: ", expireTime);
                        Logger.debug(logTag, " systemCurrentTimeMillis: ", systemCurrentTimeMillis);
                        // Strictly later than now counts as live; an equal or earlier expiry skips
                        // the entry.
                        if (cloudServiceInfo.getExpireTime() > systemCurrentTimeMillis) {
                            Logger.debug(logTag, " 没有过期添加数据 ");
                            isNotExpired = true;
                        } else {
                            Logger.debug(logTag, " 过期不添加数据 ");
                            isNotExpired = false;
                        }
                    }
                    if (isNotExpired) {
                        ServiceItem serviceItem = new ServiceItem();
                        serviceItem.setCount(cloudServiceInfo.getCount());
                        if (serviceType == 3) {
                            serviceItem.setSubType(cloudServiceInfo.getSubType());
                        }
                        serviceItem.setDays(cloudServiceInfo.getDays());
                        serviceItem.setUnit(cloudServiceInfo.getUnit());
                        // Stored as a decimal string; getView parses it back with Long.parseLong
                        // to display the date.
                        serviceItem.setExpireTime(String.valueOf(cloudServiceInfo.getExpireTime()));
                        // A null, empty or whitespace-only nick falls back to a fixed label.
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(buddyNick)) {
                            serviceItem.setDeviceNick(buddyNick);
                        } else {
                            serviceItem.setDeviceNick("多设备");
                        }
                        serviceItem.setAlarmCount(cloudServiceInfo.getAlarmCount());
                        serviceItems.add(serviceItem);
                    }
                }
            }
        }
    }

    /**
     * Binds or refreshes the list after loadServiceList. The adapter is created only once
     * serviceItems holds at least one row, because its getCount reads serviceItems directly and a
     * null list would throw there. With no rows nothing is attached and only a log line is
     * written.
     */
    private void showServiceList() {
        if (serviceItems != null && serviceItems.size() > 0) {
            Logger.info(logTag, " 展示云存储购买数据列表... ");
            if (serviceListAdapter == null) {
                serviceListAdapter = new ServiceListAdapter(this);
                lvOpenServiceList.setAdapter(serviceListAdapter);
            } else {
                serviceListAdapter.notifyDataSetChanged();
            }
        } else {
            Logger.info(logTag, " 不展示云存储过期数据，展示购买界面... ");
        }
    }

    /**
     * Row adapter over the activity's serviceItems list. It keeps no copy, so rows reflect the
     * list's current contents whenever the list view redraws.
     */
    private class ServiceListAdapter extends BaseAdapter {
        // Kept across rows: an unknown unit reuses the previous row's unit text
        private String unitName;
        /**
         * Used only to get a LayoutInflater for new rows.
         */
        private Context context;

        public ServiceListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Relies on serviceItems being non-null, which showServiceList ensures before it
            // creates the adapter.
            return serviceItems.size();
        }

        @Override
        public Object getItem(int position) {
            return serviceItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since rows carry no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ServiceItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.service_open_list_item_layout, parent, false);
                holder = new ServiceItemViewHolder();
                holder.circularStorageParent = convertView.findViewById(R.id.rl_cloud_circular_storage_parent);
                holder.alarmCountParent = convertView.findViewById(R.id.rl_cloud_alarm_count_parent);
                holder.circularStorageText = convertView.findViewById(R.id.tv_cloud_circular_storage);
                holder.alarmCountText = convertView.findViewById(R.id.tv_cloud_alarm_count);
                holder.purchaseTimeText = convertView.findViewById(R.id.tv_cloud_purchase_time);
                holder.devNickText = convertView.findViewById(R.id.tv_cloud_open_dev_nick);
                holder.expireTimeText = convertView.findViewById(R.id.tv_service_expire_time);
                convertView.setTag(holder);
            } else {
                holder = (ServiceItemViewHolder) convertView.getTag();
            }
            // A null unit throws NullPointerException here, as any switch on a null String does.
            switch (serviceItems.get(position).getUnit()) {

                case "year":    //年
                    unitName = "年";
                    break;

                case "month":    //月
                    unitName = "个月";
                    break;

                case "day":    //天
                    unitName = "天";
                    break;

                case "season":
                    unitName = "季";
                    break;
            }
            switch (serviceType) {
                case 3:
                    holder.circularStorageParent.setVisibility(View.VISIBLE);
                    holder.alarmCountParent.setVisibility(View.VISIBLE);
                    String s = serviceItems.get(position).getDays() + "天";
                    holder.circularStorageText.setText(s);
                    // Preformatted alarm text wins when present; otherwise the numeric count gets
                    // the count suffix, so 50 becomes "50条".
                    if (org.apache.commons.lang3.StringUtils.isBlank(serviceItems.get(position).getAlarmCountText())) {
                        String alarmCount = serviceItems.get(position).getAlarmCount() + "条";
                        holder.alarmCountText.setText(alarmCount);
                    } else {
                        holder.alarmCountText.setText(serviceItems.get(position).getAlarmCountText());
                    }
                    break;
                case 2:
                    holder.circularStorageParent.setVisibility(View.GONE);
                    holder.alarmCountParent.setVisibility(View.GONE);
                    break;
            }
            String purchase = serviceItems.get(position).getCount() + unitName;
            holder.purchaseTimeText.setText(purchase);
            // Concatenating with an empty string turns a null nick into the text "null" instead of
            // throwing.
            String deviceNick = "" + serviceItems.get(position).getDeviceNick();
            holder.devNickText.setText(deviceNick);

            String open = DateFormatUtil.format(new Date(Long.parseLong(serviceItems.get(position).getExpireTime())),
                    "yyyy.MM.dd") + "到期";
            holder.expireTimeText.setText(open);
            return convertView;
        }

        /**
         * Caches a row's child views so that recycled rows skip findViewById.
         */
        public class ServiceItemViewHolder {
            RelativeLayout circularStorageParent;
            RelativeLayout alarmCountParent;
            TextView circularStorageText;
            TextView alarmCountText;
            TextView purchaseTimeText;
            TextView devNickText;
            TextView expireTimeText;
        }
    }

    /**
     * Picks the set of panels from the intent's serviceType. Type 2 shows only the face-details
     * include, on a white status bar, and hides the close bar. Type 3 shows the storage details
     * and description includes, hides the purchased-service list with its heading and divider,
     * shows the expiry line, and fills the texts through showSetMealData. Any other value changes
     * nothing, so the layout defaults and the status bar color set in onCreate remain. It must run
     * after ButterKnife.bind, because it touches bound views.
     */
    private void initView() {
        serviceType = getIntent().getIntExtra("serviceType", -1);
        switch (serviceType) {
            case 2:
                Logger.debug(logTag, " cloud service details... ");
                com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
                rlClosePop.setBackgroundResource(R.color.white);
                rlClosePop.setVisibility(View.GONE);
                includeCloudStorageDetails.setVisibility(View.GONE);
                includeCloudStorageDetailsDescribe.setVisibility(View.GONE);
                includeFaceDetails.setVisibility(View.VISIBLE);
                break;
            case 3:
                Logger.debug(logTag, " cloud service details... ");
                com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.set_meal_describe_color), 0);
                rlClosePop.setBackgroundResource(R.color.set_meal_describe_color);
                includeCloudStorageDetails.setVisibility(View.VISIBLE);
                includeCloudStorageDetailsDescribe.setVisibility(View.VISIBLE);
                includeFaceDetails.setVisibility(View.GONE);
                viewCuttingLine.setVisibility(View.GONE);
                tvOpenServiceDetails.setVisibility(View.GONE);
                lvOpenServiceList.setVisibility(View.GONE);
                tvExpirationDate.setVisibility(View.VISIBLE);
                showSetMealData();
                break;
        }
    }

    /**
     * Maps a unit code to its display suffix; unknown codes fall back to the day suffix, so "week"
     * yields "天". A null argument throws from the String switch, which is why showSetMealData
     * calls this only after checking that the unit is non-empty.
     */
    public String getUnitName(String unit){
        String unitText = "天";
        switch (unit) {
            case "season":
                unitText = "季";
                break;

            case "year":
                unitText = "年";
                break;

            case "month":
                unitText = "个月";
                break;

            case "day":
                unitText = "天";
                break;
        }
        return unitText;
    }

    /**
     * Fills the type-3 description panel from one package record, fetched for the user with
     * arguments 3 and 1. When no record is found, the counts stay 0, the unit stays null and the
     * expiry keeps its fixed fallback value, so the panel still renders, with zero amounts and an
     * empty duration text. Each hint resource is a format string filled with the derived text and
     * passed through Html.fromHtml, so markup inside it is rendered.
     */
    public void showSetMealData() {
        CloudServiceInfo userAllDetialsInfo = CloudPackageManager.getInstance().getCloudServiceInfo(getUserName(),3, 1);
        String unit = null, expireDate = null;
        int saveTime = 0, alarmCount = 0, unionTimeCount = 0;
        long expireTime = 1576662045045L;

        if (!ObjectUtils.isNull(userAllDetialsInfo)) {
            alarmCount = userAllDetialsInfo.getAlarmCount();
            saveTime = userAllDetialsInfo.getDays();
            unit = userAllDetialsInfo.getUnit();
            expireTime = userAllDetialsInfo.getExpireTime();
        } else {
            Logger.info(logTag, " showSetMealSelData() userAllDetialsInfo is null... ");
        }

        // Pairs the alarm count with the day suffix: 30 gives "30天". This text feeds hints three
        // and four.
        String unitCountText = alarmCount + "天";
        String unionTimeCountText = "";
        // The duration text is built only when a unit is present: 7 days with unit "month" gives
        // "7个月". Otherwise hints one and two get an empty string.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(unit)) {
            unionTimeCount = saveTime;
            unionTimeCountText = unionTimeCount + getUnitName(unit);
        }
        expireDate = DateFormatUtil.formatTimestamp(String.valueOf(expireTime));

        String cloudServiceOpenHintOne = StringUtils.format(getString(R.string.cloud_service_open_hint_one), unionTimeCountText);
        tvCloudSaveYear.setText(Html.fromHtml(cloudServiceOpenHintOne));

        // The second hint takes the duration text in two places.
        String cloudServiceOpenHintTwo = StringUtils.format(getString(R.string.cloud_service_open_hint_two), unionTimeCountText, unionTimeCountText);
        tvCloudSaveYearHint.setText(Html.fromHtml(cloudServiceOpenHintTwo));

        String cloudServiceOpenHintThree = StringUtils.format(getString(R.string.cloud_service_open_hint_three), unitCountText);
        tvCloudCircularStorage.setText(Html.fromHtml(cloudServiceOpenHintThree));

        String cloudServiceOpenHintFour = StringUtils.format(getString(R.string.cloud_service_open_hint_four), unitCountText);
        tvCloudCircularStorageHint.setText(Html.fromHtml(cloudServiceOpenHintFour));

        tvMoreDevHint.setText(Html.fromHtml(getResources().getString(R.string.cloud_service_open_hint_seven)));
        tvExpirationDate.setText(StringUtils.format(getString(R.string.cloud_service_expire_time), expireDate));
    }

    /**
     * Order matters here. The content view must be set before ButterKnife.bind, and binding must
     * come before initView touches the views. initView must set serviceType before loadServiceList
     * reads it, and showServiceList then uses the rows just loaded. initView may override the
     * status bar color set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_storage_service_details);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.cloud_storage_details_bg), 0);
        ButterKnife.bind(this);
        ActivityTracker.getInstance().register(this);
        initView();
        loadServiceList(serviceType);
        showServiceList();
    }


    /**
     * The close icon and the close bar both end the activity; the binding class wires both ids to
     * this method.
     */
    @OnClick({R.id.iv_face_close_pop, R.id.rl_close_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_face_close_pop:
            case R.id.rl_close_pop:
                Logger.debug(logTag, " close details pop... ");
                finish();
                break;
        }
    }

}
