package h2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import t1.UrlBuilder;

/**
 * The face groups of a device, a grid of each group's picture and name; a group whose name is
 * among the unpushed names is marked (its alarms are not pushed).
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private List<DevFaceGroupDataEntity> groups;
    private List<String> unPushNames;

    public GridAdapter(List<DevFaceGroupDataEntity> groups, String[] unPushNames, Context context, String userName) {
        this.context = context;
        setData(groups, unPushNames);
    }

    public void setData(List<DevFaceGroupDataEntity> groups, String[] unPushNames) {
        this.groups = groups == null ? new ArrayList<DevFaceGroupDataEntity>() : groups;
        this.unPushNames = unPushNames == null ? new ArrayList<String>() : Arrays.asList(unPushNames);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public DevFaceGroupDataEntity getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_face_grid, parent, false);
        }
        DevFaceGroupDataEntity group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.tv_face_name)).setText(group.getFace_name());
        CheckBox mark = (CheckBox) convertView.findViewById(R.id.cb_face_select);
        mark.setChecked(unPushNames.contains(group.getFace_name()));
        Glide.with(context).load(UrlBuilder.getImageUrl(context, group.getFid()))
                .into((ImageView) convertView.findViewById(R.id.iv_face_picture));
        return convertView;
    }
}
