package pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import pickerlistener.OnOptionsSelectListener;

/**
 * A bottom dialog with a title bar (cancel, title, confirm) over a wheel of text options. Confirm
 * hands the picked index to the select listener and closes it; cancel only closes it. The change
 * listener, when given, hears each index the wheel stops on.
 */
public class OptionsPicker {
    /** What a builder sets. */
    public static class Options {
        public String title = "";
        public int buttonTextSize = 16;
        public int titleSize = 18;
        public int contentTextSize = 18;
        public int dividerColor = Color.LTGRAY;
        public int selected;
        public int bgColor = Color.WHITE;
        public int titleBgColor = Color.WHITE;
        public int titleColor = Color.BLACK;
        public int cancelColor = Color.GRAY;
        public int submitColor = Color.BLUE;
        public int centerTextColor = Color.BLACK;
        public boolean restoreItem;
        public boolean cyclic;
    }

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectListener changeListener;
    private final Options options;
    private String[] items = new String[0];
    private Dialog dialog;
    private NumberPicker wheel;

    public OptionsPicker(Context context, OnOptionsSelectListener selectListener, OnOptionsSelectListener changeListener,
                         Options options) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.options = options;
    }

    public void setPicker(List<String> list) {
        items = list == null ? new String[0] : list.toArray(new String[0]);
        if (!options.restoreItem || options.selected >= items.length) {
            options.selected = Math.max(0, Math.min(options.selected, items.length - 1));
        }
    }

    public void show() {
        if (items.length == 0) {
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = text(context.getString(android.R.string.cancel), options.buttonTextSize, options.cancelColor);
        TextView title = text(options.title, options.titleSize, options.titleColor);
        TextView submit = text(context.getString(android.R.string.ok), options.buttonTextSize, options.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setWrapSelectorWheel(options.cyclic);
        wheel.setValue(options.selected);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    context.getResources().getDisplayMetrics()));
            wheel.setTextColor(options.centerTextColor);
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (changeListener != null) {
                    changeListener.onOptionsSelect(newVal, 0, 0, picker);
                }
            }
        });
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options.selected = wheel.getValue();
                dialog.dismiss();
                if (selectListener != null) {
                    selectListener.onOptionsSelect(options.selected, 0, 0, v);
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private TextView text(String value, int size, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
