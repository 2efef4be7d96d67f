/*
 * Binds one voice-call usage scenario to a list row. bindScenario picks an icon, a title and a
 * default hint for the scenario type. updateSupportDevType then collects the roles of the user's
 * buddy devices that list this scenario, and getDevNick turns those roles into a joined string of
 * role names. When that string is not blank, it replaces the default hint through
 * voice_call_scene_hint. The demo-video link passes (position, 1, 0) to ItemActionListener.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice.holder;

import logging.Logger;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;

import dao.BuddyInfoDao;

import device.DevRoleMapper;

import listener.ItemActionListener;

import utils.CollectionUtils;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;


public class ServiceUsageScenarioViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ServiceUsageScenarioViewHolder";

    private Activity activity;
    private String userName;
    /**
     * Role numbers stored as strings. They are assigned only in updateSupportDevType and read by
     * getDevNick.
     */
    private List<String> devTypeNames;
    /**
     * Scratch list reused across binds. It is cleared at the start of each updateSupportDevType
     * call and then refilled.
     */
    private List<String> supportRoles;
    /**
     * nickBuilder, iconRes, titleText and hintText are per-bind state kept in fields and
     * overwritten whenever serviceType passes StringUtils.isNotBlank.
     */
    private StringBuilder nickBuilder;
    private int iconRes;
    private String titleText;
    private String hintText;
    private ItemActionListener listener;
    ImageView iconView;
    TextView typeHintView;
    TextView supportDevView;
    TextView demoVideoView;

    public ServiceUsageScenarioViewHolder(Activity activity, String userName, @NonNull View itemView, ItemActionListener listener) {
        super(itemView);
        this.activity = activity;
        this.userName = userName;
        this.listener = listener;

        View view = itemView;
        if(view ==null){
            view = LayoutInflater.from(activity).inflate(R.layout.stub_usage_scenario_item_layout,null);
        }

        iconView = view.findViewById(R.id.iv_voice_service_type);
        typeHintView = view.findViewById(R.id.tv_service_type_hint);
        supportDevView = view.findViewById(R.id.tv_service_support_dev);
        demoVideoView = view.findViewById(R.id.tv_service_demo_video);
    }

    /**
     * Joins the role names with "、", so devTypeNames ["2","5"] gives the name for role 2, then
     * "、", then the name for role 5. Every entry must parse as an int. Entries written by
     * updateSupportDevType come from String.valueOf of an int role, so they do. Blank names are
     * left out, and a duplicate role appears twice.
     */
    public String getDevNick() {
        nickBuilder = new StringBuilder();
        // devTypeNames is set only by updateSupportDevType. When that returns early, the list
        // from an earlier bind is used.
        if (devTypeNames != null && devTypeNames.size() > 0) {
            for (int index = 0; index < devTypeNames.size(); index++) {
                String devName = devTypeNames.get(index);
                int roleNameRes = DevRoleMapper.getRoleNameRes(Integer.parseInt(devName));
                String temp = activity.getString(roleNameRes);
                if (org.apache.commons.lang3.StringUtils.isNotBlank(temp)) {
                    if (index == devTypeNames.size() - 1) {
                        nickBuilder.append(temp);
                    } else {
                        nickBuilder.append(temp).append("、");
                    }
                }
            }
        } else {
            Logger.log(TAG, " getDevNick() devTypeSet is null... ");
        }
        return nickBuilder.toString();
    }

    /**
     * position must be inside the list. A blank serviceType leaves the icon and texts from the
     * earlier bind. The demo-video listener is attached even when the list is null or empty.
     */
    public void bindScenario(List<String> voiceScenarioList, int position) {
        if (voiceScenarioList != null && voiceScenarioList.size() > 0) {
            String serviceType = voiceScenarioList.get(position);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(serviceType)) {
                // Any type not listed, such as "lock_anti_prying" or "duress_alarm", takes the
                // low-power icon and texts. "care", "ring" and "low_power" share one default hint
                // resource. That default stays only when no role names result.
                switch (serviceType) {
                    case "anti_prying":
                        iconRes = R.drawable.voice_call_pick_proof_alarm;
                        titleText = activity.getResources().getString(R.string.voice_call_pick_proof_alarm);
                        hintText = activity.getResources().getString(R.string.voice_call_pick_proof_apply_to_h5);
                        break;
                    case "wrong_pw":
                        iconRes = R.drawable.voice_call_wrong_pwd_alarm;
                        titleText = activity.getResources().getString(R.string.voice_call_wrong_pwd_alarm);
                        hintText = activity.getResources().getString(R.string.voice_call_wrong_pwd_apply_to_e100pro);
                        break;
                    case "low_power":
                        iconRes = R.drawable.voice_call_low_battery_alarm;
                        titleText = activity.getResources().getString(R.string.voice_call_low_battery_alarm);
                        hintText = activity.getResources().getString(R.string.voice_call_low_battery_apply_to_h5_t1);
                        break;
                    case "care":
                        iconRes = R.drawable.voice_call_care_alarm;
                        titleText = activity.getResources().getString(R.string.voice_call_care_alarm);
                        hintText = activity.getResources().getString(R.string.voice_call_low_battery_apply_to_h5_t1);
                        break;
                    case "ring":
                        iconRes = R.drawable.voice_call_ring_alarm;
                        titleText = activity.getResources().getString(R.string.voice_call_ring_alarm);
                        hintText = activity.getResources().getString(R.string.voice_call_low_battery_apply_to_h5_t1);
                        break;
                    case "high_temperature":
                        iconRes = R.drawable.voice_call_high_temperature_alarm;
                        titleText = activity.getResources().getString(R.string.voice_call_high_temperature_alarm);
                        hintText = activity.getResources().getString(R.string.voice_call_high_temperature_apply_to_h5);
                        break;
                    default:
                        iconRes = R.drawable.voice_call_low_battery_alarm;
                        titleText = activity.getResources().getString(R.string.voice_call_low_battery_alarm);
                        hintText = activity.getResources().getString(R.string.voice_call_low_battery_apply_to_h5_t1);
                        break;
                }
                // This must run before getDevNick, which reads the devTypeNames it sets.
                updateSupportDevType(serviceType);

                String nickName = getDevNick();
                // The name string is empty when userName is blank, when the buddy list is empty,
                // or when no buddy lists the scenario. In those cases the per-type hint stays.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(nickName)) {
                    hintText = StringUtils.format(activity.getResources().getString(R.string.voice_call_scene_hint), nickName);
                }

                iconView.setImageResource(iconRes);
                typeHintView.setText(titleText);
                supportDevView.setText(hintText);
            }
        } else {
            Logger.log(TAG, " setData() voiceScenarioList is null... ");
        }

        // The listener is replaced on every bind, so it holds the position of the current bind.
        demoVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(position,1,0);
            }
        });
    }

    /**
     * Collects the role of each buddy of userName whose voiceScenario contains serviceTypeStr.
     * contains is a substring test, so "ring,care" matches "care", and "lock_anti_prying" also
     * matches "anti_prying". Duplicate roles are kept.
     */
    public void updateSupportDevType(String serviceTypeStr) {
        if (supportRoles == null) {
            supportRoles = new ArrayList<>();
        } else {
            supportRoles.clear();
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(serviceTypeStr)) {
            List<TabBuddyInfo> buddyInfos = BuddyInfoDao.getInstance().findBuddyInfos(userName);
            if (buddyInfos != null && buddyInfos.size() > 0) {
                for (int index = 0; index < buddyInfos.size(); index++) {
                    String voiceScenario = buddyInfos.get(index).getVoiceScenario();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(voiceScenario) && voiceScenario.contains(serviceTypeStr)) {
                        supportRoles.add(String.valueOf(buddyInfos.get(index).getRole()));
                    }
                }

                // This runs whenever the buddy list is non-empty, even if no buddy matched. In
                // that case the previous scenario's roles are replaced by this call's empty
                // result.
                devTypeNames = CollectionUtils.copyList(supportRoles);
            } else {
                Logger.log(TAG, " updateSupportDevType() buddyInfos is null... ");
            }
        } else {
            Logger.log(TAG, " updateSupportDevType() userName or serviceTypeStr is null... ");
        }
    }
}
