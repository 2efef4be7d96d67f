package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.brivaro.doorbell.nobrand.R;

import java.util.List;

import t1.UrlBuilder;
import utils.StringUtils;

/**
 * The community's shared pictures: the sharer's nick name, what they wrote, the time and the
 * preview picture (loaded from the server by its file id with the signed-in account).
 */
public class ShareListAdapter extends BaseAdapter {
    private final Context context;
    private List<PeopleNearbyInfo> items;
    private final String serverIp;
    private final String uid;
    private final String token;

    public ShareListAdapter(Context context, List<PeopleNearbyInfo> items, String serverIp, String uid, String token,
                            String userName) {
        this.context = context;
        this.items = items;
        this.serverIp = serverIp;
        this.uid = uid;
        this.token = token;
    }

    public void updateData(List<PeopleNearbyInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_list_item, parent, false);
        }
        PeopleNearbyInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_share_list_nick)).setText(item.getNick());
        ((TextView) convertView.findViewById(R.id.tv_share_list_content)).setText(item.getUserIdea());
        ((TextView) convertView.findViewById(R.id.tv_share_list_time)).setText(item.getTime());
        ImageView preview = (ImageView) convertView.findViewById(R.id.iv_share_list_preview);
        if (!StringUtils.isEmpty(item.getThumbFid())) {
            Glide.with(context).load(UrlBuilder.buildFileUrl(serverIp, uid, token, "fid", item.getThumbFid())).into(preview);
        } else {
            Glide.with(context).clear(preview);
            preview.setImageDrawable(null);
        }
        return convertView;
    }
}
