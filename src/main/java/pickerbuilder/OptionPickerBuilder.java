package pickerbuilder;

import android.content.Context;
import android.view.View;

import pickerlistener.OnOptionSelectListener;
import pickerlistener.OnOptionsSelectListener;
import pickerview.OptionPicker;

/** The options picker's builder under the names the call screens use (see OptionsPickerBuilder). */
public class OptionPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectListener changeListener;
    private final OptionsPickerBuilder builder;

    public OptionPickerBuilder(Context context, OnOptionSelectListener selectListener, OnOptionSelectListener changeListener) {
        this.context = context;
        this.selectListener = adapt(selectListener);
        this.changeListener = adapt(changeListener);
        this.builder = new OptionsPickerBuilder(context, this.selectListener, this.changeListener);
    }

    private static OnOptionsSelectListener adapt(final OnOptionSelectListener listener) {
        if (listener == null) {
            return null;
        }
        return new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onOptionSelect(options1, options2, options3, v);
            }
        };
    }

    public OptionPickerBuilder setTitleText(String title) {
        builder.setTitleText(title);
        return this;
    }

    public OptionPickerBuilder setContentTextSize(int size) {
        builder.setContentTextSize(size);
        return this;
    }

    public OptionPickerBuilder setTitleSize(int size) {
        builder.setTitleSize(size);
        return this;
    }

    public OptionPickerBuilder setSubmitCancelSize(int size) {
        builder.setButtonTextSize(size);
        return this;
    }

    public OptionPickerBuilder setLineSpacing(float spacing) {
        builder.setLineSpacingMultiplier(spacing);
        return this;
    }

    public OptionPickerBuilder setDividerColor(int color) {
        builder.setDividerColor(color);
        return this;
    }

    public OptionPickerBuilder setSelectOptions(int index) {
        builder.setSelectOptions(index);
        return this;
    }

    public OptionPickerBuilder setBackgroundColor(int color) {
        builder.setBgColor(color);
        return this;
    }

    public OptionPickerBuilder setTitleBackgroundColor(int color) {
        builder.setTitleBgColor(color);
        return this;
    }

    public OptionPickerBuilder setTitleColor(int color) {
        builder.setTitleColor(color);
        return this;
    }

    public OptionPickerBuilder setCancelColor(int color) {
        builder.setCancelColor(color);
        return this;
    }

    public OptionPickerBuilder setSubmitColor(int color) {
        builder.setSubmitColor(color);
        return this;
    }

    public OptionPickerBuilder setCenterTextColor(int color) {
        builder.setTextColorCenter(color);
        return this;
    }

    public OptionPickerBuilder setRestoreItem(boolean restore) {
        builder.setRestoreItem(restore);
        return this;
    }

    public OptionPickerBuilder setCenterLabel(boolean center) {
        builder.isCenterLabel(center);
        return this;
    }

    public OptionPicker build() {
        return new OptionPicker(context, selectListener, changeListener, builder.options);
    }
}
