package com.brivaro.doorbell.nobrand.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AddDeviceActivity;
import com.brivaro.doorbell.nobrand.ui.activity.home.adapter.AddDevLeftAdapter;
import com.brivaro.doorbell.nobrand.ui.activity.home.adapter.AddDevRightAdapter;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.AddDevSearchAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import f3.DeviceCapability;
import listener.DevTypeClickListener;
import logging.Logger;
import o4.PreferenceHelper;
import utils.AppUtils;

/**
 * Adding a device from the home screen: the kinds (doorbells, smart locks) on the left, the models
 * of the chosen kind on the right, a search over the models, and the QR scan of a device's code.
 * A model opens its setup screen: 3 the doorbell hotspot setup, 1004/11000/11001 the D1 scan, 1003
 * the common bind process, any other the add-device screen.
 */
public class AddDevActivity extends BaseActivity implements DevTypeClickListener {
    private static final String TAG = "AddDevActivity";

    RelativeLayout rlAddDevBack;
    RecyclerView rvDevType;
    RecyclerView rvDevTypeList;
    LinearLayout llAddDevParent;
    ImageView ivEmptyList;
    EditText etDevNick;
    RelativeLayout rlAddDevScan;
    TextView tvTitleHint;
    RecyclerView rvSearchDevType;
    ImageView ivClearEtContent;

    /** The models of each kind: [0] doorbells, [1] smart locks. */
    private final int[][] kindTypes = new int[2][];
    private int[] supportTypes;
    private int[] searchTypes = new int[0];
    private int selectedKind = 0;
    private AddDevLeftAdapter leftAdapter;
    private AddDevRightAdapter rightAdapter;
    private AddDevSearchAdapter searchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dev);
        ButterKnife.bind(this);
        loadTypes();
        initLists();
        etDevNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    /** The supported models (overseas or inland list), split into doorbells and smart locks. */
    private void loadTypes() {
        boolean overseas = new PreferenceHelper(this).getBoolean("facebook_login_support", false);
        supportTypes = getResources().getIntArray(overseas ? R.array.foreign_support_dev_type : R.array.inland_support_dev_type);
        List<Integer> bells = new ArrayList<>();
        List<Integer> locks = new ArrayList<>();
        for (int type : supportTypes) {
            (DeviceCapability.getInstance().isLockDevice(type) ? locks : bells).add(type);
        }
        kindTypes[0] = toArray(bells);
        kindTypes[1] = toArray(locks);
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    private void initLists() {
        String[] kinds = {getString(R.string.dev_name_doorbell), getString(R.string.dev_name_smart_lock)};
        leftAdapter = new AddDevLeftAdapter(kinds, this, 0);
        leftAdapter.setOnItemClickListener(this);
        rvDevType.setLayoutManager(new LinearLayoutManager(this));
        rvDevType.setAdapter(leftAdapter);

        rightAdapter = new AddDevRightAdapter(kindTypes[selectedKind], this, selectedKind, false);
        rightAdapter.setOnItemClickListener(this);
        rvDevTypeList.setLayoutManager(new GridLayoutManager(this, 2));
        rvDevTypeList.setAdapter(rightAdapter);

        searchAdapter = new AddDevSearchAdapter(searchTypes, this);
        searchAdapter.setListener(this);
        rvSearchDevType.setLayoutManager(new LinearLayoutManager(this));
        rvSearchDevType.setAdapter(searchAdapter);
        showSearch(false);
    }

    /** The models whose kind name holds text (any case); an empty text shows the kinds again. */
    private void search(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        ivClearEtContent.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        if (query.isEmpty()) {
            showSearch(false);
            return;
        }
        List<Integer> found = new ArrayList<>();
        for (int type : supportTypes) {
            String name = getString(AppUtils.getDevRoleNameRes(type)).toLowerCase(Locale.ROOT);
            if (name.contains(query)) {
                found.add(type);
            }
        }
        searchTypes = toArray(found);
        searchAdapter = new AddDevSearchAdapter(searchTypes, this);
        searchAdapter.setListener(this);
        rvSearchDevType.setAdapter(searchAdapter);
        showSearch(true);
        ivEmptyList.setVisibility(searchTypes.length == 0 ? View.VISIBLE : View.GONE);
    }

    private void showSearch(boolean searching) {
        llAddDevParent.setVisibility(searching ? View.GONE : View.VISIBLE);
        rvSearchDevType.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) {
            ivEmptyList.setVisibility(View.GONE);
        }
    }

    /** list 0 a kind, 1 a model of the kind, 2 a model found by the search. */
    @Override
    public void onItemClick(int list, int position) {
        Logger.d(TAG, " list: ", list, " position: ", position);
        switch (list) {
            case 0:
                selectedKind = position;
                leftAdapter.setSelectedPosition(position);
                tvTitleHint.setText(position == 0 ? R.string.dev_name_doorbell : R.string.dev_name_smart_lock);
                rightAdapter.updateData(kindTypes[position], position, false);
                break;
            case 1:
                openSetup(kindTypes[selectedKind][position]);
                break;
            case 2:
                openSetup(searchTypes[position]);
                break;
            default:
                break;
        }
    }

    /** Opens the setup screen of the model devType. */
    private void openSetup(int devType) {
        Intent intent;
        switch (devType) {
            case 3:
                intent = new Intent("com.brivaro.doorbell.nobrand.AddDoorBellAcitivty");
                break;
            case 1004:
            case 11000:
            case 11001:
                intent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
                intent.putExtra("scan_m1", "scan_d1");
                break;
            case 1003:
                intent = new Intent("com.brivaro.doorbell.nobrand.CommonBindProcessActivity");
                intent.putExtra("userName", DoorBellService.getInstance().getUserName());
                break;
            default:
                intent = new Intent(this, AddDeviceActivity.class);
                break;
        }
        intent.putExtra("low_power_low_memory", false);
        intent.putExtra("adding_device_type", devType);
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_add_dev_back) {
            finish();
        } else if (id == R.id.rl_add_dev_scan) {
            // a device's QR code ("brivaro_qr_code:device_type=...") opens its bind process
            Intent intent = new Intent("com.brivaro.doorbell.nobrand.QrcodeScanningActivity");
            intent.putExtra("scan_m1", "scan_piv");
            startActivity(intent);
        } else if (id == R.id.iv_clear_et_content) {
            etDevNick.setText("");
        }
    }
}
