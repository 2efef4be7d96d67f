package pickerview;

import android.content.Context;

import pickerlistener.OnOptionsSelectListener;

/** The options picker under the name the call screens use (see OptionsPicker). */
public class OptionPicker extends OptionsPicker {
    public OptionPicker(Context context, OnOptionsSelectListener selectListener, OnOptionsSelectListener changeListener,
                        Options options) {
        super(context, selectListener, changeListener, options);
    }
}
