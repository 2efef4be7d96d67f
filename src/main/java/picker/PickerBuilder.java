package picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import callback.TimePickCallback;
import callback.VoiceSetListener;

/**
 * Opens the app's pickers. A time picker (24-hour) starts at setTime's hour and minute and hands
 * the chosen time to the TimePickCallback as "HHmm". An interval picker lists setItems' hour
 * counts with setSelectedIndex checked and hands the chosen interval, in minutes, to
 * VoiceSetListener.setAlarmInterval. setMark and setType are kept for the caller, which records
 * itself which field the pick is for.
 */
public class PickerBuilder {

    private Context context;
    private TimePickCallback callback;
    private int hour;
    private int minute;
    private int mark;
    private int type;
    private List<Integer> items = new ArrayList<>();
    private int selectedIndex;

    public static PickerBuilder create() {
        return new PickerBuilder();
    }

    public static PickerBuilder getInstance() {
        return create();
    }

    public PickerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public PickerBuilder setActivity(Activity activity) {
        return setContext(activity);
    }

    public PickerBuilder setCallback(TimePickCallback callback) {
        this.callback = callback;
        return this;
    }

    public PickerBuilder setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        return this;
    }

    public PickerBuilder setMark(int mark) {
        this.mark = mark;
        return this;
    }

    public PickerBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public PickerBuilder setItems(List<Integer> items) {
        this.items = items;
        return this;
    }

    public PickerBuilder setSelectedIndex(int index) {
        selectedIndex = index;
        return this;
    }

    /** Shows the time picker. */
    public void show() {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                if (callback != null) {
                    callback.onTimeSelected(String.format(Locale.US, "%02d%02d", hourOfDay, min));
                }
            }
        }, hour, minute, true).show();
    }

    /** Shows the interval list; the chosen hours go to the listener as minutes. */
    public void show(final VoiceSetListener listener) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i) + "h";
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.setAlarmInterval(items.get(which) * 60);
                    }
                })
                .show();
    }
}
