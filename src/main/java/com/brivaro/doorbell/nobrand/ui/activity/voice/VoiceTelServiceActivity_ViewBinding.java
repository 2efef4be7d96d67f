/*
 * Looks up the views of the voice service screen in a source view tree, assigns each to the
 * matching field of the target activity, and wires ten of them to the activity's one onViewClicked
 * method through debounced click listeners. The constructor does all lookups and wiring in one
 * pass. unbind undoes both, first clearing the activity's view fields and then detaching each
 * listener. The ten clickable views are also held in fields here so unbind can still reach them. A
 * binding can be unbound only once; a second call throws.
 */
package com.brivaro.doorbell.nobrand.ui.activity.voice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.MyGridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceTelServiceActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the views. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private VoiceTelServiceActivity target;

    /**
     * Untyped handles to the ten clickable views, kept apart from the activity's typed fields so
     * unbind can remove their listeners. Each is set in the constructor and nulled by unbind.
     */
    private View btnOpenVoiceView;
    private View relNewVoiceKeywordView;
    private View tvVoiceLockView;
    private View tvVoiceDoorView;
    private View tvVoiceRingView;
    private View tvVoiceCameraView;
    private View topBarLeftBackView;
    private View topBarRightHelpView;
    private View imgTipCloseView;
    private View btnGetVoiceServiceView;

    /**
     * Annotated for the main thread because it touches views. Each ButterKnife find call throws if
     * the id is missing from source or the view is not of the requested class. The quoted
     * description names the field, and the handler if there is one, in that error, so a layout
     * that drops or retypes one of these ids fails here instead of leaving a null field.
     */
    @UiThread
    public VoiceTelServiceActivity_ViewBinding(final VoiceTelServiceActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. It is fetched untyped first so the same instance can be
        // cast into the activity field, kept for unbind and given a listener.
        View view;
        target.imgNewVoiceServiceAvt = Utils.findRequiredViewAsType(source, R.id.img_new_voice_service_avt, "field 'imgNewVoiceServiceAvt'", ImageView.class);
        target.tvVoiceNotice = Utils.findRequiredViewAsType(source, R.id.tv_voice_notice, "field 'tvVoiceNotice'", TextView.class);
        target.tvVoiceNoticeOpenState = Utils.findRequiredViewAsType(source, R.id.tv_voice_notice_open_state, "field 'tvVoiceNoticeOpenState'", TextView.class);
        // The description names both the field and the handler because this view serves both;
        // castView then checks that it really is a Button.
        view = Utils.findRequiredView(source, R.id.btn_open_voice, "field 'btnOpenVoice' and method 'onViewClicked'");
        target.btnOpenVoice = Utils.castView(view, R.id.btn_open_voice, "field 'btnOpenVoice'", Button.class);
        btnOpenVoiceView = view;
        // DebouncingOnClickListener suppresses a second click that arrives before the first has
        // been handled, so a quick double tap reaches the activity once. All ten listeners call
        // the same method and pass the tapped view, so the activity can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only lookups like this one just assign the typed view. They have no listener to
        // remove, so no handle is kept for unbind.
        target.rclChooseTc = Utils.findRequiredViewAsType(source, R.id.rcl_choose_tc, "field 'rclChooseTc'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rel_new_voice_keyword, "field 'relNewVoiceKeyword' and method 'onViewClicked'");
        target.relNewVoiceKeyword = Utils.castView(view, R.id.rel_new_voice_keyword, "field 'relNewVoiceKeyword'", RelativeLayout.class);
        relNewVoiceKeywordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_lock, "field 'tvVoiceLock' and method 'onViewClicked'");
        target.tvVoiceLock = Utils.castView(view, R.id.tv_voice_lock, "field 'tvVoiceLock'", TextView.class);
        tvVoiceLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_door, "field 'tvVoiceDoor' and method 'onViewClicked'");
        target.tvVoiceDoor = Utils.castView(view, R.id.tv_voice_door, "field 'tvVoiceDoor'", TextView.class);
        tvVoiceDoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_ring, "field 'tvVoiceRing' and method 'onViewClicked'");
        target.tvVoiceRing = Utils.castView(view, R.id.tv_voice_ring, "field 'tvVoiceRing'", TextView.class);
        tvVoiceRingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice_camera, "field 'tvVoiceCamera' and method 'onViewClicked'");
        target.tvVoiceCamera = Utils.castView(view, R.id.tv_voice_camera, "field 'tvVoiceCamera'", TextView.class);
        tvVoiceCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvDeviceShare = Utils.findRequiredViewAsType(source, R.id.tv_device_share, "field 'tvDeviceShare'", TextView.class);
        target.tvDeviceUser = Utils.findRequiredViewAsType(source, R.id.tv_device_user, "field 'tvDeviceUser'", TextView.class);
        target.tvDeviceNotice = Utils.findRequiredViewAsType(source, R.id.tv_device_notice, "field 'tvDeviceNotice'", TextView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", CoordinatorLayout.class);
        target.gvScene = Utils.findRequiredViewAsType(source, R.id.gv_scene, "field 'gvScene'", MyGridView.class);
        // The top bar's back and help entries are TextViews but are still clickable, routed to the
        // same handler as the buttons above.
        view = Utils.findRequiredView(source, R.id.top_bar_left_back, "field 'topBarLeftBack' and method 'onViewClicked'");
        target.topBarLeftBack = Utils.castView(view, R.id.top_bar_left_back, "field 'topBarLeftBack'", TextView.class);
        topBarLeftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.topBarMiddleTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_middle_title, "field 'topBarMiddleTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_bar_right_help, "field 'topBarRightHelp' and method 'onViewClicked'");
        target.topBarRightHelp = Utils.castView(view, R.id.top_bar_right_help, "field 'topBarRightHelp'", TextView.class);
        topBarRightHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.topBarParent = Utils.findRequiredViewAsType(source, R.id.top_bar_parent, "field 'topBarParent'", ConstraintLayout.class);
        target.tvVoiceNoticeTimes = Utils.findRequiredViewAsType(source, R.id.tv_voice_notice_times, "field 'tvVoiceNoticeTimes'", TextView.class);
        // The tip image itself only displays; its close icon, bound next, is the clickable part.
        target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'imgTip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_tip_close, "field 'imgTipClose' and method 'onViewClicked'");
        target.imgTipClose = Utils.castView(view, R.id.img_tip_close, "field 'imgTipClose'", ImageView.class);
        imgTipCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.relTips = Utils.findRequiredViewAsType(source, R.id.rel_tips, "field 'relTips'", RelativeLayout.class);
        target.linTcChoose = Utils.findRequiredViewAsType(source, R.id.lin_tc_choose, "field 'linTcChoose'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_get_voice_service, "field 'btnGetVoiceService' and method 'onViewClicked'");
        target.btnGetVoiceService = Utils.castView(view, R.id.btn_get_voice_service, "field 'btnGetVoiceService'", Button.class);
        btnGetVoiceServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Lookups run in this order, so when several ids are missing, the first one listed here is
        // the one reported.
        target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", NestedScrollView.class);
    }

    /**
     * CallSuper requires any subclass overriding unbind to call this version too, so the
     * activity's fields and listeners still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        VoiceTelServiceActivity target = this.target;
        // The nulled target doubles as an unbound flag, so a second call stops here with a clear
        // message instead of failing on the null handles below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references into the view tree, so the
        // views are not kept alive through the activity. Code in the activity that reads these
        // fields afterwards gets null.
        target.imgNewVoiceServiceAvt = null;
        target.tvVoiceNotice = null;
        target.tvVoiceNoticeOpenState = null;
        target.btnOpenVoice = null;
        target.rclChooseTc = null;
        target.relNewVoiceKeyword = null;
        target.tvVoiceLock = null;
        target.tvVoiceDoor = null;
        target.tvVoiceRing = null;
        target.tvVoiceCamera = null;
        target.tvDeviceShare = null;
        target.tvDeviceUser = null;
        target.tvDeviceNotice = null;
        target.clParent = null;
        target.gvScene = null;
        target.topBarLeftBack = null;
        target.topBarMiddleTitle = null;
        target.topBarRightHelp = null;
        target.topBarParent = null;
        target.tvVoiceNoticeTimes = null;
        target.imgTip = null;
        target.imgTipClose = null;
        target.relTips = null;
        target.linTcChoose = null;
        target.btnGetVoiceService = null;
        target.nestScrollView = null;

        // Removing each listener breaks the link from the view to the activity that the anonymous
        // listener holds through its captured target; the handle itself is released after that.
        btnOpenVoiceView.setOnClickListener(null);
        btnOpenVoiceView = null;
        relNewVoiceKeywordView.setOnClickListener(null);
        relNewVoiceKeywordView = null;
        tvVoiceLockView.setOnClickListener(null);
        tvVoiceLockView = null;
        tvVoiceDoorView.setOnClickListener(null);
        tvVoiceDoorView = null;
        tvVoiceRingView.setOnClickListener(null);
        tvVoiceRingView = null;
        tvVoiceCameraView.setOnClickListener(null);
        tvVoiceCameraView = null;
        topBarLeftBackView.setOnClickListener(null);
        topBarLeftBackView = null;
        topBarRightHelpView.setOnClickListener(null);
        topBarRightHelpView = null;
        imgTipCloseView.setOnClickListener(null);
        imgTipCloseView = null;
        btnGetVoiceServiceView.setOnClickListener(null);
        btnGetVoiceServiceView = null;
    }
}
