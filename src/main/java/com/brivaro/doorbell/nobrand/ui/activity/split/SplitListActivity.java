/*
 * Shows the split units stored locally for one device (the "bid" extra) under the signed-in user,
 * and lets the user add or open them. onCreate binds the views and builds the list once from
 * SplitInfoManager. Each onResume asks the service client for fresh splits, and a DeviceEvent of
 * type 346 rereads the local store into the same list the adapter holds. Both add controls request
 * the camera permission before opening a QR scanning screen, and tapping an entry opens
 * SplitDetailsActivity.
 */
package com.brivaro.doorbell.nobrand.ui.activity.split;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.split.adapter.SplitListAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import f3.AppContextHolder;
import f3.PermissionRequester;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import client.DoorBellClient;

import t1.PermissionConstants;

import v1.SplitInfo;

import dao.SplitInfoManager;

import event.DeviceEvent;

public class SplitListActivity extends BaseActivity implements SplitListAdapter.OnItemClickListener {

    private RecyclerView recSplitScreen;

    private LinearLayout linNoDevice;

    private TextView tvSplitNo;

    private TextView tvAddSplit;

    private ImageView imgAddSplit;

    private String deviceBid;

    private SplitListAdapter splitListAdapter;

    /**
     * The same list instance the adapter was built with; refreshes must change its contents in
     * place rather than replace it, or the adapter keeps showing the old entries.
     */
    private List<SplitInfo> splitList;

    private void requestCameraPermission() {
        // Uses request code 9000; the callback gets a granted flag, and startScanActivity ignores
        // a refusal.
        PermissionRequester.getInstance().from(this).onResult(granted -> startScanActivity(granted)).request(9000, PermissionConstants.CAMERA);
    }

    private void loadSplitList() {
        // Reads entries for the current user name and this device from the local store only; the
        // server is not contacted here.
        splitList = SplitInfoManager.getInstance().querySplits(AppContextHolder.getInstance().getUserName(), deviceBid);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recSplitScreen.setLayoutManager(manager);
        splitListAdapter = new SplitListAdapter(splitList, this, this);
        recSplitScreen.setAdapter(splitListAdapter);
        updateEmptyView();
    }

    private void startScanActivity(boolean granted) {
        if (granted) {
            // Opens the scanner by action string rather than by class; the extras mark this scan
            // as adding a split to the device in deviceBid.
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
            intent.putExtra("scan_m1", "scan_piv");
            intent.putExtra("scan_lock", false);
            intent.putExtra("bid", deviceBid);
            intent.putExtra("add_split", true);
            startActivity(intent);
        }
    }

    private void onImageAddClick(View v) {
        requestCameraPermission();
    }

    private void onTextAddClick(View v) {
        requestCameraPermission();
    }

    /**
     * With at least one entry, the list and the add icon show and the empty panel hides; with
     * none, the empty panel and its text show and the add icon hides.
     */
    private void updateEmptyView() {
        if (splitList.size() > 0) {
            recSplitScreen.setVisibility(View.VISIBLE);
            linNoDevice.setVisibility(View.GONE);
            imgAddSplit.setVisibility(View.VISIBLE);
        } else {
            tvSplitNo.setVisibility(View.VISIBLE);
            linNoDevice.setVisibility(View.VISIBLE);
            imgAddSplit.setVisibility(View.GONE);
        }
    }


    /**
     * When the shared client is null, the request is skipped and the screen keeps what the local
     * store held.
     */
    public void requestSplitDevices() {
        DoorBellClient client = DoorBellService.userApi;
        if (null != client) {
            client.requestSplits(deviceBid);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_split_list);
        EventBus.getDefault().register(this);
        deviceBid = getIntent().getStringExtra("bid");
        getIntent().getIntExtra("type", 0);
        tvAddSplit = findViewById(R.id.tv_add_split);
        recSplitScreen = findViewById(R.id.rec_split_screen);
        tvSplitNo = findViewById(R.id.tv_split_no);
        linNoDevice = findViewById(R.id.lin_no_device);
        imgAddSplit = findViewById(R.id.img_add_split);
        imgAddSplit.setOnClickListener(v -> onImageAddClick(v));
        tvAddSplit.setOnClickListener(v -> onTextAddClick(v));
        loadSplitList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the list is resynced after the details or scan
        // screens close.
        requestSplitDevices();
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        getTitleText().setText(getString(R.string.lock_add_split));
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
    }

    /**
     * Sticky, so the last posted DeviceEvent is also delivered on register; only type 346 is acted
     * on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEventData(DeviceEvent event) {

        if (event.getType() == 346) {
            // clear and addAll keep the adapter's list reference, then notifyDataSetChanged
            // redraws the rows and updateEmptyView switches between the list and the empty panel.
            splitList.clear();
            splitList.addAll(SplitInfoManager.getInstance().querySplits(AppContextHolder.getInstance().getUserName(), deviceBid));
            splitListAdapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter and indexes splitList directly; every field the details
        // screen needs travels as an extra.
        Intent intent = new Intent(this, SplitDetailsActivity.class);
        intent.putExtra("bid", splitList.get(position).getBid());
        intent.putExtra("devMac", splitList.get(position).getDevMac());
        intent.putExtra("deviceNick", splitList.get(position).getDeviceNick());
        intent.putExtra("versionCode", splitList.get(position).getVersionCode());
        intent.putExtra("IS_NEED_UPDATE", splitList.get(position).isNeedUpdate());
        intent.putExtra("STATUS", splitList.get(position).getStatus());
        intent.putExtra("PARENT_ID", splitList.get(position).getParentId());
        startActivity(intent);
    }


}
