/*
 * Feeds a RecyclerView with one row per DevListItem, showing a nickname, a status line, a battery
 * label with a level icon, and a device-type icon. Every row uses the same layout. Each
 * DevViewHolder reads its item from the shared devList when it binds, so a new list must go
 * through setDevList to get the rows redrawn. On bind, the status text is chosen from the online
 * flag and the device type. setBatteryStatus then picks the battery drawable through
 * getBatteryIcon and writes the percentage label. Row taps go to the optional OnDevClickListener,
 * along with the row's layout position.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.entity.DevListItem;

import logging.Logger;
import utils.AppUtils;
import f3.DeviceCapability;
import f3.ObjectUtils;
import utils.StringUtils;

import java.util.List;

public class MainDevAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = MainDevAdapter.class.getSimpleName();
    private Context context;
    /**
     * May be null. getItemCount reports null as zero rows, but bindView itself indexes the list
     * without a null check.
     */
    private List<DevListItem> devList;                              //设备列表
    /**
     * Stays null until setOnDevClickListener is called, and taps are ignored until then.
     */
    private OnDevClickListener listener;                            //item点击事件
    //inner interface
    public interface OnDevClickListener {
        void onItemClick(int position);
    }

    //constructor
    public MainDevAdapter(Context context, List<DevListItem> devList) {
        this.context = context;
        this.devList = devList;
    }

    /**
     * 根据不同的门铃类型显示不同的门铃类型图标
     */
    public void showDevIcon(int devType, int batVal, ImageView typeIc) {
        AppUtils.setDevTypeIcon(devType, batVal, typeIc);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return devList == null ? 0 : devList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder builds only DevViewHolder, whatever the
        // viewType.
        DevViewHolder holderObj = (DevViewHolder) holder;
        holderObj.bindView(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so that the layout params in the row XML are resolved.
        View itemView = LayoutInflater.from(context).inflate(R.layout.main_dev_adapter_item_layout, parent,
                            false);
        return new DevViewHolder(itemView);
    }

    //利用当前的数据来更新设备列表数据
    public void setDevList(List<DevListItem> devList) {
        // Stores the list reference as given, then rebinds every visible row, so indexes stay in
        // step with the new list.
        this.devList = devList;
        notifyDataSetChanged();
    }

    public void setOnDevClickListener(OnDevClickListener listener){
        this.listener = listener;
    }

    // 定义viewHolder
    private class DevViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout itemParent;
        TextView nickText;             //设备昵称
        TextView eleIcon;               //电池图标
        TextView pirStatusText;         //pir状态
        ImageView typeIcon;             //设备类型Icon

        // constructor
        private DevViewHolder(View itemView) {
            super(itemView);
            itemParent  = itemView.findViewById(R.id.rl_dev_item_parent);
            nickText    = itemView.findViewById(R.id.tv_dev_nick);
            pirStatusText= itemView.findViewById(R.id.tv_dev_pir_status);
            eleIcon     = itemView.findViewById(R.id.tv_dev_ele_ic);
            typeIcon    = itemView.findViewById(R.id.iv_dev_type_ic);
            // Only the row container listens for taps, and the holder handles them itself.
            itemParent.setOnClickListener(this);
        }

        public void bindView(final int position) {
            // Holders are recycled, so each bind sets visibility and text again; otherwise they
            // would carry over from the device the row showed before.
            DevListItem devEntityObj = devList.get(position);               //获取当前设备数据实例
            // For a null item the row keeps whatever it last displayed, and the case is only
            // logged.
            if (!ObjectUtils.isNull(devEntityObj)) {
                int devType = devEntityObj.getDevType();
                String devNickStr = devEntityObj.getNick();
                nickText.setText(devNickStr);                               //设备昵称
                /*设备在线情况：0：表示不在线；1：表示在线*/
                int devOnline = devEntityObj.getOnline();
                int devPirStatus = devEntityObj.getPirStatus();             //Pir状态
                int doorState = devEntityObj.getDoorState();                //门状态
                int supportAli = devEntityObj.getSupportAli();
                String pirOrDoorStateStr;                                   //根据pir或门磁状态显示
                String devOfflineTip = context.getResources().getString(R.string.main_dev_offline_hint);
                if (devOnline == 0) {
                    // ---------------设备不在线---------------
                    eleIcon.setVisibility(View.INVISIBLE);
                    // Offline: types 1005 and 47 show the power-saving hint only when supportAli
                    // is 1, and the offline hint otherwise. The listed battery types and
                    // capability types always show the power-saving hint plus a battery icon. Any
                    // other type shows the offline hint.
                    if (devType == 1005 || devType == 47) {
                        if (supportAli == 1) {
                            pirOrDoorStateStr = context.getResources().getString(R.string.e6_save_ele_run_hint);
                        } else {
                            pirOrDoorStateStr = context.getResources().getString(R.string.main_dev_offline_hint);
                        }
                    } else if (devType == 44 || devType == 1006 || devType == 1011 || devType == 1008
                            || devType == 1012 || devType == 11000 || devType == 11001
                            || DeviceCapability.getInstance().containsDevType(devType)
                            || devType == 1009 || devType == 53 || devType == 54 || devType == 50) {
                        pirOrDoorStateStr = context.getResources().getString(R.string.e6_save_ele_run_hint);
                        this.eleIcon.setVisibility(View.VISIBLE);
                        devEntityObj.getBatteryStatus();
                        int devEleVal   = devEntityObj.getEleValue();               //电池电量
                        // A status of 1 is passed here. For types that setBatteryStatus treats as
                        // plugged in only on 2, such as 1006, the icon comes from the level, e.g.
                        // 35 gives battery_2. Types 11000 and 11001 drop to the standby icon with
                        // no percentage.
                        int dev_online_status = 1;
                        setBatteryStatus(devType, dev_online_status, devEleVal, this.eleIcon);               //设置电池电量，待机，接电
                    } else {
                        pirOrDoorStateStr = context.getResources().getString(R.string.main_dev_offline_hint);
                    }

                    pirStatusText.setVisibility(View.VISIBLE);
                } else {
                    // ---------------设备在线---------------
                    pirStatusText.setVisibility(View.VISIBLE);
                    eleIcon.setVisibility(View.VISIBLE);
                    // Online: 1024, 1025, 11000, 11001, 68, 1010 and 1014 to 1021 show the video
                    // label. 47, 1003, 1005 and 1011 show the door state. 27 and 33 show the
                    // online hint without the battery icon. 1004 and every other type show the PIR
                    // on/off text.
                    switch (devType) {
                        case 1024:
                        case 1025:
                        case 11000:
                        case 11001:
                            pirOrDoorStateStr = context.getString(R.string.vl0_video);
                            break;
                        case 47:
                        case 1003:
                        case 1005:
                        case 1011:
                            pirOrDoorStateStr = getDoorStateText(doorState);
                            break;
                        case 27:
                        case 33:
                            pirOrDoorStateStr = context.getResources().getString(R.string.main_dev_online_hint);
                            // The view is hidden here, but setBatteryStatus below still writes its
                            // text and drawable.
                            this.eleIcon.setVisibility(View.INVISIBLE);
                            break;
                        case 68:
                        case 1010:
                            pirOrDoorStateStr = context.getString(R.string.vl0_video);
                            break;
                        case 1004:
                            pirOrDoorStateStr = getPirStatusText(devType, devPirStatus);
                            break;
                        case 1014:
                        case 1015:
                        case 1016:
                        case 1017:
                        case 1018:
                        case 1019:
                        case 1020:
                        case 1021:
                            pirOrDoorStateStr = context.getString(R.string.vl0_video);
                            break;
                        default:
                            pirOrDoorStateStr = getPirStatusText(devType, devPirStatus);
                            break;
                    }

                    // Unlike the offline branch, the device's real battery status is passed on,
                    // e.g. status 2 on type 1006 draws the charging icon.
                    int battery = devEntityObj.getBatteryStatus();           //电池状态
                    int devEleVal = devEntityObj.getEleValue();           //电池电量
                    setBatteryStatus(devType, battery, devEleVal, this.eleIcon);
                }

                // An empty result leaves the view's earlier text in place and only logs.
                if (!StringUtils.isEmpty(pirOrDoorStateStr)) {
                    pirStatusText.setText(pirOrDoorStateStr);
                } else {
                    Logger.debug(TAG, " pirOrDoorStateStr is null... ");
                }

                // This runs after both branches, so capability-listed types end with the battery
                // hidden even where the offline branch made it visible.
                if (DeviceCapability.getInstance().containsDevType(devType)) {
                    this.eleIcon.setVisibility(View.INVISIBLE);
                }
                showDevIcon(devType, devOnline, this.typeIcon);
            } else {
                Logger.debug(TAG, " devEntityObj is null... ");
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getLayoutPosition follows the latest layout pass, which can briefly differ from
                // the adapter position while updates are pending.
                listener.onItemClick(getLayoutPosition());
            }
        }
    }

    public String getPirStatusText(int devType, int poorStatusInt) {
        // Types 8 and 15 get the not-supported text. For every other type the PIR template is
        // filled via StringUtils.format with the open text when the status is 1, and with the
        // close text for any other value, including 0 or unknown codes.
        String tipTxt = context.getResources().getString(R.string.fragment_device_item_pir_value);
        String resultStr;

        if (devType == 8 || devType == 15) {
            resultStr = context.getResources().getString(R.string.fragment_device_item_pir_notsupport);
        } else {
            int poorTxtInt = R.string.fragment_device_item_pir_close;
            if (poorStatusInt == 1) {
                poorTxtInt = R.string.fragment_device_item_pir_open;
            }
            resultStr = StringUtils.format(tipTxt, context.getString(poorTxtInt));
        }

        return resultStr;
    }

    public String getDoorStateText(int doorStateInt) {
        String closeStr = context.getResources().getString(R.string.e1pro_door_closed);
        String openStr = context.getResources().getString(R.string.e1pro_door_open);
        String resultStr;
        // Zero means open, and any other value, such as 1 or -1, means closed.
        if (doorStateInt == 0) {
            resultStr       = openStr;
        } else {
            resultStr       = closeStr;
        }
        return resultStr;
    }


    /**
     * 显示电池电量等级图标：包含正常，待机，接电三种情况
     * @param devType               设备类型
     * @param batteryStatus         电池状态
     * @param eleValue              电池电量
     * @param eleIcon               Icon组件
     */
    public void setBatteryStatus(int devType, int batteryStatus, int eleValue, TextView eleIcon) {
        // The switch picks the drawable, then the label is written. Some branches set eleValue to
        // -1 purely to suppress the percentage text below.
        int runInPlugType   = R.drawable.e1pro_battery_charge;          //充电接电图标
        int standByType     = R.drawable.e1pro_battery_normal;          //待机图标
        int iconType        = 0;                                        //电池图标
        Logger.debug(TAG, " setEleStatus() devType: ", devType, " batteryStatus: ", batteryStatus, " eleValue: ", eleValue);
        switch (devType) {
            case 57:
                // The icon is hidden, but battery_1 is still assigned so the drawable lookup below
                // gets a valid id.
                eleIcon.setVisibility(View.INVISIBLE);
                iconType    = R.drawable.e1pro_battery_1;
                break;

            case 1003:
                iconType    = getBatteryIcon(eleValue, devType);
                break;

            case 37:
            case 39:
            case 41:
            case 43:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 51:
            case 52:
            case 56:
            case 1005:
                // For this group, status 1 means plugged in; most other types use 2 for that.
                if (batteryStatus == 1) {
                    iconType    = runInPlugType;
                } else {
                    iconType    = getBatteryIcon(eleValue, devType);
                }
                break;

            case 1004:
            case 11000:
            case 11001:
                // Status 7 is the only code that shows the level. Any other code draws the standby
                // icon and forces eleValue to -1, so no percentage appears.
                if (batteryStatus == 7) {
                    iconType = getBatteryIcon(eleValue, devType);
                } else {
                    eleValue = -1;
                    iconType = standByType;
                }
                break;

            case 44:
            case 50:
            case 53:
            case 54:
            case 68:
            case 1006:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1024:
            case 1025:
                // Whether the level icon or the charging icon is drawn, the percentage is never
                // shown for this group.
                if (batteryStatus == 2) {
                    iconType    = runInPlugType;
                } else {
                    iconType    = getBatteryIcon(eleValue, devType);
                }
                // 这些设备不显示电量数值
                eleValue    = -1;
                break;

            default:
                if (batteryStatus == 2) {
                    iconType    = runInPlugType;
                } else {
                    iconType    = getBatteryIcon(eleValue, devType);
                }
                break;
        }

        //在配件的头部显示电池电量
        if (eleValue < 0 || devType == 1003) {
            eleIcon.setText("");
        } else {
            String pirTipTxt = context.getString(R.string.fragment_device_item_battery_value);
            String currentPirValTxt = pirTipTxt.replace("$", eleValue + "");
            eleIcon.setText(currentPirValTxt);
        }

        // iconType is a real drawable id here because every switch branch assigns one and
        // getBatteryIcon always returns one.
        Drawable eleDrawable = context.getResources().getDrawable(iconType);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds already on
        // the drawable. Without this line the drawable keeps zero size and nothing is drawn.
        eleDrawable.setBounds(0, 0, eleDrawable.getMinimumWidth(), eleDrawable.getMinimumHeight());
        eleIcon.setCompoundDrawablePadding(10);
        eleIcon.setCompoundDrawables(eleDrawable, null, null, null);
    }

    /**
     * 根据电池的电量值显示图标
     */
    public int getBatteryIcon(int eleValue, int devType) {
        int type    = 0;
        // Capability types and 44, 50, 53, 54, 1006, 1009 and 1012 use ten-point steps that reach
        // full at 50, e.g. 35 gives battery_4 and 72 gives full. Below 0 or above 100 falls back
        // to battery_1.
        if (devType == 44 || devType == 1006
                || devType == 1012 || devType == 1009
                || devType == 50
                || devType == 54 || devType == 53||DeviceCapability.getInstance().containsDevType(devType)) {
            // 每10个电量为一级，50及以上为满电
            if (eleValue >= 0 && eleValue <= 9) {
                type = R.drawable.e1pro_battery_1;
            } else if (eleValue >= 10 && eleValue <= 19) {
                type = R.drawable.e1pro_battery_2;
            } else if (eleValue >= 20 && eleValue <= 29) {
                type = R.drawable.e1pro_battery_3;
            } else if (eleValue >= 30 && eleValue <= 39) {
                type = R.drawable.e1pro_battery_4;
            } else if (eleValue >= 40 && eleValue <= 49) {
                type = R.drawable.e1pro_battery_5;
            } else if (eleValue >= 50 && eleValue <= 100) {
                type = R.drawable.e1pro_battery_full;
            } else {
                type = R.drawable.e1pro_battery_1;
            }
        } else if (eleValue <= 0) {
            type = R.drawable.e1pro_battery_1;
        } else if (eleValue > 0 && eleValue <= 25) {
            type = R.drawable.e1pro_battery_2;
        } else if (eleValue > 25 && eleValue <= 50) {
            type = R.drawable.e1pro_battery_3;
        } else if (eleValue > 50 && eleValue <= 75) {
            type = R.drawable.e1pro_battery_4;
        } else if (eleValue > 75 && eleValue < 100) {
            type = R.drawable.e1pro_battery_5;
        } else if (eleValue >= 100) {
            type = R.drawable.e1pro_battery_full;
        } else {
            type = R.drawable.e1pro_battery_1;
        }

        return type;
    }
}
