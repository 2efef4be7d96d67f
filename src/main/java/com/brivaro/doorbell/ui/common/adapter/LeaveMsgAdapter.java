/*
 * Shows recorded leave messages in a RecyclerView, one row per LeaveMessage with its creation
 * time, its duration as "00:ss" and a play or pause icon. onCreateViewHolder inflates each row,
 * and LeaveMsgHolder looks up its three views once. onBindViewHolder then fills those views from
 * the list passed to the constructor. A row tap goes through notifyItemClicked to the listener
 * registered with setOnItemClickListener, which receives only the row position.
 */
package com.brivaro.doorbell.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.settings.R;

import java.util.List;

import model.LeaveMessage;

public class LeaveMsgAdapter extends RecyclerView.Adapter<LeaveMsgAdapter.LeaveMsgHolder> {
    /**
     * The constructor stores the caller's list without copying it, so edits to that list appear
     * only after the caller notifies the adapter.
     */
    private List<LeaveMessage>messages;
    private Context context;

    private OnItemClickListener clickListener;

    /**
     * Passes only the position to the listener; the tapped view is not forwarded.
     */
    private void notifyItemClicked(int position, View view) {
        clickListener.onItemClick(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public LeaveMsgAdapter(Context context, List<LeaveMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveMsgHolder holder, final int position) {
        holder.timeText.setText(messages.get(position).getCreateTime());
        int duration = messages.get(position).getDuration();
        // Pads single-digit seconds: duration 7 gives "00:07" and duration 42 gives "00:42".
        if (duration < 10) {
            holder.durationText.setText("00:0" + duration);
        } else {
            holder.durationText.setText("00:" + duration);
        }
        // The icon follows the item's playing flag, so after playback is toggled the flag must
        // change and the row must be rebound before the icon updates.
        if (messages.get(position).isPlaying())
            holder.playIcon.setImageResource(R.mipmap.leave_pause);
        else
            holder.playIcon.setImageResource(R.mipmap.leavemsg_play);

        // The lambda captures the position from this bind, so the listener gets the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener(view -> notifyItemClicked(position, view));
    }

    @NonNull
    @Override
    public LeaveMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_leave_msg_layout, parent, false);
        return new LeaveMsgHolder(view);
    }


    public class LeaveMsgHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView durationText;
        private ImageView playIcon;

        public LeaveMsgHolder(@NonNull View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_rec_create_time);
            durationText = (TextView) itemView.findViewById(R.id.tv_rec_duration);
            playIcon = (ImageView) itemView.findViewById(R.id.img_play);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
