package f2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivaro.doorbell.bean.IntegralDeductionInfoBean;
import com.brivaro.doorbell.bean.ServicePlanDetailsBean;
import com.brivaro.doorbell.nobrand.R;

import callback.VoiceSetListener;
import e2.PayEventListener;
import e2.PaymentMethodListener;
import utils.StringUtils;

/**
 * The voice call notice service's buy sheet: the plan chosen on the screen, the points that may
 * lower its price (switching them on or off tells the PayEventListener the new amount), and a
 * button per pay method, which hands "alipay" or "weixinpay" to the PaymentMethodListener. While a
 * payment is under way (setLoading) the buttons wait.
 */
public class VoicePopup {

    private final Activity activity;
    private final View parent;
    private VoiceSetListener planListener;
    private PaymentMethodListener payListener;
    private PayEventListener eventListener;
    private ServicePlanDetailsBean.ServicePlansBean plan;
    private IntegralDeductionInfoBean.DataBean points;
    private PopupWindow window;
    private View content;
    private boolean loading;

    public VoicePopup(Activity activity, View parent) {
        this.activity = activity;
        this.parent = parent;
    }

    /** The screen where the plans are chosen (setSelectedPlan follows its choice). */
    public void setPlanListener(VoiceSetListener planListener) {
        this.planListener = planListener;
    }

    public void setPayListener(PaymentMethodListener payListener) {
        this.payListener = payListener;
    }

    public void setSelectedPlan(ServicePlanDetailsBean.ServicePlansBean plan) {
        this.plan = plan;
        refresh();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        refresh();
    }

    /** Opens the sheet for the chosen plan with the points the server allows. */
    public void showDeduction(IntegralDeductionInfoBean.DataBean points, PayEventListener eventListener) {
        this.points = points;
        this.eventListener = eventListener;
        if (window != null && window.isShowing()) {
            refresh();
            return;
        }
        content = LayoutInflater.from(activity).inflate(R.layout.voice_pay_popup_layout, null);
        CheckBox usePoints = content.findViewById(R.id.cb_voice_pay_points);
        usePoints.setOnClickListener(v -> {
            boolean on = usePoints.isChecked();
            if (this.eventListener != null) {
                this.eventListener.onIntegralToggled(on);
                this.eventListener.onFinalAmountChanged(amount(on));
            }
            refresh();
        });
        content.findViewById(R.id.tv_voice_pay_alipay).setOnClickListener(v -> pay("alipay"));
        content.findViewById(R.id.tv_voice_pay_wechat).setOnClickListener(v -> pay("weixinpay"));
        content.findViewById(R.id.iv_voice_pay_close).setOnClickListener(v -> {
            window.dismiss();
            if (this.eventListener != null) {
                this.eventListener.onPayCancelled(null);
            }
        });
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        refresh();
    }

    private String amount(boolean usePoints) {
        if (usePoints && points != null) {
            return points.getReceiptAmount();
        }
        return plan == null ? null : plan.getUserReceiptAmount();
    }

    private void pay(String payMethod) {
        if (loading || payListener == null) {
            return;
        }
        setLoading(true);
        payListener.onPayUrlSelected(payMethod);
    }

    private void refresh() {
        if (content == null) {
            return;
        }
        CheckBox usePoints = content.findViewById(R.id.cb_voice_pay_points);
        TextView planText = content.findViewById(R.id.tv_voice_pay_plan);
        TextView pointsText = content.findViewById(R.id.tv_voice_pay_points);
        TextView amountText = content.findViewById(R.id.tv_voice_pay_amount);
        ProgressBar progress = content.findViewById(R.id.pb_voice_pay_loading);
        planText.setText(plan == null ? "" : plan.getPlanName());
        boolean canUsePoints = points != null && points.getCurrentPoints() >= 100 && points.getMaxUsablePoints() > 0;
        usePoints.setVisibility(canUsePoints ? View.VISIBLE : View.GONE);
        pointsText.setText(points == null ? "" : StringUtils.format(activity.getString(R.string.icloud_set_meal_non_points_deduction),
                String.valueOf(points.getCurrentPoints())));
        String amount = amount(canUsePoints && usePoints.isChecked());
        amountText.setText(amount == null ? "" : StringUtils.format(activity.getString(R.string.icloud_set_meal_yuan), amount));
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
