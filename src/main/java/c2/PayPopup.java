package c2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.IntegralDeductionInfoBean;
import com.brivaro.doorbell.bean.OrderListPayOutBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.database.bean.TabBuddyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.CloudStorageMainActivity;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.adapter.ICloudSelMealStyleOneAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.cloud_storage.adapter.ICloudSelMealStyleTwoAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.vipvideo.VipVideoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.voice.VoiceTelServiceActivity;

import java.util.ArrayList;
import java.util.List;

import e2.PaymentMethodListener;
import f3.ServicePlanFilter;
import q3.PayCallback;
import utils.StringUtils;

/**
 * The pay sheet of the service screens: what is bought, the points that may lower the price, the
 * amount to pay, Alipay or WeChat Pay, and the pay button, which hands the chosen method
 * ("alipay" / "weixinpay") to the screen. show(mode) picks what it shows:
 * <ul>
 * <li>10 pay for the plan chosen on the page; 11 choose a plan by kept days, then pay (cloud
 * storage);</li>
 * <li>12 choose a voice plan, then pay; 13 a tip with the voice plans;</li>
 * <li>14 pay an unpaid order (setOrder); 18 pay for one plan (setServicePlan).</li>
 * </ul>
 */
public class PayPopup {
    public static final String ALIPAY = "alipay";
    public static final String WECHAT_PAY = "weixinpay";

    private final Activity activity;
    private PayCallback callback;
    private View parent;
    private PopupWindow window;
    private View content;
    private int mode;
    private boolean opening;
    private String title;
    private String tip;
    private String endTime;
    private String amount;
    private String payMethod = ALIPAY;
    private List<ServicePlanDetailsBean.ServicePlansBean> plans = new ArrayList<>();
    private ServicePlanDetailsBean.ServicePlansBean plan;
    private OrderListPayOutBean.ListBean order;
    private IntegralDeductionInfoBean.DataBean points;
    private boolean usePoints;
    private int maxRolloverDay;
    private int dayIndex;
    private String planId;
    private ICloudSelMealStyleOneAdapter dayAdapter;
    private ICloudSelMealStyleTwoAdapter planAdapter;

    public PayPopup(Activity activity) {
        this.activity = activity;
        if (activity instanceof PayCallback) {
            callback = (PayCallback) activity;
        }
    }

    // ---- what it is shown over and who is told ------------------------------------------

    public PayPopup setParentView(View parent) {
        this.parent = parent;
        return this;
    }

    public PayPopup setParent(View parent) {
        return setParentView(parent);
    }

    /** The screen the sheet belongs to; it is told the pay method when it is a PayCallback. */
    public PayPopup setActivity(Activity activity) {
        if (activity instanceof PayCallback) {
            callback = (PayCallback) activity;
        }
        return this;
    }

    public PayPopup setListener(PayCallback callback) {
        this.callback = callback;
        return this;
    }

    public PayPopup setPayCallback(PayCallback callback) {
        return setListener(callback);
    }

    // ---- what is bought ----------------------------------------------------------------

    /** Whether the service is being bought anew (else renewed). */
    public PayPopup setOpening(boolean opening) {
        this.opening = opening;
        return this;
    }

    public PayPopup setBuddyList(List<TabBuddyInfo> buddies) {
        if (maxRolloverDay == 0) {
            maxRolloverDay = ServicePlanFilter.getMaxRolloverDay(buddies);
        }
        return this;
    }

    public PayPopup setServicePlans(List<ServicePlanDetailsBean.ServicePlansBean> plans, int maxRolloverDay) {
        this.maxRolloverDay = maxRolloverDay;
        return setPlans(plans);
    }

    public PayPopup setPlans(List<ServicePlanDetailsBean.ServicePlansBean> plans) {
        this.plans = plans == null ? new ArrayList<ServicePlanDetailsBean.ServicePlansBean>() : plans;
        dayAdapter = null;
        planAdapter = null;
        return this;
    }

    /** New plan data (e.g. another plan selected) for the sheet showing. */
    public void updatePlans(List<ServicePlanDetailsBean.ServicePlansBean> plans) {
        this.plans = plans == null ? new ArrayList<ServicePlanDetailsBean.ServicePlansBean>() : plans;
        refreshPlans();
    }

    public PayPopup setServicePlan(ServicePlanDetailsBean.ServicePlansBean plan) {
        this.plan = plan;
        return this;
    }

    public PayPopup setOrder(OrderListPayOutBean.ListBean order) {
        this.order = order;
        return this;
    }

    public PayPopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public PayPopup setTip(String tip) {
        this.tip = tip;
        return this;
    }

    /** When the bought period ends, "yyyy-MM-dd". */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
        refresh();
    }

    // ---- price ---------------------------------------------------------------------------

    public void setPayAmount(String amount) {
        this.amount = amount;
        refresh();
    }

    public void setReceiptAmount(String amount) {
        setPayAmount(amount);
    }

    /** The points that may lower the price, and whether they are in use. */
    public void setIntegralDeductionData(IntegralDeductionInfoBean.DataBean points, boolean usePoints) {
        this.points = points;
        this.usePoints = usePoints;
        refresh();
    }

    public void setDeductionInfo(IntegralDeductionInfoBean.DataBean points, boolean usePoints) {
        setIntegralDeductionData(points, usePoints);
    }

    public void setIntegralData(IntegralDeductionInfoBean.DataBean points, boolean usePoints) {
        setIntegralDeductionData(points, usePoints);
    }

    // ---- choosing ------------------------------------------------------------------------

    /** Marks the plan chosen (only it) and redraws the plans. */
    public void selectPlan(String planId) {
        this.planId = planId;
        for (ServicePlanDetailsBean.ServicePlansBean p : plans) {
            p.setSelect(planId != null && planId.equals(p.getPlanId()));
        }
        refreshPlans();
    }

    /** Shows the plans keeping the days of the position-th day tab (mode 11). */
    public void updateRolloverDay(int position) {
        dayIndex = position;
        planId = null;
        if (dayAdapter != null) {
            dayAdapter.setSelectedPosition(position);
            dayAdapter.notifyDataSetChanged();
        }
        planAdapter = null;
        refreshPlans();
    }

    // ---- showing -------------------------------------------------------------------------

    public void show(int mode) {
        this.mode = mode;
        dismiss();
        content = LayoutInflater.from(activity).inflate(R.layout.pay_popup_layout, null);
        ImageView close = content.findViewById(R.id.iv_pay_popup_close);
        RelativeLayout alipay = content.findViewById(R.id.rl_pay_popup_alipay);
        RelativeLayout wechat = content.findViewById(R.id.rl_pay_popup_wechat);
        CheckBox usePointsBox = content.findViewById(R.id.cb_pay_popup_points);
        ImageView pointsHelp = content.findViewById(R.id.iv_pay_popup_points_help);
        TextView pay = content.findViewById(R.id.tv_pay_popup_pay);
        RecyclerView days = content.findViewById(R.id.rv_pay_popup_days);
        RecyclerView planList = content.findViewById(R.id.rv_pay_popup_plans);
        days.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        planList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        close.setOnClickListener(v -> dismiss());
        alipay.setOnClickListener(v -> choosePayMethod(ALIPAY));
        wechat.setOnClickListener(v -> choosePayMethod(WECHAT_PAY));
        usePointsBox.setOnClickListener(v -> {
            usePoints = usePointsBox.isChecked();
            onPointsToggled();
        });
        pointsHelp.setOnClickListener(v -> {
            if (activity instanceof CloudStorageMainActivity) {
                ((CloudStorageMainActivity) activity).showPointsHelp();
            } else if (activity instanceof VoiceTelServiceActivity) {
                ((VoiceTelServiceActivity) activity).showPointsPopup();
            }
        });
        pay.setOnClickListener(v -> pay());
        dayAdapter = null;
        planAdapter = null;
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        View anchor = parent != null ? parent : activity.getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        choosePayMethod(payMethod);
        refreshPlans();
        refresh();
    }

    public void showPopup(int mode) {
        show(mode);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        window = null;
    }

    /** Closes the sheet and lets go of what it showed. */
    public void release() {
        dismiss();
        content = null;
        plans = new ArrayList<>();
        plan = null;
        order = null;
        points = null;
    }

    // ---- inside --------------------------------------------------------------------------

    private boolean choosesPlans() {
        return mode == 11 || mode == 12 || mode == 13;
    }

    private void choosePayMethod(String method) {
        payMethod = method;
        if (content != null) {
            content.findViewById(R.id.iv_pay_popup_alipay).setSelected(ALIPAY.equals(method));
            content.findViewById(R.id.iv_pay_popup_wechat).setSelected(WECHAT_PAY.equals(method));
        }
        if (callback != null) {
            callback.onPayMethodChanged(method);
        }
        if (callback instanceof PaymentMethodListener) {
            ((PaymentMethodListener) callback).onPaymentMethodChosen(method);
        }
    }

    private void onPointsToggled() {
        if (activity instanceof CloudStorageMainActivity) {
            ((CloudStorageMainActivity) activity).setUsePoints(usePoints);
        } else if (activity instanceof VipVideoActivity) {
            ((VipVideoActivity) activity).setUsePoints(usePoints);
        } else if (activity instanceof VoiceTelServiceActivity) {
            ((VoiceTelServiceActivity) activity).setUseIntegralDeduction(usePoints);
        }
        refresh();
    }

    private void pay() {
        if (callback instanceof PaymentMethodListener) {
            ((PaymentMethodListener) callback).onPayUrlSelected(payMethod);
        } else if (callback != null) {
            callback.startPayment(payMethod);
        }
    }

    private void refreshPlans() {
        if (content == null) {
            return;
        }
        RecyclerView days = content.findViewById(R.id.rv_pay_popup_days);
        RecyclerView planList = content.findViewById(R.id.rv_pay_popup_plans);
        days.setVisibility(mode == 11 ? View.VISIBLE : View.GONE);
        planList.setVisibility(choosesPlans() && !plans.isEmpty() ? View.VISIBLE : View.GONE);
        if (!choosesPlans() || plans.isEmpty()) {
            return;
        }
        int day = 0;
        if (mode == 11) {
            List<Integer> dayList = ServicePlanFilter.getRolloverDays(plans, maxRolloverDay, false);
            day = dayList.get(Math.min(dayIndex, dayList.size() - 1));
            if (dayAdapter == null) {
                dayAdapter = new ICloudSelMealStyleOneAdapter(activity, plans, maxRolloverDay, 1, false);
                dayAdapter.setSelectedPosition(dayIndex);
                days.setAdapter(dayAdapter);
            }
        } else {
            day = plans.get(0).getRolloverDay();
        }
        if (planAdapter == null) {
            planAdapter = new ICloudSelMealStyleTwoAdapter(activity, plans, day, 0);
            planAdapter.setVoiceStyle(mode != 11);
            planAdapter.setPlanId(planId);
            planAdapter.setSelectedPosition(1);
            planList.setAdapter(planAdapter);
        } else {
            planAdapter.setPlanId(planId);
            planAdapter.updateData(plans, day);
        }
    }

    private void refresh() {
        if (content == null) {
            return;
        }
        TextView titleView = content.findViewById(R.id.tv_pay_popup_title);
        TextView tipView = content.findViewById(R.id.tv_pay_popup_tip);
        TextView what = content.findViewById(R.id.tv_pay_popup_order);
        TextView endView = content.findViewById(R.id.tv_pay_popup_end_time);
        RelativeLayout pointsRow = content.findViewById(R.id.rl_pay_popup_points);
        TextView pointsText = content.findViewById(R.id.tv_pay_popup_points);
        CheckBox usePointsBox = content.findViewById(R.id.cb_pay_popup_points);
        TextView amountView = content.findViewById(R.id.tv_pay_popup_amount);
        boolean tipOnly = mode == 13;

        titleView.setText(title != null ? title
                : activity.getString(opening ? R.string.cloud_service_buy : R.string.icloud_immediately_payment));
        tipView.setVisibility(tip == null ? View.GONE : View.VISIBLE);
        tipView.setText(tip);

        String bought = null;
        String price = amount;
        if (mode == 14 && order != null) {
            bought = order.getServiceName() + " " + order.getServiceLength() + order.getLengthUnit();
            if (price == null) {
                price = order.getReceiptAmount();
            }
        } else if (mode == 18 && plan != null) {
            bought = plan.getPlanName();
            if (price == null) {
                price = plan.getUserReceiptAmount();
            }
        }
        what.setVisibility(bought == null ? View.GONE : View.VISIBLE);
        what.setText(bought);
        endView.setVisibility(endTime == null || tipOnly ? View.GONE : View.VISIBLE);
        endView.setText(endTime);

        if (points == null || tipOnly || mode == 14) {
            pointsRow.setVisibility(View.GONE);
        } else {
            pointsRow.setVisibility(View.VISIBLE);
            if (points.getCurrentPoints() < 100 || points.getMaxUsablePoints() <= 0) {
                pointsText.setText(StringUtils.format(activity.getString(R.string.icloud_set_meal_non_points_deduction),
                        String.valueOf(points.getCurrentPoints())));
                usePointsBox.setVisibility(View.GONE);
            } else {
                pointsText.setText(StringUtils.format(activity.getString(R.string.icloud_set_meal_points_deduction),
                        String.valueOf(points.getCurrentPoints()), String.valueOf(points.getMaxUsablePoints()),
                        String.valueOf(points.getPointsAmount())));
                usePointsBox.setVisibility(View.VISIBLE);
                usePointsBox.setChecked(usePoints);
            }
        }
        amountView.setVisibility(tipOnly ? View.GONE : View.VISIBLE);
        amountView.setText(price == null ? "" : StringUtils.format(activity.getString(R.string.icloud_set_meal_yuan), price));
        content.findViewById(R.id.tv_pay_popup_pay).setVisibility(tipOnly ? View.GONE : View.VISIBLE);
    }
}
