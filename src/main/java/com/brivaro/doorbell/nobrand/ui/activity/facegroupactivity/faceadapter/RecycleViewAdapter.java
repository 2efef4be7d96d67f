/*
 * Feeds a RecyclerView with a fixed layout: position 0 is a hint header, position 1 a grid of face
 * groups, position 2 a second hint header, and each later position one ungrouped face from
 * photoList. The two flags hide the group part or the photo part by collapsing rows to zero size,
 * so positions never shift. Face rows show up to three alarm pictures from the local store.
 * Tapping a group, a picture or a row title opens AlarmPhotoGroupEditActivityNew with the group
 * names and uids and whether the face is in the no-push lists. updateData and setUnPushLists swap
 * state and rebind every row.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceadapter;

import logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.AlarmPhotoGroupEditActivityNew;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceutils.MultiImageView;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceviewholder.GridViewHolder;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceviewholder.ImageViewHolder;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceviewholder.RecyclerViewHolder;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import h2.GridAdapter;

import i2.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import model.AlarmInfo;

import dao.AlarmInfoManager;

public class RecycleViewAdapter extends BaseRecycleViewAdapter {

    private Context context;
    private String username;
    /**
     * Controls positions 0 and 1; when false, both collapse.
     */
    private boolean showGroupGrid;
    /**
     * Controls position 2 and every face row after it.
     */
    private boolean showPhotoItems;
    private List<DevFaceGroupDataEntity> groupList;
    /**
     * Must be non-null, because getItemCount adds its size to the three fixed rows.
     */
    private List<DevFaceGroupDataEntity> photoList;
    private int devRole;

    public RecycleViewAdapter(Context context, String username, boolean showGroupGrid, boolean showPhotoItems, List<DevFaceGroupDataEntity> groupList, List<DevFaceGroupDataEntity> photoList, int devRole) {
        this.context = context;
        this.username = username;
        this.showGroupGrid = showGroupGrid;
        this.showPhotoItems = showPhotoItems;
        this.groupList = groupList;
        this.photoList = photoList;
        this.devRole = devRole;
    }

    /**
     * Set only through setUnPushLists and null until then. The names feed the grid adapter and the
     * group-click check, and the uids feed the face-row check.
     */
    private String[] unPushNames;
    private String[] unPushUids;
    /**
     * Created on the first visible grid bind and reused afterwards, receiving new data through
     * setData.
     */
    private GridAdapter gridAdapter;

    /**
     * Opens the edit screen for photoList[position]; position here is the index into photoList,
     * not the adapter position. Group names and uids are added only when groupList has entries, as
     * two index-aligned arrays grown by one slot per group. isSupportPush turns false when the
     * face's uid equals any entry of unPushUids. isCreatGroup is false here, unlike the group-grid
     * click.
     */
    public void openEditPage(int position){
        Intent intent = new Intent(context, AlarmPhotoGroupEditActivityNew.class);
        boolean isSupportPush = true;
        if(groupList!=null&&groupList.size()>0){
            String[] groupNames = new String[0];
            String[] groupUids = new String[0];

            for (int i = 0; i < groupList.size(); i++) {
                String face_name = groupList.get(i).getFace_name();
                String face_uid = groupList.get(i).getFace_uid();
                groupNames = Arrays.copyOf(groupNames, groupNames.length + 1);
                groupNames[groupNames.length - 1] = face_name;
                groupUids = Arrays.copyOf(groupUids, groupUids.length + 1);
                groupUids[groupUids.length - 1] = face_uid;
            }

            intent.putExtra("group_name_arrays", groupNames);
            intent.putExtra("group_uid_arrays", groupUids);
        }
        if(unPushUids!=null&&unPushUids.length>0){
            for (int m = 0; m < unPushUids.length; m++) {
                if(photoList.get(position).getFace_uid().equals(unPushUids[m])){
                    isSupportPush=false;
                }
            }
        }else{
            Logger.d("RecycleViewAdapter", " unPushFaceUidList is null ");
        }
        intent.putExtra("isSupportPush", isSupportPush);
        intent.putExtra("isCreatGroup", false);
        intent.putExtra("ungroup_entity", photoList.get(position));
        intent.putExtra("dev_role", devRole);
        context.startActivity(intent);
    }

    /**
     * Replaces every display input at once and rebinds all rows. gridAdapter is kept and refreshed
     * on the next grid bind.
     */
    public void updateData(boolean showGroupGrid, boolean showPhotoItems, List<DevFaceGroupDataEntity> groupList, List<DevFaceGroupDataEntity> photoList, int devRole) {
        this.showGroupGrid = showGroupGrid;
        this.showPhotoItems = showPhotoItems;
        this.groupList = groupList;
        this.photoList = photoList;
        this.devRole = devRole;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                type = 3;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The three fixed rows always count, even when hidden, so an empty photoList gives a count
        // of 3.
        return 3 + photoList.size();
    }

    /**
     * Stores the no-push face names and uids and rebinds all rows, so the grid and later clicks
     * use the new values.
     */
    public void setUnPushLists(String[] unPushNames, String[] unPushUids){

        this.unPushNames = unPushNames;
        this.unPushUids = unPushUids;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_head_hint, parent, false);
            holder = new HeaderViewHolder(view,0);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_head_layout, parent, false);
            holder = new GridViewHolder(view);
        }  else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_head_hint, parent, false);
            holder = new HeaderViewHolder(view,2);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_adapter_item, parent, false);
            // Face rows use ImageViewHolder. onBindViewHolder casts these holders to
            // RecyclerViewHolder, so that cast relies on ImageViewHolder being one.
            holder = new ImageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0 ) {
            HeaderViewHolder headHolder = (HeaderViewHolder) holder;
            if(!showGroupGrid){
                headHolder.setHeaderVisible(false);
            } else {
                headHolder.setHeaderVisible(true);
            }
        } else if (getItemViewType(position) == 1) {
            GridViewHolder gridHolder = (GridViewHolder) holder;
            if(!showGroupGrid){
                gridHolder.setItemVisible(false);
            } else {
                gridHolder.setItemVisible(true);
                // The grid adapter is created once and afterwards only given new data, so
                // rebinding keeps the grid's existing adapter.
                if(gridAdapter == null){
                    gridAdapter = new GridAdapter(groupList, unPushNames, context, username);
                    gridHolder.gridView.setAdapter(gridAdapter);
                } else {
                    gridAdapter.setData(groupList, unPushNames);
                }
                // position2 is the tapped grid index, used directly as an index into groupList.
                gridHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position2, long id) {
                        if(groupList!=null&&groupList.size()>0){
                            String[] groupNames = new String[0];
                            String[] groupUids = new String[0];
                            for (int i = 0; i < groupList.size(); i++) {
                                String face_name = groupList.get(i).getFace_name();
                                String face_uid = groupList.get(i).getFace_uid();
                                groupNames = Arrays.copyOf(groupNames, groupNames.length + 1);
                                groupNames[groupNames.length - 1] = face_name;
                                groupUids = Arrays.copyOf(groupUids, groupUids.length + 1);
                                groupUids[groupUids.length - 1] = face_uid;
                            }
                            // Names are normalised before comparing. With one ^, the part after it
                            // is used (x^y gives y); with two or more, substringByMark picks the
                            // part; with none, the whole name is kept.
                            String topName = groupList.get(position2).getFace_name();
                            if(StringUtils.isNotBlank(topName)){
                                int num2 = utils.AppUtils.countMatches(topName, "^");
                                if(num2==1){
                                    topName = topName.substring(topName.indexOf("^")+1);//取第一个^之后的部分
                                } else if(num2>=2){
                                    topName = utils.AppUtils.substringByMark(topName,1);
                                }else{
                                    Logger.log("test_face_nick_no_disturb:", " groupImageView-->不包含该字符: ", topName);//不包含^则显示全名
                                }
                            }

                            Logger.log("test_face_nick_no_disturb:", " groupImageView-->最后: ", topName);
                            boolean isSupportPush = true;
                            // Each no-push name is normalised the same way, and any name equal to
                            // topName marks the group as not supporting push.
                            if(unPushNames!=null&&unPushNames.length>0){
                                for (int i = 0; i < unPushNames.length; i++) {
                                    String unPushFaceName = "";
                                    int num1 = utils.AppUtils.countMatches(unPushNames[i], "^");
                                    if(num1==0){
                                        unPushFaceName = unPushNames[i];//不包含
                                    }else if(num1==1){
                                        unPushFaceName = unPushNames[i].substring(unPushNames[i].indexOf("^")+1);//取第一个^之后的部分
                                    }else{
                                        unPushFaceName = utils.AppUtils.substringByMark(unPushNames[i],1);//如果包含多个的话则截取
                                    }

                                    Logger.log("test_face_nick_no_disturb:", " groupImageView-->unPushFaceName33: ", unPushFaceName);
                                    if(StringUtils.equals(topName, unPushFaceName)){
                                        isSupportPush=false;
                                    }
                                }
                            }
                            Intent intent = new Intent(context, AlarmPhotoGroupEditActivityNew.class);
                            //将列表数据通过intent传递到编辑界面
                            intent.putExtra("group_name_arrays",groupNames);
                            intent.putExtra("group_uid_arrays",groupUids);
                            intent.putExtra("default_group_position", position2);
                            intent.putExtra("isCreatGroup", true);
                            intent.putExtra("ungroup_entity", (Serializable) groupList.get(position2));
                            intent.putExtra("isSupportPush", isSupportPush);
                            intent.putExtra("dev_role", devRole);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (getItemViewType(position) == 2) {
            HeaderViewHolder headHolder = (HeaderViewHolder) holder;
            if(!showPhotoItems){
                headHolder.setHeaderVisible(false);
            } else {
                headHolder.setHeaderVisible(true);
            }
        } else {
            // Face rows begin at adapter position 3, so position 3 is photoList index 0.
            final int picPosition = position - 3;
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            if(!showPhotoItems){
                viewHolder.setItemVisible(false);
            } else {
                viewHolder.setItemVisible(true);
                // Images are hidden first, so a recycled holder does not keep the previous face's
                // pictures when this face has none.
                if (viewHolder instanceof ImageViewHolder) {
                    ((ImageViewHolder) viewHolder).multiImageView.setVisibility(View.GONE);
                }

                if(photoList!=null&&photoList.size()>0){
                    String device_uid = photoList.get(picPosition).getBid();
                    String face_uid = photoList.get(picPosition).getFace_uid();
                    if (StringUtils.isNotBlank(username) && org.apache.commons.lang3.StringUtils.isNotBlank(device_uid) && StringUtils.isNotBlank(face_uid)) {
                        // Alarms are looked up by user, device bid and face uid. Only the first
                        // three become ImageItems, each with a freshly built picture URL and a
                        // fixed 720 by 480 size.
                        List<AlarmInfo> allList = AlarmInfoManager.getInstance().queryFaceAlarms(username, device_uid, face_uid);
                        if (allList != null && allList.size() > 0) {
                            List<ImageItem> urls = new ArrayList<>();
                            for (int j = 0; j < allList.size(); j++) {
                                if(j<3){//只取前三张图片显示
                                    String picid = allList.get(j).getPicId();
                                    String key = allList.get(j).getPicKey();
                                    String time = allList.get(j).getTime();
                                    String type = String.valueOf(allList.get(j).getType());
                                    String dynamicUrl = DoorBellService.userApi.getPictureUrl(picid, key, device_uid).toString();
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.url = dynamicUrl;
                                    imageItem.width = 720;
                                    imageItem.height = 480;
                                    imageItem.setBid(device_uid);
                                    imageItem.setTime(time);
                                    imageItem.setType(type);
                                    imageItem.setPicId(picid);
                                    imageItem.setNote("");
                                    imageItem.setFaceUid(face_uid);
                                    imageItem.setPicKey(key);
                                    urls.add(imageItem);
                                }
                            }

                            if (viewHolder instanceof ImageViewHolder) {
                                ImageViewHolder imViewHolder = (ImageViewHolder) viewHolder;
                                if (urls.size() > 0) {
                                    imViewHolder.multiImageView.setVisibility(View.VISIBLE);
                                    imViewHolder.multiImageView.setList(urls);
                                    // Any image tap opens the edit page for this face; the index
                                    // of the tapped image is not used.
                                    imViewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Logger.d("RecycleViewAdapter", " Enter edit page... ");
                                            openEditPage(picPosition);
                                        }
                                    });
                                } else {
                                    imViewHolder.multiImageView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // The title button opens the same page, and it is wired even when the face has no
                // pictures.
                viewHolder.titleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d("RecycleViewAdapter", " Enter edit page... ");
                        openEditPage(picPosition);
                    }
                });
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Sets the hint text once, at creation. Index 0 gets the show_six text, index 2 the show_three
     * text, and any other index keeps the layout's text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView, int index) {
            super(itemView);
            TextView tvGroupHint = itemView.findViewById(R.id.tv_group_hint);
            switch (index){
                case 0:
                    tvGroupHint.setText(R.string.dev_face_photo_show_six);
                    break;
                case 2:
                    tvGroupHint.setText(R.string.dev_face_photo_show_three);
                    break;
            }
        }

        /**
         * Hiding sets GONE and zero width and height, so the row takes no space while its position
         * stays. Showing restores wrap-content height and full width. The layout params are set
         * again so the change is applied.
         */
        public void setHeaderVisible(boolean setVisible){
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            if(setVisible){
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }
}
