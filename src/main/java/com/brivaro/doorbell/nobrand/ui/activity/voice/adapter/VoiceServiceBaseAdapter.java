/*
 * Feeds a RecyclerView with one of three row kinds picked by an int mode: service plans, usage
 * scenarios or opened voice settings. The mode applies to the whole list, so getItemCount,
 * onCreateViewHolder and onBindViewHolder branch on it the same way. updateData can switch mode
 * and data together before redrawing. Holders are given this adapter as their ItemActionListener;
 * onItemAction moves the plan highlight when needed and forwards every event to the
 * VoiceSetListener set through setListener.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.bean.VoiceServiceOpenedDetailsBean;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.voice.holder.ServiceOpenedViewHolder;
import com.brivaro.doorbell.nobrand.ui.activity.voice.holder.ServicePlanViewHolder;
import com.brivaro.doorbell.nobrand.ui.activity.voice.holder.ServiceUsageScenarioViewHolder;

import listener.ItemActionListener;
import callback.VoiceSetListener;

import java.util.List;

public class VoiceServiceBaseAdapter extends RecyclerView.Adapter implements ItemActionListener {

    private int viewType;
    private Activity activity;
    private String keyword;
    private List<String> scenarios;
    private List<ServicePlanDetailsBean.ServicePlansBean> plans;
    List<VoiceServiceOpenedDetailsBean.VoiceSettingsBeanX.VoiceSettingsBean> settings;

    private ServicePlanViewHolder planHolder;
    private ServiceUsageScenarioViewHolder scenarioHolder;
    private ServiceOpenedViewHolder openedHolder;

    private VoiceSetListener listener;
    /**
     * Row index of the highlighted plan, handed to each plan holder when it is bound; starts at
     * the first row.
     */
    private int selectedPosition = 0;
    /**
     * Read only when opened-setting holders are created, so holders made before setLabels keep the
     * earlier value.
     */
    private List<String> labels;

    public VoiceServiceBaseAdapter(Activity activity, List<String> scenarioStrings, List<ServicePlanDetailsBean.ServicePlansBean> servicePlansBeans,
                                   List<VoiceServiceOpenedDetailsBean.VoiceSettingsBeanX.VoiceSettingsBean> voiceSettings, int type,
                                   boolean isOpened) {
        this.activity = activity;
        this.scenarios = scenarioStrings;
        this.plans = servicePlansBeans;
        this.settings = voiceSettings;
        this.viewType = type;
    }

    /**
     * Action 2 also moves the highlight to the reporting row and redraws before the event is
     * forwarded; other actions pass straight through. The listener is called unconditionally, so
     * setListener must run before any holder can report.
     */
    @Override
    public void onItemAction(int position, int action, int value) {
        if (action == 2) {
            setSelectedPosition(position);
        }
        listener.onPlanSelected(position, action, value);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setListener(VoiceSetListener listener) {
        this.listener = listener;
    }
    
    /**
     * Only stores the value and does not redraw. Opened-setting rows pick it up on their next
     * bind, and scenario holders already created keep the keyword they were built with.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    /**
     * The plan and scenario lists are left as they were given to the constructor.
     */
    public void updateData(String keyword, List<VoiceServiceOpenedDetailsBean.VoiceSettingsBeanX.VoiceSettingsBean> voiceSettings, int type) {
        this.keyword = keyword;
        this.settings = voiceSettings;
        this.viewType = type;
        notifyDataSetChanged();
    }
    
    /**
     * Only the list for the current mode is read, so the other two may be null but that one must
     * not be.
     */
    @Override
    public int getItemCount() {
        // 2: service plans, 1: usage scenarios, otherwise: opened settings
        if (viewType == 2) {
            return plans.size();
        } else if (viewType == 1) {
            return scenarios.size();
        } else {
            return settings.size();
        }
    }

    /**
     * Every row gets the same type. After a mode change, RecyclerView builds holders of the new
     * kind instead of reusing holders of the old one, which keeps the casts in onBindViewHolder
     * valid.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (viewType == 2) {
            // The holder fields only ever refer to the most recently bound row.
            planHolder = (ServicePlanViewHolder) holder;
            planHolder.bindPlan(plans, position, selectedPosition);
        } else if (viewType == 1) {
            scenarioHolder = (ServiceUsageScenarioViewHolder) holder;
            scenarioHolder.bindScenario(scenarios, position);
        }else{
            openedHolder = (ServiceOpenedViewHolder) holder;
            openedHolder.bindData(settings,position,keyword);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.stub_sell_plan_item_layout,
                    viewGroup, false);
            return new ServicePlanViewHolder(activity, view, this);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.stub_usage_scenario_item_layout, viewGroup, false);
            return new ServiceUsageScenarioViewHolder(activity, keyword, view, this);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.stub_dev_voice_open_status_item_layout, viewGroup, false);
            return new ServiceOpenedViewHolder(activity, view, labels, this);
        }
        
    }
}
