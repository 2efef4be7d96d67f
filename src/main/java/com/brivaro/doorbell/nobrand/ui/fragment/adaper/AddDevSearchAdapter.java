/*
 * Lists device type codes from a search in a RecyclerView, one row per code with no header.
 * onCreateViewHolder inflates search_rv_adapter into a SearchViewHolder, and onBindViewHolder
 * picks a name and icon for devList[position] through a switch. A tap passes the row position
 * straight to the DevTypeClickListener. setDevList swaps in a new code array and redraws the whole
 * list.
 */
package com.brivaro.doorbell.nobrand.ui.fragment.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;

import listener.DevTypeClickListener;
import logging.Logger;

public class AddDevSearchAdapter extends RecyclerView.Adapter {

    private final String tag = AddDevSearchAdapter.class.getSimpleName();

    /**
     * Row codes, held by reference. Position n shows devList[n] with no offset. Must be non-null,
     * since the constructor and getItemCount read its length.
     */
    private int[] devList;
    private DevTypeClickListener listener;

    public AddDevSearchAdapter(int[] devType, Context context ) {
        this.devList = devType;
        Logger.log(tag, " devListArrary.length: ", devType.length);
    }

    public void setListener(DevTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devList.length;
    }

    /**
     * Row holder. The row view is the click target, and the icon and name views are found once
     * here and reused on each bind.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView icon;
        private TextView nick;

        public SearchViewHolder(View itemView, DevTypeClickListener listener) {
            super(itemView);
            // Writes the passed listener into the adapter's field, which onClick reads at tap
            // time. onCreateViewHolder passes that same field, so the value does not change.
            AddDevSearchAdapter.this.listener = listener;

            // 得到每个条目
            RelativeLayout layoutRl = (RelativeLayout) itemView
                    .findViewById(R.id.rl_add_enter_parent);
            icon = (ImageView) itemView.findViewById(R.id.iv_search_type);
            nick = (TextView) itemView
                    .findViewById(R.id.tv_search_type_nick);
            itemView.setOnClickListener(this);
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getNick() {
            return nick;
        }

        /**
         * Sends the fixed first argument 2 and the layout position, which equals the devList index
         * because this list has no header. setListener must have been called before a tap, since
         * the call goes through the field unchecked.
         */
        @Override
        public void onClick(View v) {
            AddDevSearchAdapter.this.listener.onDevTypeClick(2, getLayoutPosition());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row keeps the layout params declared
        // in search_rv_adapter, and the RecyclerView attaches the view itself.
        SearchViewHolder holder = new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_rv_adapter,parent,false),listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Left unassigned here because every switch branch, including default, sets it, and the
        // compiler checks that definite assignment.
        int deviceTypeName;
        // Preset because cases 34 and 38 set only a name, so those rows show this s1 icon.
        int deviceTypeIcon = R.drawable.add_dev_enter_s1_ic;;

        int devType = devList[position];
        // Mostly the same table as AddDevAdapter's bind, with these differences: code 5 shows
        // nayun_h1, 34, 39 and 58 use nayun names, 1002 uses buddy_type_v3, 43 and 48 share both
        // name and icon, and every h5-group code uses the h5 icon.
        switch ( devType ) {
            case 3:
                deviceTypeName = R.string.buddy_type_r20;
                deviceTypeIcon = R.drawable.add_dev_enter_r20_ic;
                break;
            case 5:
                deviceTypeName = R.string.nayun_h1;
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
            case 34:
                deviceTypeName = R.string.nayun_s1;
                break;
            case 38:
                deviceTypeName = R.string.buddy_type_s2;
                break;
            case 39:
                deviceTypeName = R.string.nayun_m1;
                deviceTypeIcon = R.drawable.add_dev_enter_a27_ic;
                break;
            case 58:
                deviceTypeName = R.string.nayun_s31;
                deviceTypeIcon = R.drawable.add_dev_enter_s31_ic;
                break;
            case 24:
                deviceTypeName = R.string.buddy_type_r235;
                deviceTypeIcon = R.drawable.add_dev_enter_minis_ic;
                break;
            // All of these get the h5 name and h5 icon, whereas AddDevAdapter draws 68 and the
            // 1000-range codes with the vl0 icon.
            case 44:
            case 50:
            case 53:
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
                deviceTypeIcon = R.drawable.add_dev_enter_h5_ic;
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
            case 37:
            case 49:
            case 56:
            case 57:
                deviceTypeName = R.string.buddy_type_t1;
                deviceTypeIcon = R.drawable.add_dev_enter_t1_ic;
                break;
            case 1003:
                deviceTypeName = R.string.buddy_type_e1pro;
                deviceTypeIcon = R.drawable.add_dev_enter_e1_ic;
                break;
            case 1002:
                deviceTypeName = R.string.buddy_type_v3;
                deviceTypeIcon = R.drawable.add_dev_enter_v3_ic;
                break;
            case 45:
            case 51:
            case 52:
                deviceTypeName = R.string.buddy_type_ce200;
                deviceTypeIcon = R.drawable.add_dev_enter_ce200_ic;
                break;
            case 43:
            case 48:
                deviceTypeName = R.string.buddy_type_jd1;
                deviceTypeIcon = R.drawable.add_dev_enter_jd1_ic;
                break;
            case 54:
                deviceTypeName = R.string.hisense_h7;
                deviceTypeIcon = R.drawable.add_dev_enter_h7_ic;
                break;
            case 47:
            case 1005:
                deviceTypeName = R.string.buddy_type_e6;
                deviceTypeIcon = R.drawable.add_dev_enter_e6_ic;
                break;
            // Codes from here through 7098 each have their own name and icon. In AddDevAdapter
            // they would fall to its default entry.
            case 1588:
                deviceTypeName = R.string.buddy_type_yk1588;
                deviceTypeIcon = R.drawable.add_dev_enter_yk1588_ic;
                break;
            case 2688:
                deviceTypeName = R.string.buddy_type_yk2688;
                deviceTypeIcon = R.drawable.add_dev_enter_yk2688_ic;
                break;
            case 4001:
                deviceTypeName = R.string.buddy_type_outlet;
                deviceTypeIcon = R.drawable.add_dev_enter_outlet_ic;
                break;
            case 6088:
                deviceTypeName = R.string.buddy_type_yk6088e;
                deviceTypeIcon = R.drawable.add_dev_enter_yk6088e_ic;
                break;
            case 7088:
                deviceTypeName = R.string.buddy_type_yk7088;
                deviceTypeIcon = R.drawable.add_dev_enter_yk7088_ic;
                break;
            case 7098:
                deviceTypeName = R.string.buddy_type_yk7098;
                deviceTypeIcon = R.drawable.add_dev_enter_yk7098_ic;
                break;
            // Unlisted codes fall back to the buddy_type_r22 name and the r22 icon.
            default:
                deviceTypeName = R.string.buddy_type_r22;
                deviceTypeIcon = R.drawable.add_dev_enter_r22_ic;
                break;
        }
        ((SearchViewHolder) holder).getIcon().setImageResource(deviceTypeIcon);
        ((SearchViewHolder) holder).getNick().setText(deviceTypeName);

    }


    /**
     * Replaces the array reference and calls notifyDataSetChanged, so every row rebinds from the
     * new codes. Passing the same array after editing it in place also refreshes the rows.
     */
    public void setDevList(int[] devType) {
        this.devList = devType;
        notifyDataSetChanged();
    }

}
