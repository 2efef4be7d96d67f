package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.R;

import java.util.ArrayList;
import java.util.List;

import h3.CalendarUtils;

/**
 * A list of records (alarms, lock alarms, lock messages, visitor records), one row each with the
 * record's kind and time; in edit mode each row shows a check box that follows the record's
 * selected flag. The rows' tag is their {@link ViewHolder}.
 */
public abstract class RecordListAdapter extends BaseAdapter {

    /** The views of one row. */
    public static class ViewHolder {
        public View itemLayout;
        /** The favourites screen's name for the row; the same view as itemLayout. */
        public View rootLayout;
        public CheckBox checkBox;
        public ImageView imageView;
        public TextView titleText;
        public TextView timeText;
    }

    protected final Context context;
    protected List<?> data = new ArrayList<>();
    protected String title;
    protected boolean editMode;
    protected boolean checkVisible;

    protected RecordListAdapter(Context context, List<?> data, String title) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
        this.title = title;
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCheckBoxVisible(boolean visible) {
        this.checkVisible = visible;
    }

    /** Selects (or clears) every record. */
    public void setSelectAll(boolean selected) {
        for (Object item : data) {
            setSelected(item, selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_row, parent, false);
            holder = new ViewHolder();
            holder.itemLayout = convertView.findViewById(R.id.rl_record_item);
            holder.rootLayout = holder.itemLayout;
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_record_select);
            // the row takes the taps; the box only shows the record's state
            holder.checkBox.setFocusable(false);
            holder.checkBox.setClickable(false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_record_pic);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_record_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_record_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = data.get(position);
        boolean selected = isSelected(item);
        holder.checkBox.setVisibility(checkVisible || editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selected);
        holder.itemLayout.setBackgroundResource(editMode && selected ? R.color.alarm_list_item_bg_color : R.color.white);
        holder.titleText.setText(rowTitle(item));
        String time = timeOf(item);
        holder.timeText.setText(time == null || !time.matches("\\d+") ? "" : CalendarUtils.formatDateTime(Long.parseLong(time)));
        return convertView;
    }

    /** The row's title: the record kind, else the adapter's title (the device nick). */
    protected String rowTitle(Object item) {
        return title == null ? "" : title;
    }

    /** The record's time (milliseconds as text): getTime(), else getAlarmTime(). */
    static String timeOf(Object item) {
        Object time = call(item, "getTime");
        if (time == null || "".equals(time)) {
            time = call(item, "getAlarmTime");
        }
        return time == null ? null : String.valueOf(time);
    }

    static boolean isSelected(Object item) {
        return Boolean.TRUE.equals(call(item, "isSelected"));
    }

    static void setSelected(Object item, boolean selected) {
        try {
            item.getClass().getMethod("setSelected", boolean.class).invoke(item, selected);
        } catch (ReflectiveOperationException e) {
            // a record without a selected flag
        }
    }

    private static Object call(Object item, String getter) {
        try {
            return item.getClass().getMethod(getter).invoke(item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
