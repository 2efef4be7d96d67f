/*
 * Binds the video-call activity's view fields to views in a layout, and sends taps on selected
 * views to the activity's onViewClicked and touches on the mic area to onTouchMic. The constructor
 * looks up each view by resource id under a source view, casts it to the field's type and assigns
 * it to the target. For each view that gets a listener, it also keeps a private reference to that
 * view. unbind reverses this work: it clears the activity's fields, then removes the listeners and
 * drops the held views. A second unbind throws, because the target reference is cleared on the
 * first call.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.tools.CustomMonitorMenu;
import com.brivaro.doorbell.nobrand.ui.widget.AudioBarGraph;
import com.brivaro.doorbell.nobrand.ui.widget.CustomSurfaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can release every bound view and listener through one unbind
 * call after the layout is no longer needed.
 */
public class VideoCallCaptureActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is non-null from construction until unbind, and
     * null afterwards, which is how a repeated unbind is detected.
     */
    private VideoCallCaptureActivity target;

    /**
     * This field and the private View fields below it exist only so unbind can reach each view
     * that received a listener. Each is assigned exactly once in the constructor.
     */
    private View remoteUnLockHorizontalView;

    private View remoteUnLockView;

    private View snapshotView;

    private View phoneCameraView;

    private View phoneCameraHorizontalView;
    private View snapshotHorizontalView;
    private View devCameraSwitchView;
    private View videoLoadingHangUpView;
    private View muteSwitchView;
    /**
     * The mic container is the one held view with two listeners, a click listener and a touch
     * listener, and unbind clears both.
     */
    private View micView;
    private View hangUpView;
    private View replyVoiceParentView;
    private View changeSoundParentView;
    /**
     * The call-timeout hang-up view has no matching field on the activity. This reference is
     * therefore the only handle unbind has for detaching its listener.
     */
    private View callTimeOutHangUpView;

    /**
     * Must run on the UI thread, and the layout under source must already contain every id below.
     * A missing view or a wrong view type fails with an exception that quotes the description
     * string passed for that field, and any fields assigned before the failure stay set.
     */
    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public VideoCallCaptureActivity_ViewBinding(final VideoCallCaptureActivity target, View source) {
        this.target = target;
        // Views that need no listener use findRequiredViewAsType, which does the lookup and the
        // type check in a single call.
        target.onTouchSurfaceView = Utils.findRequiredViewAsType(source, R.id.onTouchSurfaceView, "field 'onTouchSurfaceView'", SurfaceView.class);
        target.linera_surfaceViewFilling = Utils.findRequiredViewAsType(source, R.id.linera_surfaceViewFilling, "field 'linera_surfaceViewFilling'", LinearLayout.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", LinearLayout.class);
        target.customMM = Utils.findRequiredViewAsType(source, R.id.customMM, "field 'customMM'", CustomMonitorMenu.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", CustomSurfaceView.class);
        // For views that need a listener, the lookup and the cast are split into two calls. The
        // uncast View can then be saved in a private field for unbind, and the listener is
        // attached to that same object.
        View view = Utils.findRequiredView(source, R.id.iv_remoteUnLockHorizontal, "field 'iv_remoteUnLockHorizontal' and method 'onViewClicked'");
        target.iv_remoteUnLockHorizontal = Utils.castView(view, R.id.iv_remoteUnLockHorizontal, "field 'iv_remoteUnLockHorizontal'", ImageView.class);
        remoteUnLockHorizontalView = view;
        // A debouncing listener collapses rapid repeated taps into a single doClick. This keeps
        // one tap from running an action such as unlock or hang-up twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to the same onViewClicked method, so the activity
                // has to tell them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        // The resource id here is linear_remoteUnLock, while the activity field is
        // linearRemoteUnLock. The description string gives the field name so error messages point
        // at the Java side.
        view = Utils.findRequiredView(source, R.id.linear_remoteUnLock, "field 'linearRemoteUnLock' and method 'onViewClicked'");
        target.linearRemoteUnLock = Utils.castView(view, R.id.linear_remoteUnLock, "field 'linearRemoteUnLock'", LinearLayout.class);
        remoteUnLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The icon and label inside the unlock container get no listener of their own, so a tap on
        // them is handled through the container's click listener bound above.
        target.ivRemoteUnLock = Utils.findRequiredViewAsType(source, R.id.iv_remoteUnLock, "field 'ivRemoteUnLock'", ImageView.class);
        target.tvRemoteUnLock = Utils.findRequiredViewAsType(source, R.id.tv_remoteUnLock, "field 'tvRemoteUnLock'", TextView.class);
        // Both the default and the horizontal operation menus are bound together, so one layout
        // has to contain both variants even if only one is shown at a time.
        target.linear_OperationMenuDefault = Utils.findRequiredViewAsType(source, R.id.linear_OperationMenuDefault, "field 'linear_OperationMenuDefault'", LinearLayout.class);
        target.linear_OperationMenuHorizontal = Utils.findRequiredViewAsType(source, R.id.linear_OperationMenuHorizontal, "field 'linear_OperationMenuHorizontal'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_snapshot, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(view, R.id.tv_snapshot, "field 'tvSnapshot'", TextView.class);
        snapshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phoneCamera, "field 'tvPhoneCamera' and method 'onViewClicked'");
        target.tvPhoneCamera = Utils.castView(view, R.id.tv_phoneCamera, "field 'tvPhoneCamera'", TextView.class);
        phoneCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phoneCameraHorizontal, "field 'ivPhoneCameraHorizontal' and method 'onViewClicked'");
        target.ivPhoneCameraHorizontal = Utils.castView(view, R.id.iv_phoneCameraHorizontal, "field 'ivPhoneCameraHorizontal'", ImageView.class);
        phoneCameraHorizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_snapshot_Horizontal, "field 'ivSnapshotHorizontal' and method 'onViewClicked'");
        target.ivSnapshotHorizontal = Utils.castView(view, R.id.iv_snapshot_Horizontal, "field 'ivSnapshotHorizontal'", ImageView.class);
        snapshotHorizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The audio bar graph is bound only as a field. The activity drives it directly and no
        // input handler is attached.
        target.voiceAnimation = Utils.findRequiredViewAsType(source, R.id.voice_animation, "field 'voiceAnimation'", AudioBarGraph.class);
        view = Utils.findRequiredView(source, R.id.iv_devcamera_switch, "field 'ivDevCameraSwitch' and method 'onViewClicked'");
        target.ivDevCameraSwitch = Utils.castView(view, R.id.iv_devcamera_switch, "field 'ivDevCameraSwitch'", ImageView.class);
        devCameraSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linear_devNameAndCallTime = Utils.findRequiredViewAsType(source, R.id.linear_devNameAndCallTime, "field 'linear_devNameAndCallTime'", LinearLayout.class);
        target.tv_devName = Utils.findRequiredViewAsType(source, R.id.tv_devName, "field 'tv_devName'", TextView.class);
        target.tv_callTime = Utils.findRequiredViewAsType(source, R.id.tv_callTime, "field 'tv_callTime'", TextView.class);
        // Call durations are bound as paired text views, one pair for the default layout and one
        // for the horizontal layout. Each of the four must exist.
        target.tvCallDurationOne = Utils.findRequiredViewAsType(source, R.id.tv_call_duration_one, "field 'tvCallDurationOne'", TextView.class);
        target.tvCallDurationTwo = Utils.findRequiredViewAsType(source, R.id.tv_call_duration_two, "field 'tvCallDurationTwo'", TextView.class);
        target.tvCallDurationOneHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_call_duration_one_horizontal, "field 'tvCallDurationOneHorizontal'", TextView.class);
        target.tvCallDurationTwoHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_call_duration_two_horizontal, "field 'tvCallDurationTwoHorizontal'", TextView.class);
        target.linear_devNameAndCallTimeHorizontal = Utils.findRequiredViewAsType(source, R.id.linear_devNameAndCallTimeHorizontal, "field 'linear_devNameAndCallTimeHorizontal'", LinearLayout.class);
        target.tv_devNameHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_devNameHorizontal, "field 'tv_devNameHorizontal'", TextView.class);
        target.tv_callTimeHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_callTimeHorizontal, "field 'tv_callTimeHorizontal'", TextView.class);
        target.realy_videoLoadingLayout = Utils.findRequiredViewAsType(source, R.id.realy_videoLoadingLayout, "field 'realy_videoLoadingLayout'", RelativeLayout.class);
        target.tv_videoLoadingDevName = Utils.findRequiredViewAsType(source, R.id.tv_videoLoadingDevName, "field 'tv_videoLoadingDevName'", TextView.class);
        target.tv_videoLoadingTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_videoLoadingTimeOut, "field 'tv_videoLoadingTimeOut'", TextView.class);
        // This hang-up control sits inside the video-loading layout bound just above, so it works
        // before the video appears, separately from the main hang-up button.
        view = Utils.findRequiredView(source, R.id.tv_videoLoadingHangUp, "field 'tv_videoLoadingHangUp' and method 'onViewClicked'");
        target.tv_videoLoadingHangUp = Utils.castView(view, R.id.tv_videoLoadingHangUp, "field 'tv_videoLoadingHangUp'", TextView.class);
        videoLoadingHangUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gf_videoLoadingGif = Utils.findRequiredViewAsType(source, R.id.gf_videoLoadingGif, "field 'gf_videoLoadingGif'", ImageView.class);
        target.linearCallTimeOutLayout = Utils.findRequiredViewAsType(source, R.id.linear_callTimeOutLayout, "field 'linearCallTimeOutLayout'", LinearLayout.class);
        target.tvCallTimeOutText = Utils.findRequiredViewAsType(source, R.id.tv_callTimeOutText, "field 'tvCallTimeOutText'", TextView.class);
        target.linear_muteAndHangupMenu = Utils.findRequiredViewAsType(source, R.id.linear_muteAndHangupMenu, "field 'linear_muteAndHangupMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_muteSwitch, "field 'iv_muteSwitch' and method 'onViewClicked'");
        target.iv_muteSwitch = Utils.castView(view, R.id.iv_muteSwitch, "field 'iv_muteSwitch'", ImageView.class);
        muteSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The description names both handler methods, so a missing view reports the click binding
        // and the touch binding together.
        view = Utils.findRequiredView(source, R.id.relaylayout_mic, "field 'relaylayoutMic', method 'onViewClicked', and method 'onTouchMic'");
        target.relaylayoutMic = Utils.castView(view, R.id.relaylayout_mic, "field 'relaylayoutMic'", RelativeLayout.class);
        micView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The touch listener returns whatever onTouchMic returns. When that value is true, Android
        // treats the event as consumed and does not pass it to the view's own touch handling, so
        // the click listener above may then not fire for that gesture.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchMic(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hangup, "field 'ivHangup' and method 'onViewClicked'");
        target.ivHangup = Utils.castView(view, R.id.iv_hangup, "field 'ivHangup'", ImageView.class);
        hangUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_mic = Utils.findRequiredViewAsType(source, R.id.tv_mic, "field 'tv_mic'", TextView.class);
        target.rlSnapshotParent = Utils.findRequiredViewAsType(source, R.id.rl_snapshot_parent, "field 'rlSnapshotParent'", RelativeLayout.class);
        target.rlPhoneCameraParent = Utils.findRequiredViewAsType(source, R.id.rl_phone_camera_parent, "field 'rlPhoneCameraParent'", RelativeLayout.class);
        target.videoParent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'videoParent'", RelativeLayout.class);
        // The reply-voice and change-sound containers are clickable parents. Their inner icon and
        // percentage text are bound below without listeners.
        view = Utils.findRequiredView(source, R.id.ll_reply_voice_parent, "field 'llReplyVoiceParent' and method 'onViewClicked'");
        target.llReplyVoiceParent = Utils.castView(view, R.id.ll_reply_voice_parent, "field 'llReplyVoiceParent'", LinearLayout.class);
        replyVoiceParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_sound_parent, "field 'llChangeSoundParent' and method 'onViewClicked'");
        target.llChangeSoundParent = Utils.castView(view, R.id.ll_change_sound_parent, "field 'llChangeSoundParent'", LinearLayout.class);
        changeSoundParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivChangeSound = Utils.findRequiredViewAsType(source, R.id.iv_change_sound, "field 'ivChangeSound'", ImageView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        // Only a click handler is bound here. There is no field to fill, so the view is looked up
        // without a cast and kept only in callTimeOutHangUpView.
        view = Utils.findRequiredView(source, R.id.tv_callTimeOutHangUp, "method 'onViewClicked'");
        callTimeOutHangUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation, or the activity fields and
     * listeners would stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoCallCaptureActivity target = this.target;
        // A second call finds target already null and fails here, before touching any view
        // reference that the first call has already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The instance field is cleared before the rest of the cleanup, so a repeated call fails
        // fast while the local copy is still used to clear the activity's fields.
        this.target = null;
        // Clearing each activity field means code in the activity that runs after unbind finds
        // null instead of a view from a released layout.
        target.onTouchSurfaceView = null;
        target.linera_surfaceViewFilling = null;
        target.horizontalScrollView = null;
        target.customMM = null;
        target.surfaceView = null;
        target.iv_remoteUnLockHorizontal = null;
        target.linearRemoteUnLock = null;
        target.ivRemoteUnLock = null;
        target.tvRemoteUnLock = null;
        target.linear_OperationMenuDefault = null;
        target.linear_OperationMenuHorizontal = null;
        target.tvSnapshot = null;
        target.tvPhoneCamera = null;
        target.ivPhoneCameraHorizontal = null;
        target.ivSnapshotHorizontal = null;
        target.voiceAnimation = null;
        target.ivDevCameraSwitch = null;
        target.linear_devNameAndCallTime = null;
        target.tv_devName = null;
        target.tv_callTime = null;
        target.tvCallDurationOne = null;
        target.tvCallDurationTwo = null;
        target.tvCallDurationOneHorizontal = null;
        target.tvCallDurationTwoHorizontal = null;
        target.linear_devNameAndCallTimeHorizontal = null;
        target.tv_devNameHorizontal = null;
        target.tv_callTimeHorizontal = null;
        target.realy_videoLoadingLayout = null;
        target.tv_videoLoadingDevName = null;
        target.tv_videoLoadingTimeOut = null;
        target.tv_videoLoadingHangUp = null;
        target.gf_videoLoadingGif = null;
        target.linearCallTimeOutLayout = null;
        target.tvCallTimeOutText = null;
        target.linear_muteAndHangupMenu = null;
        target.iv_muteSwitch = null;
        target.relaylayoutMic = null;
        target.ivHangup = null;
        target.tv_mic = null;
        target.rlSnapshotParent = null;
        target.rlPhoneCameraParent = null;
        target.videoParent = null;
        target.llReplyVoiceParent = null;
        target.llChangeSoundParent = null;
        target.ivChangeSound = null;
        target.tvPercent = null;
        // The listeners capture the target activity, so removing them stops the views from keeping
        // the activity reachable and stops late taps from calling into it.
        remoteUnLockHorizontalView.setOnClickListener(null);
        remoteUnLockHorizontalView = null;
        remoteUnLockView.setOnClickListener(null);
        remoteUnLockView = null;
        snapshotView.setOnClickListener(null);
        snapshotView = null;
        phoneCameraView.setOnClickListener(null);
        phoneCameraView = null;
        phoneCameraHorizontalView.setOnClickListener(null);
        phoneCameraHorizontalView = null;
        snapshotHorizontalView.setOnClickListener(null);
        snapshotHorizontalView = null;
        devCameraSwitchView.setOnClickListener(null);
        devCameraSwitchView = null;
        videoLoadingHangUpView.setOnClickListener(null);
        videoLoadingHangUpView = null;
        muteSwitchView.setOnClickListener(null);
        muteSwitchView = null;
        micView.setOnClickListener(null);
        // The mic view also carries a touch listener, so it needs this second removal, unlike the
        // other held views.
        micView.setOnTouchListener(null);
        micView = null;
        hangUpView.setOnClickListener(null);
        hangUpView = null;
        replyVoiceParentView.setOnClickListener(null);
        replyVoiceParentView = null;
        changeSoundParentView.setOnClickListener(null);
        changeSoundParentView = null;
        // This view is released like the rest, even though it never had a field on the activity.
        callTimeOutHangUpView.setOnClickListener(null);
        callTimeOutHangUpView = null;
    }
}
