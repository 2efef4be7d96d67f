/*
 * Builds the data behind a face-alarm group screen from stored alarm records. initView reads the
 * username and bid extras and collects the distinct face UIDs that AlarmInfoManager.queryFaces
 * returns for them. It then prepares the recycler view and hands the UIDs to updateVisibility.
 * That method shows either the empty view or the list, then always calls loadGroupEntities.
 * loadGroupEntities queries a primary and a secondary record for each UID and copies each found
 * record into a DevFaceGroupDataEntity. onCreate must bind views before initView runs.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.DivItemDecoration;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import utils.AppUtils;

import tracker.ActivityTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.AlarmInfo;

import dao.AlarmInfoManager;

public class FaceAlarmGroupActivity extends BaseActivity {

    private String userName;
    private String deviceBid;
    /**
     * Distinct face UIDs from the alarm records; empty when either intent extra is blank or no
     * records match.
     */
    private String[] faceUids;
    /**
     * Replaced by new lists on every loadGroupEntities call, holding one entity per UID that has a
     * matching record.
     */
    private List<DevFaceGroupDataEntity> primaryEntities;
    private List<DevFaceGroupDataEntity> secondaryEntities;
    private AppUtils presenter;

    @BindView(R.id.group_empty_view)
    View groupEmptyView;
    @BindView(R.id.rl_parent_group)
    RelativeLayout rlParentGroup;
    @BindView(R.id.group_data_view)
    SuperRecyclerView groupDataView;

    private void initView() {
        userName = getIntent().getStringExtra("username");
        deviceBid = getIntent().getStringExtra("bid");
        Set<String> faceSet = new HashSet<String>();
        // Both extras must be non-blank for the query to run; otherwise faceSet stays empty and
        // the empty view is shown.
        if(org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(deviceBid)){
            List<AlarmInfo> allFaces = AlarmInfoManager.getInstance().queryFaces(userName, deviceBid);
            if(allFaces!=null && allFaces.size()>0){
                for( int i = 0; i < allFaces.size(); i++ ){
                    // The HashSet removes repeats: records with UIDs a, a and b give the
                    // two-element array [a, b], in no guaranteed order.
                    faceSet.add(allFaces.get(i).getFaceUid());
                }
            }
        }
        faceUids = faceSet.toArray(new String[faceSet.size()]);
        groupDataView.setLayoutManager(new LinearLayoutManager(this));
        groupDataView.addItemDecoration(new DivItemDecoration(2, true));
        // -1 equals MATCH_PARENT, so the load-more progress view spans the full width.
        groupDataView.getMoreProgressView().getLayoutParams().width = -1;
        updateVisibility(faceUids);
    }

    /**
     * initView passes the faceUids field, the same array loadGroupEntities reads. A null or empty
     * array shows the empty view and hides the list; either way loading follows.
     */
    public void updateVisibility(String[] array){
        if(array!=null && array.length>0){
            groupEmptyView.setVisibility(View.GONE);
            groupDataView.setVisibility(View.VISIBLE);
        }else{
            groupEmptyView.setVisibility(View.VISIBLE);
            groupDataView.setVisibility(View.GONE);
        }
        loadGroupEntities();
    }

    public void loadGroupEntities(){
        // Fresh lists on each call, so calling it again replaces the entities rather than
        // appending to them.
        primaryEntities = new ArrayList<>();
        secondaryEntities = new ArrayList<>();
        if(null!=faceUids && faceUids.length>0){
            for( int i = 0; i < faceUids.length; i++ ) {
                // The blank check repeats for every UID; with either extra blank, no queries run
                // and both lists stay empty.
                if(org.apache.commons.lang3.StringUtils.isNotBlank(userName) && org.apache.commons.lang3.StringUtils.isNotBlank(deviceBid)) {
                    AlarmInfo primaryFace = AlarmInfoManager.getInstance().queryPrimaryFace(userName, deviceBid, faceUids[i]);
                    // A missing primary or secondary record is skipped, so the two lists can
                    // differ in length and their indexes need not refer to the same UID. Example:
                    // three UIDs that all have primary records but only one secondary give three
                    // primary entities and one secondary entity.
                    if(primaryFace!=null){
                        // Copies seven record fields into the entity; the secondary branch below
                        // copies the same seven from its own record.
                        DevFaceGroupDataEntity entity = new DevFaceGroupDataEntity();
                        String aid = primaryFace.getAid();
                        String serviceContext = primaryFace.getServiceContext();
                        String fid =primaryFace.getFid();
                        String pvid = primaryFace.getPvid();
                        String bid = primaryFace.getBid();
                        String faceUid = primaryFace.getFaceUid();
                        String faceName = primaryFace.getFaceName();

                        entity.setAid(aid);
                        entity.setServiceContext(serviceContext);
                        entity.setFid(fid);
                        entity.setPvid(pvid);
                        entity.setBid(bid);
                        entity.setFace_uid(faceUid);
                        entity.setFace_name(faceName);
                        primaryEntities.add(entity);
                    }
                    AlarmInfo secondaryFace = AlarmInfoManager.getInstance().querySecondaryFace(userName, deviceBid, faceUids[i]);
                    if(secondaryFace!=null){
                        DevFaceGroupDataEntity entity2 = new DevFaceGroupDataEntity();
                        String aid = secondaryFace.getAid();
                        String serviceContext = secondaryFace.getServiceContext();
                        String fid = secondaryFace.getFid();
                        String pvid = secondaryFace.getPvid();
                        String bid = secondaryFace.getBid();
                        String faceUid = secondaryFace.getFaceUid();
                        String faceName = secondaryFace.getFaceName();

                        entity2.setAid(aid);
                        entity2.setServiceContext(serviceContext);
                        entity2.setFid(fid);
                        entity2.setPvid(pvid);
                        entity2.setBid(bid);
                        entity2.setFace_uid(faceUid);
                        entity2.setFace_name(faceName);
                        secondaryEntities.add(entity2);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.getInstance().addActivity(this);
        inflateContent(R.layout.activity_face_alarm_group);
        ButterKnife.bind(this);
        // Created only if not already set.
        if (presenter == null) {
            presenter = new AppUtils(this);
        }
        // Runs after ButterKnife.bind because it uses groupDataView and groupEmptyView.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText(R.string.dev_alarm_group_hint_one);
    }
}
