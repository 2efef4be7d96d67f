/*
 * Connects the views of the add-device layout to fields of AddDeviceActivity, routes their taps
 * back into that activity, and can later undo all of it. The constructor looks up each view by
 * resource id inside source, checks its class, and stores it in the activity. For tappable views
 * it also attaches a debounced listener that forwards the tap to the activity's single
 * onViewClicked(View); the m1_list ListView instead forwards row taps to onItemClicked(View, int).
 * Each view that got a listener is also kept in a private field here, because unbind() nulls the
 * activity's fields first and then needs these private references to detach the listeners. A
 * binder is built once and unbound at most once.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.WhewView;

/**
 * Implements ButterKnife's Unbinder so the owner can release the view references later. Keeping
 * this instance is the only way to detach the listeners attached in the constructor, since the
 * detaching code relies on the private view references held here.
 */
public class AddDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set in the constructor and cleared by unbind(),
     * where a null value marks the binding as released and makes a second unbind() throw.
     */
    private AddDeviceActivity target;
    /**
     * Private copies of every view that received a listener. They deliberately duplicate the
     * activity's own fields. unbind() nulls the activity fields first and then uses these to clear
     * the listeners, and they still point at the bound views even if the activity reassigns its
     * fields in between.
     */
    private View viewIvPullDownWifiList;
    private View viewBtnWifiDataSave;
    private View viewBtnSettingWifi;
    private View viewTvRefreshNetwork;
    private View viewBindProcessSwitchNetBtn;
    private View viewTvBindProcessNetRecognitionHelp;
    private View viewTvLookDrawings;
    private View viewBtnAddR22Next;
    private View viewTvAddR22NoHear;
    /**
     * The four error containers below are LinearLayouts, not buttons. Calling setOnClickListener
     * on a view also makes it clickable in Android, so a tap anywhere inside the container reaches
     * onViewClicked unless a child consumes the touch.
     */
    private View viewLinearWifiPasError;
    private View viewLinearBindTimeout;
    private View viewLinearNetworkError;
    private View viewLinearAbnormalError;
    private View viewBindProcessRebindingBtn;
    private View viewIvBindProcessBindSuccessBack;
    private View viewRlAddSmartDeviceSuccessBack;
    private View viewBindProcessCheckDevBtn;
    private View viewBtnAddM1InterfaceOne;
    /**
     * Holds the m1_list view. Unlike its neighbours it carries an AdapterView item listener rather
     * than a click listener, so unbind() must cast it and clear it with
     * setOnItemClickListener(null).
     */
    private View viewM1List;
    private View viewBtnAddM1Confirm;
    private View viewBtnAddM1State;
    private View viewRealyAddM1;
    private View viewBtnM1StateConfirm;
    private View viewBtnBandM1FailBackReady;
    private View viewBtnBandR700Start;
    private View viewBtnBandR700Success;
    private View viewBtnBandR700Fail;
    private View viewTvScanM1;
    private View viewTvBandR700NoSound;
    private View viewBtnBackR700Ready;
    private View viewIvSearchM1;
    private View viewBindProcessRebindBtn;
    private View viewRlM1BindLock;
    private View viewRlM1BindDingdong;
    private View viewBtnBindLockKnow;
    private View viewBtnBandLockStart;

    /**
     * Runs on the UI thread because it reads and mutates views. source must already contain every
     * id named below. Utils.findRequiredView throws IllegalStateException, quoting the description
     * string, when an id is absent, and castView throws when the found view is of another class. A
     * failure partway leaves the fields bound before it set and their listeners attached.
     */
    @UiThread
    public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
        // Stored first so unbind() can later find the activity. The parameter is final because
        // every anonymous listener below captures it, which is also why those listeners must be
        // detached later.
        this.target = target;

        // Reused scratch variable. Each tappable view is fetched untyped here, then cast into the
        // activity field, then copied into a holder field, and finally given its listener, in that
        // order.
        View view;
        // Views that get no listener are fetched and cast in one call. No holder field is kept for
        // them because unbind() only needs to null the activity field.
        target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
        target.tvBindProcessTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_process_title_hint, "field 'tvBindProcessTitleHint'", TextView.class);
        target.etWifiAccount = Utils.findRequiredViewAsType(source, R.id.et_wifi_account, "field 'etWifiAccount'", EditText.class);
        // The description names both the field and the handler method, so a missing id is reported
        // as needed for both the field and onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_pull_down_wifi_list, "field 'ivPullDownWifiList' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView, so a layout that declares another
        // class for this id fails here at bind time rather than on first use.
        target.ivPullDownWifiList = Utils.castView(view, R.id.iv_pull_down_wifi_list, "field 'ivPullDownWifiList'", ImageView.class);
        viewIvPullDownWifiList = view;
        // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts to
        // the main thread has run, and that gate is shared by all debounced listeners. For
        // example, a double tap on this arrow, or taps on it and on btnWifiDataSave within one
        // frame, yield a single call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every tap goes to the same activity method along with the tapped view, so
                // onViewClicked must tell views apart by v.getId(). A tap here arrives with id
                // R.id.iv_pull_down_wifi_list.
                target.onViewClicked(v);
            }
        });
        // etWifiPwd has no listener and therefore no holder field; the activity reads it directly.
        target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'etWifiPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_wifi_data_save, "field 'btnWifiDataSave' and method 'onViewClicked'");
        target.btnWifiDataSave = Utils.castView(view, R.id.btn_wifi_data_save, "field 'btnWifiDataSave'", Button.class);
        viewBtnWifiDataSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A Button like btnWifiDataSave above, with its own id. Both reach the same handler, where
        // only the id separates them.
        view = Utils.findRequiredView(source, R.id.btn_setting_wifi, "field 'btnSettingWifi' and method 'onViewClicked'");
        target.btnSettingWifi = Utils.castView(view, R.id.btn_setting_wifi, "field 'btnSettingWifi'", Button.class);
        viewBtnSettingWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh_network, "field 'tvRefreshNetwork' and method 'onViewClicked'");
        target.tvRefreshNetwork = Utils.castView(view, R.id.tv_refresh_network, "field 'tvRefreshNetwork'", TextView.class);
        viewTvRefreshNetwork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Text-only view, bound without a listener, so unbind() just nulls it.
        target.tvNetwork5gHint = Utils.findRequiredViewAsType(source, R.id.tv_network_5g_hint, "field 'tvNetwork5gHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bind_process_switch_net_btn, "field 'bindProcessSwitchNetBtn' and method 'onViewClicked'");
        target.bindProcessSwitchNetBtn = Utils.castView(view, R.id.bind_process_switch_net_btn, "field 'bindProcessSwitchNetBtn'", Button.class);
        viewBindProcessSwitchNetBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_process_net_recognition_help, "field 'tvBindProcessNetRecognitionHelp' and method 'onViewClicked'");
        target.tvBindProcessNetRecognitionHelp = Utils.castView(view, R.id.tv_bind_process_net_recognition_help, "field 'tvBindProcessNetRecognitionHelp'", TextView.class);
        viewTvBindProcessNetRecognitionHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvAddTextOne and tvAddTextTwo are plain TextViews with no handlers, bound back to back.
        target.tvAddTextOne = Utils.findRequiredViewAsType(source, R.id.tv_addTextOne, "field 'tvAddTextOne'", TextView.class);
        target.tvAddTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_addTextTwo, "field 'tvAddTextTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_Look_drawings, "field 'tvLookDrawings' and method 'onViewClicked'");
        target.tvLookDrawings = Utils.castView(view, R.id.tv_Look_drawings, "field 'tvLookDrawings'", TextView.class);
        viewTvLookDrawings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
        target.tvAddTextThree = Utils.findRequiredViewAsType(source, R.id.tv_addTextThree, "field 'tvAddTextThree'", TextView.class);
        // This is a Button, while tvAddR22NoHear next is a TextView. Both forward to
        // onViewClicked, so the handler cannot rely on the view's class, only on its id.
        view = Utils.findRequiredView(source, R.id.btn_addR22_next, "field 'btnAddR22Next' and method 'onViewClicked'");
        target.btnAddR22Next = Utils.castView(view, R.id.btn_addR22_next, "field 'btnAddR22Next'", Button.class);
        viewBtnAddR22Next = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_addR22_noHear, "field 'tvAddR22NoHear' and method 'onViewClicked'");
        target.tvAddR22NoHear = Utils.castView(view, R.id.tv_addR22_noHear, "field 'tvAddR22NoHear'", TextView.class);
        viewTvAddR22NoHear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Container for one of the error states, made tappable by its listener as noted on the
        // holder fields.
        view = Utils.findRequiredView(source, R.id.linear_wifi_pas_error, "field 'linearWifiPasError' and method 'onViewClicked'");
        target.linearWifiPasError = Utils.castView(view, R.id.linear_wifi_pas_error, "field 'linearWifiPasError'", LinearLayout.class);
        viewLinearWifiPasError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_bind_timeout, "field 'linearBindTimeout' and method 'onViewClicked'");
        target.linearBindTimeout = Utils.castView(view, R.id.linear_bind_timeout, "field 'linearBindTimeout'", LinearLayout.class);
        viewLinearBindTimeout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fields imageView and imageView2 are bound to ids of the same names. Each is a plain
        // ImageView without a listener.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.linear_network_error, "field 'linearNetworkError' and method 'onViewClicked'");
        target.linearNetworkError = Utils.castView(view, R.id.linear_network_error, "field 'linearNetworkError'", LinearLayout.class);
        viewLinearNetworkError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.linear_abnormal_error, "field 'linearAbnormalError' and method 'onViewClicked'");
        target.linearAbnormalError = Utils.castView(view, R.id.linear_abnormal_error, "field 'linearAbnormalError'", LinearLayout.class);
        viewLinearAbnormalError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_process_rebinding_btn, "field 'bindProcessRebindingBtn' and method 'onViewClicked'");
        target.bindProcessRebindingBtn = Utils.castView(view, R.id.bind_process_rebinding_btn, "field 'bindProcessRebindingBtn'", Button.class);
        viewBindProcessRebindingBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bind_process_bind_success_back, "field 'ivBindProcessBindSuccessBack' and method 'onViewClicked'");
        target.ivBindProcessBindSuccessBack = Utils.castView(view, R.id.iv_bind_process_bind_success_back, "field 'ivBindProcessBindSuccessBack'", ImageView.class);
        viewIvBindProcessBindSuccessBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A RelativeLayout that takes taps. castView requires the element with this id to be a
        // RelativeLayout or a subclass of it.
        view = Utils.findRequiredView(source, R.id.rl_addSmartDeviceSuccess_back, "field 'rlAddSmartDeviceSuccessBack' and method 'onViewClicked'");
        target.rlAddSmartDeviceSuccessBack = Utils.castView(view, R.id.rl_addSmartDeviceSuccess_back, "field 'rlAddSmartDeviceSuccessBack'", RelativeLayout.class);
        viewRlAddSmartDeviceSuccessBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_process_check_dev_btn, "field 'bindProcessCheckDevBtn' and method 'onViewClicked'");
        target.bindProcessCheckDevBtn = Utils.castView(view, R.id.bind_process_check_dev_btn, "field 'bindProcessCheckDevBtn'", Button.class);
        viewBindProcessCheckDevBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llAddR22Parent is only looked up and cast; the activity uses it without a handler here.
        target.llAddR22Parent = Utils.findRequiredViewAsType(source, R.id.ll_add_r22_parent, "field 'llAddR22Parent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add_m1_interface_one, "field 'btnAddM1InterfaceOne' and method 'onViewClicked'");
        target.btnAddM1InterfaceOne = Utils.castView(view, R.id.btn_add_m1_interface_one, "field 'btnAddM1InterfaceOne'", Button.class);
        viewBtnAddM1InterfaceOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name differs from the id: svLinearBand is bound to R.id.linear_band, and that
        // element must be a ScrollView. Renaming either side must keep this pair together.
        target.svLinearBand = Utils.findRequiredViewAsType(source, R.id.linear_band, "field 'svLinearBand'", ScrollView.class);
        target.tvBindD1Hint = Utils.findRequiredViewAsType(source, R.id.tv_bind_d1_hint, "field 'tvBindD1Hint'", TextView.class);
        target.tvBindM1OneHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_m1_one_hint, "field 'tvBindM1OneHint'", TextView.class);
        target.tvBindM1TwoHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_m1_two_hint, "field 'tvBindM1TwoHint'", TextView.class);
        target.tvBindM1ThreeHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_m1_three_hint, "field 'tvBindM1ThreeHint'", TextView.class);
        target.tvBindM1FourHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_m1_four_hint, "field 'tvBindM1FourHint'", TextView.class);
        target.tvBindLoadingTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_loading_time_hint, "field 'tvBindLoadingTimeHint'", TextView.class);
        target.tvBindLoadingTimeHintM1 = Utils.findRequiredViewAsType(source, R.id.tv_bind_loading_time_hint_m1, "field 'tvBindLoadingTimeHintM1'", TextView.class);
        // This description names onItemClicked, the second handler in this binder besides
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.m1_list, "field 'm1List' and method 'onItemClicked'");
        target.m1List = Utils.castView(view, R.id.m1_list, "field 'm1List'", ListView.class);
        viewM1List = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row taps are not debounced, unlike the clicks elsewhere in this constructor, so two
            // quick taps on rows both reach the activity.
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the row view and its position are forwarded; parent and the adapter row id
                // are dropped. onItemClicked must therefore map position to its own data: position
                // 2 means the third adapter item.
                target.onItemClicked(itemView, position);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_m1_confirm, "field 'btnAddM1Confirm' and method 'onViewClicked'");
        target.btnAddM1Confirm = Utils.castView(view, R.id.btn_add_m1_confirm, "field 'btnAddM1Confirm'", Button.class);
        viewBtnAddM1Confirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearM1ScanResultList = Utils.findRequiredViewAsType(source, R.id.linear_m1_scan_result_list, "field 'linearM1ScanResultList'", LinearLayout.class);
        target.tvBandM1ListHint1 = Utils.findRequiredViewAsType(source, R.id.tv_band_m1_list_hint_1, "field 'tvBandM1ListHint1'", TextView.class);
        target.tvBandM1ListHint2 = Utils.findRequiredViewAsType(source, R.id.tv_band_m1_list_hint_2, "field 'tvBandM1ListHint2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_m1_state, "field 'btnAddM1State' and method 'onViewClicked'");
        target.btnAddM1State = Utils.castView(view, R.id.btn_add_m1_state, "field 'btnAddM1State'", Button.class);
        viewBtnAddM1State = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Another RelativeLayout that takes taps. As with rlAddSmartDeviceSuccessBack, its
        // listener makes the whole layout tappable.
        view = Utils.findRequiredView(source, R.id.realy_add_m1, "field 'realyAddM1' and method 'onViewClicked'");
        target.realyAddM1 = Utils.castView(view, R.id.realy_add_m1, "field 'realyAddM1'", RelativeLayout.class);
        viewRealyAddM1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // relativeBandM1ListParent and linearBandProcess are containers without handlers; only a
        // field assignment binds them.
        target.relativeBandM1ListParent = Utils.findRequiredViewAsType(source, R.id.relative_band_m1_list_parent, "field 'relativeBandM1ListParent'", RelativeLayout.class);
        target.linearBandProcess = Utils.findRequiredViewAsType(source, R.id.linear_band_process, "field 'linearBandProcess'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_m1_state_confirm, "field 'btnM1StateConfirm' and method 'onViewClicked'");
        target.btnM1StateConfirm = Utils.castView(view, R.id.btn_m1_state_confirm, "field 'btnM1StateConfirm'", Button.class);
        viewBtnM1StateConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearBandM1Success = Utils.findRequiredViewAsType(source, R.id.linear_band_m1_success, "field 'linearBandM1Success'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_band_m1_fail_back_ready, "field 'btnBandM1FailBackReady' and method 'onViewClicked'");
        target.btnBandM1FailBackReady = Utils.castView(view, R.id.btn_band_m1_fail_back_ready, "field 'btnBandM1FailBackReady'", Button.class);
        viewBtnBandM1FailBackReady = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearBandM1Fail = Utils.findRequiredViewAsType(source, R.id.linear_band_m1_fail, "field 'linearBandM1Fail'", LinearLayout.class);
        target.linearConfirmM1State = Utils.findRequiredViewAsType(source, R.id.linear_confirm_m1_state, "field 'linearConfirmM1State'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_band_r700_start, "field 'btnBandR700Start' and method 'onViewClicked'");
        target.btnBandR700Start = Utils.castView(view, R.id.btn_band_r700_start, "field 'btnBandR700Start'", Button.class);
        viewBtnBandR700Start = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Although its name starts with linear, this field is bound as a ScrollView, and so is
        // linearBandR700NoSound below. The layout must use a ScrollView for both ids, or castView
        // throws.
        target.linearBandR700Ready = Utils.findRequiredViewAsType(source, R.id.linear_band_r700_ready, "field 'linearBandR700Ready'", ScrollView.class);
        target.linearBandR700LockProcess = Utils.findRequiredViewAsType(source, R.id.linear_band_r700_lock_process, "field 'linearBandR700LockProcess'", LinearLayout.class);
        target.linearBandR700SuccessFail = Utils.findRequiredViewAsType(source, R.id.linear_band_r700_success_fail, "field 'linearBandR700SuccessFail'", LinearLayout.class);
        target.icBandR700SuccessOrFail = Utils.findRequiredViewAsType(source, R.id.ic_band_r700_success_or_fail, "field 'icBandR700SuccessOrFail'", ImageView.class);
        target.tvBandR700SuccessOrFailHint = Utils.findRequiredViewAsType(source, R.id.tv_band_r700_success_or_fail_hint, "field 'tvBandR700SuccessOrFailHint'", TextView.class);
        // The success and fail buttons are distinct views. onViewClicked tells them apart by
        // R.id.btn_band_r700_success versus R.id.btn_band_r700_fail.
        view = Utils.findRequiredView(source, R.id.btn_band_r700_success, "field 'btnBandR700Success' and method 'onViewClicked'");
        target.btnBandR700Success = Utils.castView(view, R.id.btn_band_r700_success, "field 'btnBandR700Success'", Button.class);
        viewBtnBandR700Success = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_band_r700_fail, "field 'btnBandR700Fail' and method 'onViewClicked'");
        target.btnBandR700Fail = Utils.castView(view, R.id.btn_band_r700_fail, "field 'btnBandR700Fail'", Button.class);
        viewBtnBandR700Fail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvScanM1 is a TextView that becomes clickable only because a listener is attached, so
        // the layout need not mark it clickable.
        view = Utils.findRequiredView(source, R.id.tv_scan_m1, "field 'tvScanM1' and method 'onViewClicked'");
        target.tvScanM1 = Utils.castView(view, R.id.tv_scan_m1, "field 'tvScanM1'", TextView.class);
        viewTvScanM1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_band_r700_no_sound, "field 'tvBandR700NoSound' and method 'onViewClicked'");
        target.tvBandR700NoSound = Utils.castView(view, R.id.tv_band_r700_no_sound, "field 'tvBandR700NoSound'", TextView.class);
        viewTvBandR700NoSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // In the activity this field is named btn_back_r700_ready, and the description string
        // repeats that name, so error messages show it exactly so. Its holder field is named
        // viewBtnBackR700Ready.
        view = Utils.findRequiredView(source, R.id.btn_back_r700_ready, "field 'btn_back_r700_ready' and method 'onViewClicked'");
        target.btn_back_r700_ready = Utils.castView(view, R.id.btn_back_r700_ready, "field 'btn_back_r700_ready'", Button.class);
        viewBtnBackR700Ready = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_m1, "field 'ivSearchM1' and method 'onViewClicked'");
        target.ivSearchM1 = Utils.castView(view, R.id.iv_search_m1, "field 'ivSearchM1'", ImageView.class);
        viewIvSearchM1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearSearchM1 = Utils.findRequiredViewAsType(source, R.id.linear_search_m1, "field 'linearSearchM1'", LinearLayout.class);
        target.linearBandR700NoSound = Utils.findRequiredViewAsType(source, R.id.linear_band_r700_no_sound, "field 'linearBandR700NoSound'", ScrollView.class);
        // WhewView comes from this app's widget package. The cast fails unless the element with
        // this id is that class or a subclass.
        target.waterRipView = Utils.findRequiredViewAsType(source, R.id.water_rip_view, "field 'waterRipView'", WhewView.class);
        target.m1StatusWaterRipView = Utils.findRequiredViewAsType(source, R.id.m1_status_water_rip_view, "field 'm1StatusWaterRipView'", WhewView.class);
        target.ivBindOperationD1 = Utils.findRequiredViewAsType(source, R.id.iv_bind_operation_d1, "field 'ivBindOperationD1'", ImageView.class);
        // The include containers are bound as plain View with no class check, so any element type
        // is accepted for these ids.
        target.includeBandM1Ready = Utils.findRequiredView(source, R.id.include_band_m1_ready, "field 'includeBandM1Ready'");
        target.includeOne = Utils.findRequiredView(source, R.id.include_one, "field 'includeOne'");
        target.includeTwo = Utils.findRequiredView(source, R.id.include_two, "field 'includeTwo'");
        target.includeThree = Utils.findRequiredView(source, R.id.include_three, "field 'includeThree'");
        target.includeFour = Utils.findRequiredView(source, R.id.include_four, "field 'includeFour'");
        target.includeFive = Utils.findRequiredView(source, R.id.include_five, "field 'includeFive'");
        target.includeSix = Utils.findRequiredView(source, R.id.include_six, "field 'includeSix'");
        target.includeSeven = Utils.findRequiredView(source, R.id.include_seven, "field 'includeSeven'");
        target.includeEight = Utils.findRequiredView(source, R.id.include_eight, "field 'includeEight'");
        // tvBindHintResult is bound between includeEight and includeNine. That order only affects
        // which missing id is reported first.
        target.tvBindHintResult = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint_result, "field 'tvBindHintResult'", TextView.class);
        target.includeNine = Utils.findRequiredView(source, R.id.include_nine, "field 'includeNine'");
        // bindProcessRebindBtn is a different view from bindProcessRebindingBtn bound earlier.
        // Each has its own id and its own holder field, so both must be cleared in unbind().
        view = Utils.findRequiredView(source, R.id.bind_process_rebind_btn, "field 'bindProcessRebindBtn' and method 'onViewClicked'");
        target.bindProcessRebindBtn = Utils.castView(view, R.id.bind_process_rebind_btn, "field 'bindProcessRebindBtn'", Button.class);
        viewBindProcessRebindBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearSelectType = Utils.findRequiredViewAsType(source, R.id.linear_select_type, "field 'linearSelectType'", LinearLayout.class);
        // Both RelativeLayouts here take taps through their listeners; onViewClicked separates
        // them by R.id.rl_m1_bind_lock and R.id.rl_m1_bind_dingdong.
        view = Utils.findRequiredView(source, R.id.rl_m1_bind_lock, "field 'rlM1BindLock' and method 'onViewClicked'");
        target.rlM1BindLock = Utils.castView(view, R.id.rl_m1_bind_lock, "field 'rlM1BindLock'", RelativeLayout.class);
        viewRlM1BindLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_m1_bind_dingdong, "field 'rlM1BindDingdong' and method 'onViewClicked'");
        target.rlM1BindDingdong = Utils.castView(view, R.id.rl_m1_bind_dingdong, "field 'rlM1BindDingdong'", RelativeLayout.class);
        viewRlM1BindDingdong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearSelectDingdongType = Utils.findRequiredViewAsType(source, R.id.linear_select_dingdong_type, "field 'linearSelectDingdongType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_lock_know, "field 'btnBindLockKnow' and method 'onViewClicked'");
        target.btnBindLockKnow = Utils.castView(view, R.id.btn_bind_lock_know, "field 'btnBindLockKnow'", Button.class);
        viewBtnBindLockKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearBandLockReady = Utils.findRequiredViewAsType(source, R.id.linear_band_lock_ready, "field 'linearBandLockReady'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_band_lock_start, "field 'btnBandLockStart' and method 'onViewClicked'");
        target.btnBandLockStart = Utils.castView(view, R.id.btn_band_lock_start, "field 'btnBandLockStart'", Button.class);
        viewBtnBandLockStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The six fields from here to the end get no listener, so unbind() only has to null them
        // in the activity.
        target.ivDevM1BandR700Lock = Utils.findRequiredViewAsType(source, R.id.iv_dev_m1_band_r700_lock, "field 'ivDevM1BandR700Lock'", ImageView.class);
        target.gifBandR700Ready = Utils.findRequiredViewAsType(source, R.id.gif_band_r700_ready, "field 'gifBandR700Ready'", ImageView.class);
        target.ivLoadingAnim = Utils.findRequiredViewAsType(source, R.id.iv_loading_anim, "field 'ivLoadingAnim'", ImageView.class);
        target.tvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'tvLoadingTime'", TextView.class);
        // The M1 loading image and time text are separate views from ivLoadingAnim and
        // tvLoadingTime, each bound with its own id.
        target.ivLoadingAnimM1 = Utils.findRequiredViewAsType(source, R.id.iv_loading_anim_m1, "field 'ivLoadingAnimM1'", ImageView.class);
        target.tvLoadingTimeM1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_time_m1, "field 'tvLoadingTimeM1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // nulled.
        AddDeviceActivity target = this.target;
        // A second call finds null here and throws IllegalStateException, so each binding may be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any other work, so even if a later step throws, a repeat call still sees
        // the binding as cleared.
        this.target = null;

        // Every activity field assigned in the constructor is reset to null, display-only ones
        // included. After unbind(), activity code that touches these fields will see null.
        target.ivProgress = null;
        target.tvBindProcessTitleHint = null;
        target.etWifiAccount = null;
        target.ivPullDownWifiList = null;
        target.etWifiPwd = null;
        target.btnWifiDataSave = null;
        target.btnSettingWifi = null;
        target.tvRefreshNetwork = null;
        target.tvNetwork5gHint = null;
        target.bindProcessSwitchNetBtn = null;
        target.tvBindProcessNetRecognitionHelp = null;
        target.tvAddTextOne = null;
        target.tvAddTextTwo = null;
        target.tvLookDrawings = null;
        target.ivQrCode = null;
        target.tvAddTextThree = null;
        target.btnAddR22Next = null;
        target.tvAddR22NoHear = null;
        target.linearWifiPasError = null;
        target.linearBindTimeout = null;
        target.imageView = null;
        target.linearNetworkError = null;
        target.imageView2 = null;
        target.linearAbnormalError = null;
        target.bindProcessRebindingBtn = null;
        target.ivBindProcessBindSuccessBack = null;
        target.rlAddSmartDeviceSuccessBack = null;
        target.bindProcessCheckDevBtn = null;
        target.llAddR22Parent = null;
        target.btnAddM1InterfaceOne = null;
        target.svLinearBand = null;
        target.tvBindD1Hint = null;
        target.tvBindM1OneHint = null;
        target.tvBindM1TwoHint = null;
        target.tvBindM1ThreeHint = null;
        target.tvBindM1FourHint = null;
        target.tvBindLoadingTimeHint = null;
        target.tvBindLoadingTimeHintM1 = null;
        target.m1List = null;
        target.btnAddM1Confirm = null;
        target.linearM1ScanResultList = null;
        target.tvBandM1ListHint1 = null;
        target.tvBandM1ListHint2 = null;
        target.btnAddM1State = null;
        target.realyAddM1 = null;
        target.relativeBandM1ListParent = null;
        target.linearBandProcess = null;
        target.btnM1StateConfirm = null;
        target.linearBandM1Success = null;
        target.btnBandM1FailBackReady = null;
        target.linearBandM1Fail = null;
        target.linearConfirmM1State = null;
        target.btnBandR700Start = null;
        target.linearBandR700Ready = null;
        target.linearBandR700LockProcess = null;
        target.linearBandR700SuccessFail = null;
        target.icBandR700SuccessOrFail = null;
        target.tvBandR700SuccessOrFailHint = null;
        target.btnBandR700Success = null;
        target.btnBandR700Fail = null;
        target.tvScanM1 = null;
        target.tvBandR700NoSound = null;
        target.btn_back_r700_ready = null;
        target.ivSearchM1 = null;
        target.linearSearchM1 = null;
        target.linearBandR700NoSound = null;
        target.waterRipView = null;
        target.m1StatusWaterRipView = null;
        target.ivBindOperationD1 = null;
        target.includeBandM1Ready = null;
        target.includeOne = null;
        target.includeTwo = null;
        target.includeThree = null;
        target.includeFour = null;
        target.includeFive = null;
        target.includeSix = null;
        target.includeSeven = null;
        target.includeEight = null;
        target.tvBindHintResult = null;
        target.includeNine = null;
        target.bindProcessRebindBtn = null;
        target.linearSelectType = null;
        target.rlM1BindLock = null;
        target.rlM1BindDingdong = null;
        target.linearSelectDingdongType = null;
        target.btnBindLockKnow = null;
        target.linearBandLockReady = null;
        target.btnBandLockStart = null;
        target.ivDevM1BandR700Lock = null;
        target.gifBandR700Ready = null;
        target.ivLoadingAnim = null;
        target.tvLoadingTime = null;
        target.ivLoadingAnimM1 = null;
        target.tvLoadingTimeM1 = null;

        // Listeners are removed through the holder fields because the matching activity fields
        // were just nulled. Each holder is itself nulled right after its listener is cleared.
        viewIvPullDownWifiList.setOnClickListener(null);
        viewIvPullDownWifiList = null;
        viewBtnWifiDataSave.setOnClickListener(null);
        viewBtnWifiDataSave = null;
        viewBtnSettingWifi.setOnClickListener(null);
        viewBtnSettingWifi = null;
        viewTvRefreshNetwork.setOnClickListener(null);
        viewTvRefreshNetwork = null;
        viewBindProcessSwitchNetBtn.setOnClickListener(null);
        viewBindProcessSwitchNetBtn = null;
        viewTvBindProcessNetRecognitionHelp.setOnClickListener(null);
        viewTvBindProcessNetRecognitionHelp = null;
        viewTvLookDrawings.setOnClickListener(null);
        viewTvLookDrawings = null;
        viewBtnAddR22Next.setOnClickListener(null);
        viewBtnAddR22Next = null;
        viewTvAddR22NoHear.setOnClickListener(null);
        viewTvAddR22NoHear = null;
        viewLinearWifiPasError.setOnClickListener(null);
        viewLinearWifiPasError = null;
        viewLinearBindTimeout.setOnClickListener(null);
        viewLinearBindTimeout = null;
        viewLinearNetworkError.setOnClickListener(null);
        viewLinearNetworkError = null;
        viewLinearAbnormalError.setOnClickListener(null);
        viewLinearAbnormalError = null;
        viewBindProcessRebindingBtn.setOnClickListener(null);
        viewBindProcessRebindingBtn = null;
        viewIvBindProcessBindSuccessBack.setOnClickListener(null);
        viewIvBindProcessBindSuccessBack = null;
        viewRlAddSmartDeviceSuccessBack.setOnClickListener(null);
        viewRlAddSmartDeviceSuccessBack = null;
        viewBindProcessCheckDevBtn.setOnClickListener(null);
        viewBindProcessCheckDevBtn = null;
        viewBtnAddM1InterfaceOne.setOnClickListener(null);
        viewBtnAddM1InterfaceOne = null;
        ((AdapterView<?>) viewM1List).setOnItemClickListener(null);
        // The list was unhooked just above with setOnItemClickListener(null) after a cast to
        // AdapterView, since it never had a click listener.
        viewM1List = null;
        viewBtnAddM1Confirm.setOnClickListener(null);
        viewBtnAddM1Confirm = null;
        viewBtnAddM1State.setOnClickListener(null);
        viewBtnAddM1State = null;
        viewRealyAddM1.setOnClickListener(null);
        viewRealyAddM1 = null;
        viewBtnM1StateConfirm.setOnClickListener(null);
        viewBtnM1StateConfirm = null;
        viewBtnBandM1FailBackReady.setOnClickListener(null);
        viewBtnBandM1FailBackReady = null;
        viewBtnBandR700Start.setOnClickListener(null);
        viewBtnBandR700Start = null;
        viewBtnBandR700Success.setOnClickListener(null);
        viewBtnBandR700Success = null;
        viewBtnBandR700Fail.setOnClickListener(null);
        viewBtnBandR700Fail = null;
        viewTvScanM1.setOnClickListener(null);
        viewTvScanM1 = null;
        viewTvBandR700NoSound.setOnClickListener(null);
        viewTvBandR700NoSound = null;
        viewBtnBackR700Ready.setOnClickListener(null);
        viewBtnBackR700Ready = null;
        viewIvSearchM1.setOnClickListener(null);
        viewIvSearchM1 = null;
        viewBindProcessRebindBtn.setOnClickListener(null);
        viewBindProcessRebindBtn = null;
        viewRlM1BindLock.setOnClickListener(null);
        viewRlM1BindLock = null;
        viewRlM1BindDingdong.setOnClickListener(null);
        viewRlM1BindDingdong = null;
        viewBtnBindLockKnow.setOnClickListener(null);
        viewBtnBindLockKnow = null;
        // This is the last listener removal. After it the binder holds no views and no activity.
        viewBtnBandLockStart.setOnClickListener(null);
        viewBtnBandLockStart = null;
    }
}
