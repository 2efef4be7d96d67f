/*
 * Shows either a set of selectable weekdays or a numbered list of contact phone numbers in one
 * RecyclerView, chosen by mode. Each update method replaces its list together with the mode and
 * redraws, so the adapter can flip between the two; any other mode gives an empty list. Taps on
 * either kind of row go to the VoiceSetListener as onPlanSelected, with the row index and the mode
 * value as the action. The adapter changes no data itself.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.bean.ContactListBean;
import com.brivaro.doorbell.bean.WeekBean;
import com.brivaro.doorbell.nobrand.R;

import callback.VoiceSetListener;

import java.util.List;

public class VoiceSetInfoAdapter extends RecyclerView.Adapter {
    /**
     * Mode values are 1 for weekdays and 2 for contacts. The same value is sent as the action on a
     * tap, so the listener can tell which list the tap came from.
     */
    private static int TYPE_WEEK = 1;
    private static int TYPE_CONTACT = 2;

    /**
     * Only the list of the current mode is read, so the other may stay null.
     */
    private List<WeekBean> weeks = null;
    private List<ContactListBean.ListBean> contacts = null;
    private Context context;
    private int mode;
    private WeekViewHolder weekHolder;
    private ContactHolder contactHolder;
    private VoiceSetListener listener;

    public VoiceSetInfoAdapter(Context context, List<WeekBean> weeks, List<ContactListBean.ListBean> contacts, int mode) {
        this.context = context;
        this.weeks = weeks;
        this.mode = mode;
        this.contacts = contacts;
    }

    public void setListener(VoiceSetListener listener) {
        this.listener = listener;
    }

    public void updateContacts(List<ContactListBean.ListBean> contacts, int mode) {
        this.contacts = contacts;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void updateWeeks(List<WeekBean> weeks, int mode) {
        this.weeks = weeks;
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * An unknown mode yields zero rows, leaving the list empty.
     */
    @Override
    public int getItemCount() {
        if (mode == TYPE_WEEK) {
            return weeks.size();
        } else if (mode == TYPE_CONTACT) {
            return contacts.size();
        } else {
            return 0;
        }
    }

    /**
     * Every row gets the same type. After a mode switch, RecyclerView creates holders of the new
     * kind rather than reusing the other kind, which keeps the casts in onBindViewHolder valid.
     */
    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (mode == TYPE_WEEK) {
            weekHolder = (WeekViewHolder) viewHolder;
            WeekBean week = weeks.get(position);
            weekHolder.dayText.setText(week.getName());
            // Chosen days get white text on the chosen background, and others get the normal text
            // color on the unchosen one. Both branches set both properties because a recycled row
            // may still carry the previous day's look.
            if (week.isChoose()) {
                weekHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                weekHolder.dayText.setBackgroundResource(R.drawable.voice_time_choose);
            } else {
                weekHolder.dayText.setTextColor(context.getResources().getColor(R.color.text_color));
                weekHolder.dayText.setBackgroundResource(R.drawable.voice_time_unchoose);
            }

            // The row index is captured at bind time; the update methods redraw every row, which
            // refreshes it. The listener must be set before the first tap.
            weekHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPlanSelected(position, TYPE_WEEK, 0);
                }
            });

        } else if (mode == TYPE_CONTACT) {
            contactHolder = (ContactHolder) viewHolder;
            ContactListBean.ListBean contact = contacts.get(position);
            contactHolder.valueText.setText(contact.getPhone());
            // Contacts are labeled with a fixed string plus a 1-based number, so the third
            // contact, at position 2, shows the string followed by 3.
            contactHolder.nameText.setText(context.getResources().getString(R.string.voice_service_set_create_new_user) + (position + 1));
            // Here only the inner container takes clicks, whereas weekday rows listen on the whole
            // item view.
            contactHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPlanSelected(position, TYPE_CONTACT, 0);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (mode == TYPE_WEEK) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_voice_set_week_layout,
                    viewGroup, false);
            return new WeekViewHolder(view);
        } else if (mode == TYPE_CONTACT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_notice_contact_layout,
                    viewGroup, false);
            return new ContactHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Holds one weekday cell; its text view has the id tv_monday whatever day it shows.
     */
    public class WeekViewHolder extends RecyclerView.ViewHolder {

        private TextView dayText;

        public WeekViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_monday);
        }
    }

    /**
     * Holds one contact row: the clickable container, the numbered name label and the phone value.
     */
    public class ContactHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contactLayout;
        private TextView nameText;
        private TextView valueText;

        public ContactHolder(@NonNull View itemView) {
            super(itemView);
            contactLayout = itemView.findViewById(R.id.rel_item_contact_user);
            nameText = itemView.findViewById(R.id.tv_contact_name);
            valueText = itemView.findViewById(R.id.tv_contact_value);
        }
    }

}
