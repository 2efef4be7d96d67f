package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivaro.doorbell.entity.SnapPicture;
import com.brivaro.doorbell.nobrand.R;

import java.util.ArrayList;
import java.util.List;

/** The grid of snapshots and recordings kept on this phone; in edit mode a check box per cell. */
public class SnapPictureAdapter extends BaseAdapter {

    /** The views of one cell. */
    public static class ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;
        public TextView nameText;
    }

    private final Context context;
    private List<SnapPicture> pictures;
    private boolean editMode;
    private boolean showCheckBoxes;

    public SnapPictureAdapter(Context context, Handler handler, List<SnapPicture> pictures, int role) {
        this.context = context;
        this.pictures = pictures == null ? new ArrayList<SnapPicture>() : pictures;
    }

    public void setData(List<SnapPicture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    public void updateData(List<SnapPicture> pictures, boolean editMode) {
        this.editMode = editMode;
        setData(pictures);
    }

    public void selectAll(boolean selected) {
        for (SnapPicture picture : pictures) {
            picture.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public void showCheckBoxes(boolean show) {
        showCheckBoxes = show;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public SnapPicture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_snap_picture, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_snap_picture);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_snap_select);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_snap_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SnapPicture picture = pictures.get(position);
        holder.nameText.setText(picture.getFileName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(picture.getFilePath(), options));
        holder.checkBox.setVisibility(editMode || showCheckBoxes ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(picture.isSelected());
        return convertView;
    }
}
