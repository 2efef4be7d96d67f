/*
 * Lists lock alarm durations, showing each bean's time with a seconds suffix and a check icon when
 * the bean is selected. Taps go to the ItemClickListener given at construction. The adapter never
 * changes a bean's check state itself, so changing the selection is left to the listener.
 */
package com.brivaro.doorbell.nobrand.ui.fragment.adaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.LockAlarmBean;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

public class LockAlarmAdapter extends RecyclerView.Adapter<LockAlarmAdapter.LockAlarmHolder> {


    private List<LockAlarmBean> alarms;
    private Context context;
    private ItemClickListener listener;

    public LockAlarmAdapter(List<LockAlarmBean> alarms, Context context, ItemClickListener listener) {
        this.alarms = alarms;
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LockAlarmHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Concatenates the numeric time with the seconds resource string, so 30 becomes "30"
        // followed by that text.
        holder.timeText.setText(alarms.get(position).getTimes() +context.getString(R.string.add_device_alarm_setting_second));
        // Both branches set visibility, so a recycled holder never keeps the icon state of an
        // earlier row.
        if(alarms.get(position).isCheck()){
            holder.chooseIcon.setVisibility(View.VISIBLE);
        }else{
            holder.chooseIcon.setVisibility(View.GONE);
        }

        // The listener receives the position captured when this row was bound; it is not read
        // again at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public LockAlarmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_alarm_layout, parent, false);
        return new LockAlarmHolder(view);
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public class LockAlarmHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private ImageView chooseIcon;

        public LockAlarmHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tv_time_limit);
            chooseIcon = itemView.findViewById(R.id.img_time_choose);
        }
    }

    /**
     * Callback for row taps; it receives the position the row was bound at.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
