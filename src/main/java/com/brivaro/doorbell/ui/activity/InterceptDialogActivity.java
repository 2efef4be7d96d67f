/*
 * Shows one of three full-screen prompt panels, chosen by the operationType intent extra. It turns
 * the user's tap into an EventBus DeviceEvent, a preference update or a plain close, and every
 * handled tap ends with finish(). onCreate must bind views and read the extra before
 * applyOperationLayout, because that method only changes the status bar colour and the visibility
 * of bound panels.
 */
package com.brivaro.doorbell.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.commons.R;
import com.jaeger.library.StatusBarUtil;

import o4.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.DeviceEvent;

public class InterceptDialogActivity extends AppCompatActivity {

    @BindView(R.id.btn_no_agree_update)
    TextView btnNoAgreeUpdate;
    @BindView(R.id.btn_agree_update)
    TextView btnAgreeUpdate;

    @BindView(R.id.tv_warning_hint)
    TextView tvWarningHint;
    @BindView(R.id.tv_general_content)
    TextView tvGeneralContent;

    @BindView(R.id.lin_sure_bottom)
    LinearLayout linSureBottom;
    @BindView(R.id.rl_vm0_update)
    RelativeLayout rlVm0Update;

    @BindView(R.id.rl_permission)
    RelativeLayout rlPermission;

    @BindView(R.id.rel_paper)
    RelativeLayout relPaper;


    /**
     * Holds the permission prompt counter and flag; it is created in onCreate before any click can
     * arrive.
     */
    private PreferenceHelper prefs;

    private int operationType = -1;  //-1默认值；2  权限提示；3 问卷；

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves -1, which no case below matches.
        operationType = intent.getIntExtra("operationType", -1);
    }

    private void applyOperationLayout() {
        // Only 1, 2 and 3 reveal a panel; any other value, the default -1 included, leaves the
        // layout's own visibility and the status bar colour as they were. Case 1 shows
        // rlVm0Update.
        switch (operationType) {
            case 2: {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.main_top_bg));
                rlPermission.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.main_top_bg));
                relPaper.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.main_top_bg));
                rlVm0Update.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag lets content draw under the status bar; applyOperationLayout
        // later paints it for the three known types.
        int flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        getWindow().addFlags(flag);
        setContentView(R.layout.activity_intercept_dialog);
        ButterKnife.bind(this);

        // greenrobot EventBus rejects a subscriber with no @Subscribe method, so onRefreshData is
        // what lets this call succeed.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        prefs = new PreferenceHelper(this);
        getIntentData();
        applyOperationLayout();
    }

    @Override
    protected void onDestroy() {
        // This clears every sticky event on the default bus, not only ones aimed at this activity,
        // before unregistering.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_photo, R.id.tv_camera, R.id.tv_cancle,
            R.id.btn_no_agree_update, R.id.btn_agree_update, R.id.btn_again, R.id.btn_know})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_photo) {
            // A plain post, not sticky, so only subscribers registered at this moment receive
            // 2011; the activity then closes.
            EventBus.getDefault().post(new DeviceEvent(2011));
            finish();
        } else if (id == R.id.tv_camera) {
            EventBus.getDefault().post(new DeviceEvent(2012));
            finish();
        } else if (id == R.id.tv_cancle) {
            finish();
        } else if (id == R.id.btn_no_agree_update) {
            finish();
        } else if (id == R.id.btn_agree_update) {
            EventBus.getDefault().post(new DeviceEvent(1003));
            finish();
        } else if (id == R.id.btn_again) {
            // Counts "again" taps. Starting from 0, three taps store 1, 2 and 3; the fourth reads
            // 3 and sets permission_is_show instead of counting further.
            int num = prefs.getInt("permission_is_show_time",0);
            if(num < 3){
                prefs.putInt("permission_is_show_time",num + 1);
            }else {
                prefs.putBoolean("permission_is_show",true);
            }
            finish();
        } else if (id == R.id.btn_know) {
            // "Know" sets the same flag at once and skips the count.
            prefs.putBoolean("permission_is_show",true);
            finish();
        }
    }

    /**
     * Because it is sticky, the latest sticky DeviceEvent is delivered as soon as onCreate
     * registers; the body does nothing with any event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshData(DeviceEvent event) {

    }

}
