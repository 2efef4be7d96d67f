package pickerbuilder;

import android.content.Context;

import pickerlistener.OnOptionsSelectListener;
import pickerview.OptionsPicker;

/** Sets up an OptionsPicker: its texts, sizes, colours and the option first selected. */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectListener changeListener;
    final OptionsPicker.Options options = new OptionsPicker.Options();

    /** changeListener (may be null) hears the index the wheel stops on before confirming. */
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener selectListener,
                                OnOptionsSelectListener changeListener) {
        this.context = context;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        options.title = title;
        return this;
    }

    public OptionsPickerBuilder setButtonTextSize(int size) {
        options.buttonTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    /** The wheel keeps its own line spacing. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float spacing) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int index) {
        options.selected = index;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.centerTextColor = color;
        return this;
    }

    public OptionsPickerBuilder setRestoreItem(boolean restore) {
        options.restoreItem = restore;
        return this;
    }

    /** The wheel shows no labels to centre. */
    public OptionsPickerBuilder isCenterLabel(boolean center) {
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public OptionsPicker build() {
        return new OptionsPicker(context, selectListener, changeListener, options);
    }
}
