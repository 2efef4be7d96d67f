/*
 * Shows a selectable list of device types under a single header row in a RecyclerView. The adapter
 * holds an int array of type codes and reports one row more than the array holds: position 0 is
 * the header and position n shows devTypes[n - 1]. getItemViewType marks the header as view type 0
 * and every other row as 1. onCreateViewHolder inflates the matching holder for that type, and
 * onBindViewHolder fills in either the hint text or a name and icon chosen by a switch on the
 * code. A tapped body row reports its array index to the adapter's OnItemClickListener.
 */
package com.brivaro.doorbell.nobrand.ui.fragment.adaper;

import logging.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

import listener.OnItemClickListener;

public class AddDevAdapter extends RecyclerView.Adapter {
    private final String tag = AddDevAdapter.class.getSimpleName();

    /**
     * Device type codes, one per body row, held by reference, so later changes to the caller's
     * array show up at the next bind. Must be non-null, since the constructor and getItemCount
     * read its length.
     */
    private int[] devTypes;
    private Context context;
    private OnItemClickListener listener;
    /**
     * When true, the header shows the non-bind guide hint instead of the select-device text.
     */
    private boolean nonBindMode;
    /**
     * Read only in the bind-mode header branch: while it is false, the header text colour is set
     * before the text.
     */
    private boolean headerColorSet = false;

    public AddDevAdapter(int[] devType, Context context, boolean nonBindMode) {
        this.devTypes = devType;
        this.context = context;
        this.nonBindMode = nonBindMode;
        Logger.log(tag, " devTypeArrary.length: ", devType.length);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Logger.log(tag, " devTypeArrary.length + 1: ", devTypes.length + 1);
        // Adds one for the header row. For example, a three-code array gives four rows, positions
        // 0 to 3.
        return devTypes.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 and 1 are the values onCreateViewHolder tests, and any position other than 0 is a body
        // row.
        return isHeader(position) ? 0 : 1;
    }

    /**
     * Keeps the header's hint TextView so onBindViewHolder can change its colour and text without
     * another lookup.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView hint;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            hint = (TextView) itemView.findViewById(R.id.tv_select_dev_hint);
        }

        public TextView getHint() {
            return hint;
        }
    }

    /**
     * Body row holder. The whole row view is the click target, and the icon and name views are
     * looked up once here and reused on every bind.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView nick;

        public BodyViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            // Writes the given listener into the adapter's field, which onClick reads at tap time.
            // onCreateViewHolder passes that same field, so the stored value does not change.
            AddDevAdapter.this.listener = listener;
            itemView.setOnClickListener(this);
            RelativeLayout parent = (RelativeLayout) itemView.findViewById(R.id.rl_add_dev_item_parent);
            icon = (ImageView) itemView.findViewById(R.id.iv_dev_type_pic);
            nick = (TextView) itemView.findViewById(R.id.tv_dev_type_nick);
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getNick() {
            return nick;
        }

        /**
         * setListener must have been called before a row is tapped, because the call goes through
         * the adapter's field with no null check.
         */
        @Override
        public void onClick(View v) {
            // position 0 is the header, so the device index is one less
            AddDevAdapter.this.listener.onItemClick(v, getLayoutPosition() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType. 0 builds the header holder from
        // adapter_add_dev_head_item, and anything else builds a body holder wired to the current
        // listener.
        if (viewType == 0) {
            HeaderViewHolder holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_dev_head_item, null));
            return holder;
        } else {
            BodyViewHolder holder = new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_dev_item, null), listener);
            return holder;
        }
    }

    /**
     * Only position 0 is the header. The index shift in onBindViewHolder and in onClick both
     * depend on this single-header layout.
     */
    public boolean isHeader(int postion) {
        if (postion == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both values stay 0 only for the header. In the body branch every switch case, including
        // default, assigns them before use.
        int deviceTypeName = 0;
        int deviceTypeIcon = 0;

        if (isHeader(position)) {
            // In non-bind mode the colour and guide hint are applied on every bind. In bind mode
            // the colour is applied only while headerColorSet is false, and then the select-device
            // text is set.
            if (nonBindMode){
                ((HeaderViewHolder) holder).getHint().setTextColor(context.getResources().getColor(R.color.titlebar_tv_color));
                ((HeaderViewHolder) holder).getHint().setText(R.string.non_bind_dev_check_guide_hint);
            }else{
                if (!headerColorSet){
                    ((HeaderViewHolder) holder).getHint().setTextColor(context.getResources().getColor(R.color.titlebar_tv_color));
                }
                ((HeaderViewHolder) holder).getHint().setText(R.string.selectDevHeadText);
            }
        } else {
            // Shifts one step past the header, so position 1 reads devTypes[0]. For example, with
            // devTypes {5, 44}, position 2 binds code 44.
            int devType = devTypes[position - 1];
            Logger.log(tag, " devType: ", devType);
            // Maps each code to a string and a drawable resource. Several codes share one entry,
            // and some share a name but not an icon: 34 and 58 both show buddy_type_s1 with
            // different icons, while 34 and 38 share an icon under different names.
            switch ( devType ) {
                case 3:
                    deviceTypeName = R.string.buddy_type_r20;
                    deviceTypeIcon = R.drawable.add_dev_enter_r20_ic;
                    break;
                case 5:
                    deviceTypeName = R.string.buddy_type_r22;
                    deviceTypeIcon = R.drawable.add_dev_enter_r22_ic;
                    break;
                case 11:
                    deviceTypeName = R.string.pop_dingdong_thrid;
                    deviceTypeIcon = R.drawable.add_dev_enter_r26_ic;
                    break;
                case 26:
                    deviceTypeName = R.string.buddy_type_a29;
                    deviceTypeIcon = R.drawable.add_dev_enter_2c_ic;
                    break;
                case 41:
                    deviceTypeName = R.string.buddy_type_r27;
                    deviceTypeIcon = R.drawable.add_dev_enter_r27_ic;
                    break;
                case 27:
                    deviceTypeName = R.string.buddy_type_r700;
                    deviceTypeIcon = R.drawable.add_dev_enter_r700_ic;
                    break;
                case 8:
                    deviceTypeName = R.string.buddy_type_a21;
                    deviceTypeIcon = R.drawable.add_dev_enter_mini_ic;
                    break;
                case 9:
                    deviceTypeName = R.string.buddy_type_c01;
                    deviceTypeIcon = R.drawable.add_dev_enter_c01_ic;
                    break;
                // 44, 50 and 53 get the h5 name and the h5 icon.
                case 44:
                case 50:
                case 53:
                    deviceTypeName = R.string.buddy_type_h5;
                    deviceTypeIcon = R.drawable.add_dev_enter_h5_ic;
                    break;
                case 54:
                    deviceTypeName = R.string.hisense_h7;
                    deviceTypeIcon = R.drawable.add_dev_enter_h7_ic;
                    break;
                case 34:{
                    deviceTypeName = R.string.buddy_type_s1;
                    deviceTypeIcon = R.drawable.add_dev_enter_s1_ic;
                    break;
                }
                case 38:{
                    deviceTypeName = R.string.buddy_type_s2;
                    deviceTypeIcon = R.drawable.add_dev_enter_s1_ic;
                    break;
                }
                case 58:{
                    deviceTypeName = R.string.buddy_type_s1;
                    deviceTypeIcon = R.drawable.add_dev_enter_s31_ic;
                    break;
                }
                case 39:
                    deviceTypeName = R.string.buddy_type_a27;
                    deviceTypeIcon = R.drawable.add_dev_enter_a27_ic;
                    break;
                case 24:
                    deviceTypeName = R.string.buddy_type_r235;
                    deviceTypeIcon = R.drawable.add_dev_enter_minis_ic;
                    break;
                case 1004:
                case 11000:
                case 11001:
                    deviceTypeName = R.string.buddy_type_d1;
                    deviceTypeIcon = R.drawable.add_dev_enter_d1_ic;
                    break;
                case 46:
                    deviceTypeName = R.string.buddy_type_t21;
                    deviceTypeIcon = R.drawable.add_dev_enter_t21_ic;
                    break;
                // Same h5 name as the 44/50/53 group, but drawn with add_dev_enter_vl0_ic.
                case 68:
                case 1006:
                case 1008:
                case 1009:
                case 1010:
                case 1011:
                case 1012:
                case 1014:
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1019:
                case 1020:
                case 1021:
                case 1024:
                case 1025:
                    deviceTypeName = R.string.buddy_type_h5;
                    deviceTypeIcon = R.drawable.add_dev_enter_vl0_ic;
                    break;
                case 1003:
                    deviceTypeName = R.string.buddy_type_e1pro;
                    deviceTypeIcon = R.drawable.add_dev_enter_e1_ic;
                    break;
                case 1002:
                    deviceTypeName = R.string.buddy_type_lock;
                    deviceTypeIcon = R.drawable.add_dev_enter_v3_ic;
                    break;
                case 37:
                case 49:
                case 56:
                case 57:
                        deviceTypeName = R.string.buddy_type_t1;
                        deviceTypeIcon = R.drawable.add_dev_enter_t1_ic;
                        break;
                case 45:
                case 51:
                case 52:
                    deviceTypeName = R.string.buddy_type_ce200;
                    deviceTypeIcon = R.drawable.add_dev_enter_ce200_ic;
                    break;
                // 48 and 43 share the jd1 icon but show different names.
                case 48:
                    deviceTypeName = R.string.buddy_type_ce100;
                    deviceTypeIcon = R.drawable.add_dev_enter_jd1_ic;
                    break;
                case 43:
                    deviceTypeName = R.string.buddy_type_jd1;
                    deviceTypeIcon = R.drawable.add_dev_enter_jd1_ic;
                    break;
                case 47:
                case 1005:
                    deviceTypeName = R.string.buddy_type_e6;
                    deviceTypeIcon = R.drawable.add_dev_enter_e6_ic;
                    break;
                // Any unlisted code, including zero or a negative value, falls back to the same
                // name and icon as code 5.
                default:
                    deviceTypeName = R.string.buddy_type_r22;
                    deviceTypeIcon = R.drawable.add_dev_enter_r22_ic;
                    break;
            }
            ((BodyViewHolder) holder).getIcon().setImageResource(deviceTypeIcon);
            ((BodyViewHolder) holder).getNick().setText(deviceTypeName);
        }
    }

}
