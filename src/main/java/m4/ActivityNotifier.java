package m4;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The option list of the device alarm settings screen: the entries shown, the value each stands
 * for, and a tick on the chosen one. Choosing a ringtone entry plays its preview sound (the sound
 * id at the same position; 0 or none means silent).
 */
public class ActivityNotifier extends BaseAdapter {

    private final Activity activity;
    private final int settingType;
    private final boolean facebookLoginSupported;
    private String[] entries;
    private String[] optionValues;
    private int selectedIndex = -1;
    /** A value to select once the option values are known. */
    private String pendingValue;
    private int devType;
    private int ringtoneValue;
    private boolean realtimeCaptureEnabled;
    private Integer[] soundIds;
    private SoundPool soundPool;
    private int streamId;

    /** values is the chosen list position as text (or null when none is chosen). */
    public ActivityNotifier(Activity activity, String values, int settingType, boolean facebookLoginSupported) {
        this.activity = activity;
        this.settingType = settingType;
        this.facebookLoginSupported = facebookLoginSupported;
        if (values != null) {
            try {
                selectedIndex = Integer.parseInt(values.trim());
            } catch (NumberFormatException e) {
                pendingValue = values;
            }
        }
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setRingtoneValue(int ringtoneValue) {
        this.ringtoneValue = ringtoneValue;
    }

    public void setRealtimeCaptureEnabled(boolean enabled) {
        this.realtimeCaptureEnabled = enabled;
    }

    public void setSoundIds(Integer[] soundIds) {
        this.soundIds = soundIds;
    }

    public void setSoundPool(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    public void setEntries(String[] entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    public void setOptionValues(String[] optionValues) {
        this.optionValues = optionValues;
        if (pendingValue != null) {
            selectValue(pendingValue);
        }
        notifyDataSetChanged();
    }

    /** Selects the option standing for value (the device's stored setting). */
    public void setSettingValue(int value) {
        selectValue(String.valueOf(value));
        notifyDataSetChanged();
    }

    private void selectValue(String value) {
        if (optionValues == null) {
            pendingValue = value;
            return;
        }
        pendingValue = null;
        for (int i = 0; i < optionValues.length; i++) {
            if (optionValues[i].equals(value)) {
                selectedIndex = i;
                return;
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The user chose the entry at index: it gets the tick and its preview sound plays. */
    public void notifyIndex(int index) {
        selectedIndex = index;
        play(index);
        notifyDataSetChanged();
    }

    /** The user chose the entry standing for value. */
    public void notifyValue(int value) {
        selectValue(String.valueOf(value));
        notifyDataSetChanged();
    }

    private void play(int index) {
        if (soundPool == null || soundIds == null || index < 0 || index >= soundIds.length) {
            return;
        }
        Integer id = soundIds[index];
        stop();
        if (id != null && id > 0) {
            streamId = soundPool.play(id, 1f, 1f, 1, 0, 1f);
        }
    }

    /** Stops the preview sound that is playing. */
    public void stop() {
        if (soundPool != null && streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.length;
    }

    @Override
    public Object getItem(int position) {
        return entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(activity);
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setPadding(32, 24, 32, 24);
        row.setText(entries[position]);
        row.setChecked(position == selectedIndex);
        return row;
    }
}
