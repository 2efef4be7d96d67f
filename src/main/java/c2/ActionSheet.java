package c2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.R;

import utils.StringUtils;

/**
 * A sheet at the bottom of a screen with a message and a confirm and a cancel button. Type 1 tells
 * how points are exchanged (setExchangeRate points per yuan); any other type asks to confirm a
 * removal. show(style, which) opens it; confirming hands "which" to the screen when it is an
 * {@link ActionSheetListener}.
 */
public class ActionSheet {

    /** A screen that removes something once the sheet is confirmed. */
    public interface ActionSheetListener {
        void deleteContact(int which);
    }

    private final Activity activity;
    private Context context;
    private View parent;
    private PopupWindow window;
    private int type;
    private int exchangeRate;
    private boolean cancelable = true;

    public ActionSheet(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public ActionSheet setContext(Context context) {
        this.context = context;
        return this;
    }

    public ActionSheet setParent(View parent) {
        this.parent = parent;
        return this;
    }

    public ActionSheet setParentView(View parent) {
        return setParent(parent);
    }

    /** The kind of sheet (1 points help, else removal) and its sub kind. */
    public ActionSheet setType(int type, int subType) {
        this.type = type;
        return this;
    }

    public ActionSheet setMode(int type, int subType) {
        return setType(type, subType);
    }

    /** The buttons' range; the removal sheet always offers confirm and cancel. */
    public ActionSheet setRange(int from, int to) {
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheet setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public void show(int style, final int which) {
        dismiss();
        View view = LayoutInflater.from(activity).inflate(R.layout.action_sheet_layout, null);
        TextView message = view.findViewById(R.id.tv_action_sheet_message);
        TextView confirm = view.findViewById(R.id.tv_action_sheet_confirm);
        TextView cancel = view.findViewById(R.id.tv_action_sheet_cancel);
        if (type == 1) {
            message.setText(StringUtils.format(activity.getString(R.string.integral_exchange_rate_hint),
                    String.valueOf(exchangeRate)));
            cancel.setVisibility(View.GONE);
        } else {
            message.setText(R.string.voice_service_delete_contact_hint);
        }
        confirm.setOnClickListener(v -> {
            dismiss();
            if (type != 1 && context instanceof ActionSheetListener) {
                ((ActionSheetListener) context).deleteContact(which);
            }
        });
        cancel.setOnClickListener(v -> dismiss());
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(cancelable);
        window.setBackgroundDrawable(new ColorDrawable(0));
        View anchor = parent != null ? parent : activity.getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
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
}
