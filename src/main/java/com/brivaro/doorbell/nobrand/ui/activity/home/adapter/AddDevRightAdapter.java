/*
 * Shows one icon and an optional caption for each numeric device type code, and reports taps by
 * position. onBindViewHolder maps the code at each position through a switch to a drawable or
 * mipmap and to a string resource, where -1 means no caption. hideNick then hides or shows the
 * caption on every row. updateData swaps the code array and hideNick together and redraws all
 * rows. Taps call the DevTypeClickListener with 1 and the tapped position.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import com.brivaro.doorbell.nobrand.R;

import listener.DevTypeClickListener;

public class AddDevRightAdapter extends RecyclerView.Adapter {
    private final String TAG = AddDevRightAdapter.class.getSimpleName();

    private int[] devTypes;
    private DevTypeClickListener listener;
    /**
     * Starts true, but the constructor and updateData both overwrite it, so the value passed in
     * always wins.
     */
    boolean hideNick = true;

    /**
     * devListArrary must be non-null, since the log line and getItemCount both read its length.
     */
    public AddDevRightAdapter(int[] devListArrary, Context context, int listType, boolean hideNick) {
        this.devTypes = devListArrary;
        this.hideNick = hideNick;
        Logger.log(TAG, " devListArrary.length: ", devListArrary.length, " listType: ", listType);
    }

    public void setOnItemClickListener(DevTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * The array is kept by reference, so later changes to it show only after the next rebind.
     */
    public void updateData(int[] devListArrary, int listType, boolean hideNick) {
        devTypes = devListArrary;
        this.hideNick = hideNick;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devTypes.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below devTypes.length, which getItemCount
        // reports.
        int devType = devTypes[position];

        // This default picture survives only for codes whose case leaves picRes alone, which are
        // 1008, 1011 and 1012; the default branch replaces it.
        int picRes = R.drawable.add_dev_enter_vl0_ic;
        // -1 marks no caption; the default branch leaves it at -1, so an unknown code shows the
        // r22 picture with a blank caption.
        int nickRes = -1;

        switch (devType) {
            // These six codes and the six in the next group share the add_smartlock picture and
            // differ only in caption: for example, 1010 shows buddy_type_vl0, while 1014 shows
            // buddy_type_vl2.
            case 68:
            case 1010:
            case 1015:
            case 1017:
            case 1020:
            case 1025:
                nickRes = R.string.buddy_type_vl0;
                picRes = R.mipmap.add_smartlock;
                break;
            case 1014:
            case 1016:
            case 1018:
            case 1019:
            case 1021:
            case 1024:
                nickRes = R.string.buddy_type_vl2;
                picRes = R.mipmap.add_smartlock;
                break;
            // From here most cases set nickRes to -1 and pick only a picture; for example, code 3
            // binds add_dev_enter_r20_ic with an empty caption.
            case 3:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_r20_ic;
                break;
            case 11:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_r26_ic;
                break;
            case 41:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_r27_ic;
                break;
            case 27:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_r700_ic;
                break;
            // Several codes can share one picture; here 37, 49, 56 and 57 all map to the t1
            // picture.
            case 37:
            case 49:
            case 56:
            case 57:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_t1_ic;
                break;
            case 39:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_a27_ic;
                break;
            case 8:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_mini_ic;
                break;
            case 9:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_c01_ic;
                break;
            case 5:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_r22_ic;
                break;
            case 34:
            case 38:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_s1_ic;
                break;
            case 58:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_s31_ic;
                break;
            // Cases that set a string resource, such as 1002, get a visible caption only when
            // hideNick is false.
            case 1002:
                nickRes = R.string.buddy_type_v3;
                picRes = R.drawable.add_dev_enter_v3_ic;
                break;
            case 1003:
                nickRes = R.string.buddy_type_e1pro;
                picRes = R.drawable.add_dev_enter_e1_ic;
                break;
            // 47 and 1005 share both the e6 caption and the e6 picture, so their rows look
            // identical.
            case 47:
            case 1005:
                nickRes = R.string.buddy_type_e6;
                picRes = R.drawable.add_dev_enter_e6_ic;
                break;
            case 6088:
                nickRes = R.string.buddy_type_yk6088e;
                picRes = R.drawable.add_dev_enter_yk6088e_ic;
                break;
            case 7098:
                nickRes = R.string.buddy_type_yk7098;
                picRes = R.drawable.add_dev_enter_yk7098_ic;
                break;
            case 7088:
                nickRes = R.string.buddy_type_yk7088;
                picRes = R.drawable.add_dev_enter_yk7088_ic;
                break;
            case 2688:
                nickRes = R.string.buddy_type_yk2688;
                picRes = R.drawable.add_dev_enter_yk2688_ic;
                break;
            case 1588:
                nickRes = R.string.buddy_type_yk1588;
                picRes = R.drawable.add_dev_enter_yk1588_ic;
                break;
            case 54:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_h7_ic;
                break;
            case 44:
            case 50:
            case 53:
            case 1006:
            case 1009:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_h5_ic;
                break;
            case 43:
            case 48:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_jd1_ic;
                break;
            case 45:
            case 51:
            case 52:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_ce200_ic;
                break;
            case 46:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_t21_ic;
                break;
            case 26:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_2c_ic;
                break;
            case 24:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_minis_ic;
                break;
            // Three codes, 1004, 11000 and 11001, share the d1 picture with no caption.
            case 1004:
            case 11000:
            case 11001:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_d1_ic;
                break;
            case 4001:
                nickRes = -1;
                picRes = R.drawable.add_dev_enter_outlet_ic;
                break;
            case 1008:
            case 1011:
            case 1012:
                // these keep the default vl0 picture
                nickRes = -1;
                break;
            // Reuses the add_smartlock picture, paired with the scan_device_update caption.
            case 119110:
                nickRes = R.string.scan_device_update;
                picRes = R.mipmap.add_smartlock;
                break;
            default:
                // other types fall back to the r22 picture
                picRes = R.drawable.add_dev_enter_r22_ic;
                break;

        }

        (((RightViewHolder) holder)).getIconView().setImageResource(picRes);
        // Clearing to an empty string matters because holders are recycled; without it, a row with
        // no caption would keep the text of an earlier row.
        if (nickRes != -1) {
            (((RightViewHolder) holder)).getNickView().setText(nickRes);
        } else {
            (((RightViewHolder) holder)).getNickView().setText("");
        }

        // Visibility is set on every bind for the same reason, so a hideNick change made through
        // updateData also reaches recycled holders.
        if (hideNick) {
            (((RightViewHolder) holder)).getNickView().setVisibility(View.GONE);
        } else {
            (((RightViewHolder) holder)).getNickView().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.right_rv_adapter, parent, false);
        return new RightViewHolder(v, listener);
    }

    public class RightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView nickView;


        public RightViewHolder(View itemView, DevTypeClickListener listener) {
            super(itemView);
            // Same write-back as in AddDevLeftAdapter: the constructor stores the listener passed
            // from onCreateViewHolder, which is the adapter's own field, and onClick reads the
            // adapter field.
            AddDevRightAdapter.this.listener = listener;
            RelativeLayout rlMainView = (RelativeLayout) itemView.findViewById(R.id.rl_add_enter_parent);
            iconView = (ImageView) itemView.findViewById(R.id.right_iv_type);
            nickView = (TextView) itemView.findViewById(R.id.right_tv_type_nick);
            itemView.setOnClickListener(this);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getNickView() {
            return nickView;
        }

        @Override
        public void onClick(View v) {
            // The listener must be set before any tap; 1 is the first argument this adapter always
            // sends.
            listener.onItemClick(1, getLayoutPosition());
        }
    }
}
