/*
 * Binds views from the mime fragment's inflated layout into a MainMimeFragment and releases them
 * again. The constructor resolves each view by id under `source`, casts it to the field's declared
 * type and stores it on the fragment. Fourteen views also get a debouncing click listener that
 * calls the fragment's single `onViewClicked` handler, and the binding keeps its own reference to
 * each of them. `unbind` nulls the 27 fragment fields set here and detaches the fourteen
 * listeners. It must run at most once, because a second call throws `IllegalStateException`.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainMimeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by `unbind`; a null value here means the bindings are already gone.
     */
    private MainMimeFragment target;

    /**
     * One field per clickable view, fourteen in all, kept only so `unbind` can remove their
     * listeners.
     */
    private View ivMainRightTopHintView;
    private View ivMimeHeadPortraitView;
    private View tvMimeEditDataView;
    private View tvMimeCloudStoresReviewView;
    private View mimeIntegralBtnView;
    private View tvMimeFaceRecognitionReviewView;
    private View relParentView;
    private View llMimeHelpGuideParentView;
    private View llMimeSettingParentView;
    private View rlCollectParentView;
    private View mimeVoiceCallServiceBtnView;
    private View imgVideoIntegralView;
    /**
     * Holds the view with id `view_csj_close_ad`, whose fragment field is `imgCsjClose`, so the
     * two names refer to the same view.
     */
    private View viewCsjCloseAdView;
    /**
     * The sign-in view has no fragment field, so this is the only reference the binding has for
     * detaching its listener.
     */
    private View imgSignInView;

    @UiThread
    public MainMimeFragment_ViewBinding(final MainMimeFragment target, View source) {
        this.target = target;

        // Each `findRequiredViewAsType` call throws if the id is absent or the view is not of the
        // given class, so a layout change that drops or retypes one of these ids fails here at
        // bind time.
        target.tvMainLeftTopHint = Utils.findRequiredViewAsType(source, R.id.tv_main_left_top_hint, "field 'tvMainLeftTopHint'", TextView.class);
        // This local is reused for every clickable view below, each time in the same pattern: look
        // up, cast into the field, remember it, attach the listener.
        View view = Utils.findRequiredView(source, R.id.iv_main_right_top_hint,
                "field 'ivMainRightTopHint' and method 'onViewClicked'");
        target.ivMainRightTopHint = Utils.castView(view, R.id.iv_main_right_top_hint,
                "field 'ivMainRightTopHint'", ImageView.class);
        ivMainRightTopHintView = view;
        // All fourteen listeners forward to the same `onViewClicked(View)`, so adding a clickable
        // view means extending that handler, which can tell views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlMainHeadParent = Utils.findRequiredViewAsType(source, R.id.rl_main_head_parent, "field 'rlMainHeadParent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_mime_head_portrait,
                "field 'ivMimeHeadPortrait' and method 'onViewClicked'");
        target.ivMimeHeadPortrait = Utils.castView(view, R.id.iv_mime_head_portrait,
                "field 'ivMimeHeadPortrait'", ImageView.class);
        ivMimeHeadPortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain lookups such as this one get no listener and no binding-side reference; `unbind`
        // only nulls the fragment field.
        target.tvMimePhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_mime_phone_num, "field 'tvMimePhoneNum'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_mime_edit_data,
                "field 'tvMimeEditData' and method 'onViewClicked'");
        // The cast type is `TextView`, so the element with this id must be a `TextView` or
        // subclass, such as a `Button`.
        target.tvMimeEditData = Utils.castView(view, R.id.tv_mime_edit_data,
                "field 'tvMimeEditData'", TextView.class);
        tvMimeEditDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mime_cloud_stores_review,
                "field 'tvMimeCloudStoresReview' and method 'onViewClicked'");
        target.tvMimeCloudStoresReview = Utils.castView(view, R.id.tv_mime_cloud_stores_review,
                "field 'tvMimeCloudStoresReview'", TextView.class);
        tvMimeCloudStoresReviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mime_integral_btn,
                "field 'mimeIntegralBtn' and method 'onViewClicked'");
        target.mimeIntegralBtn = Utils.castView(view, R.id.mime_integral_btn,
                "field 'mimeIntegralBtn'", TextView.class);
        mimeIntegralBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mime_face_recognition_review,
                "field 'tvMimeFaceRecognitionReview' and method 'onViewClicked'");
        target.tvMimeFaceRecognitionReview = Utils.castView(view, R.id.tv_mime_face_recognition_review,
                "field 'tvMimeFaceRecognitionReview'", TextView.class);
        tvMimeFaceRecognitionReviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llMiddleParent = Utils.findRequiredViewAsType(source, R.id.ll_middle_parent, "field 'llMiddleParent'", LinearLayout.class);
        // A container layout is made clickable here, so a tap anywhere inside it, not handled by a
        // child, reaches `onViewClicked` with this container as `v`.
        view = Utils.findRequiredView(source, R.id.rel_parent,
                "field 'relParent' and method 'onViewClicked'");
        target.relParent = Utils.castView(view, R.id.rel_parent,
                "field 'relParent'", RelativeLayout.class);
        relParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mime_help_guide_parent,
                "field 'llMimeHelpGuideParent' and method 'onViewClicked'");
        // Cast to `RelativeLayout`; if the layout declares a different class for this id,
        // `castView` throws while binding.
        target.llMimeHelpGuideParent = Utils.castView(view, R.id.ll_mime_help_guide_parent,
                "field 'llMimeHelpGuideParent'", RelativeLayout.class);
        llMimeHelpGuideParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mime_setting_parent,
                "field 'llMimeSettingParent' and method 'onViewClicked'");
        // Same `RelativeLayout` cast as the help-guide container; both must stay that type in the
        // layout.
        target.llMimeSettingParent = Utils.castView(view, R.id.ll_mime_setting_parent,
                "field 'llMimeSettingParent'", RelativeLayout.class);
        llMimeSettingParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMainTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_main_title_hint, "field 'tvMainTitleHint'", TextView.class);
        target.llMimeServerParent = Utils.findRequiredViewAsType(source, R.id.ll_mime_server_parent, "field 'llMimeServerParent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_collect_parent,
                "field 'rlCollectParent' and method 'onViewClicked'");
        target.rlCollectParent = Utils.castView(view, R.id.rl_collect_parent,
                "field 'rlCollectParent'", RelativeLayout.class);
        rlCollectParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The next five views only get fields, with no click handling.
        target.linOtherAdvertisingParent = Utils.findRequiredViewAsType(source, R.id.lin_other_advertising_parent, "field 'linOtherAdvertisingParent'", LinearLayout.class);
        target.rvOtherAdvertising = Utils.findRequiredViewAsType(source, R.id.rv_other_advertising, "field 'rvOtherAdvertising'", RecyclerView.class);
        target.tvMimeIntegralHint = Utils.findRequiredViewAsType(source, R.id.tv_mime_integral_hint, "field 'tvMimeIntegralHint'", TextView.class);
        target.tvMainRightTopHint = Utils.findRequiredViewAsType(source, R.id.tv_main_right_top_hint, "field 'tvMainRightTopHint'", TextView.class);
        target.llMimeNickParent = Utils.findRequiredViewAsType(source, R.id.ll_mime_nick_parent, "field 'llMimeNickParent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mime_voice_call_service_btn,
                "field 'mimeVoiceCallServiceBtn' and method 'onViewClicked'");
        target.mimeVoiceCallServiceBtn = Utils.castView(view, R.id.mime_voice_call_service_btn,
                "field 'mimeVoiceCallServiceBtn'", TextView.class);
        mimeVoiceCallServiceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlIntegralParent = Utils.findRequiredViewAsType(source, R.id.rl_integral_parent, "field 'rlIntegralParent'", RelativeLayout.class);
        // Cast to `ImageView`, then wired like the others; its taps also go to `onViewClicked`.
        view = Utils.findRequiredView(source, R.id.img_video_integral,
                "field 'imgVideoIntegral' and method 'onViewClicked'");
        target.imgVideoIntegral = Utils.castView(view, R.id.img_video_integral,
                "field 'imgVideoIntegral'", ImageView.class);
        imgVideoIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.relCsj = Utils.findRequiredViewAsType(source, R.id.rel_csj, "field 'relCsj'", RelativeLayout.class);
        target.fraRoot = Utils.findRequiredViewAsType(source, R.id.fra_root, "field 'fraRoot'", FrameLayout.class);
        // The error description names field `imgCsjClose`, the fragment field set on the next
        // step, though the binding keeps the view in `viewCsjCloseAdView`.
        view = Utils.findRequiredView(source, R.id.view_csj_close_ad,
                "field 'imgCsjClose' and method 'onViewClicked'");
        target.imgCsjClose = Utils.castView(view, R.id.view_csj_close_ad,
                "field 'imgCsjClose'", ImageView.class);
        viewCsjCloseAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound for its click only: the description names just the method, and there is no
        // `castView` because no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.img_sign_in, "method 'onViewClicked'");
        imgSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taken into a local so `this.target` can be cleared first and the fragment's fields still
        // be nulled afterwards.
        MainMimeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this, any further `unbind` call hits the `IllegalStateException` above.
        this.target = null;

        // Each of the 27 fields set in the constructor is nulled here; a new bound field needs a
        // matching line here, or the fragment keeps a reference to a released view.
        target.tvMainLeftTopHint = null;
        target.ivMainRightTopHint = null;
        target.rlMainHeadParent = null;
        target.ivMimeHeadPortrait = null;
        target.tvMimePhoneNum = null;
        target.tvMimeEditData = null;
        target.tvMimeCloudStoresReview = null;
        target.mimeIntegralBtn = null;
        target.tvMimeFaceRecognitionReview = null;
        target.llMiddleParent = null;
        target.relParent = null;
        target.llMimeHelpGuideParent = null;
        target.llMimeSettingParent = null;
        target.tvMainTitleHint = null;
        target.llMimeServerParent = null;
        target.rlCollectParent = null;
        target.linOtherAdvertisingParent = null;
        target.rvOtherAdvertising = null;
        target.tvMimeIntegralHint = null;
        target.tvMainRightTopHint = null;
        target.llMimeNickParent = null;
        target.mimeVoiceCallServiceBtn = null;
        target.rlIntegralParent = null;
        target.imgVideoIntegral = null;
        target.relCsj = null;
        target.fraRoot = null;
        target.imgCsjClose = null;

        // Listeners are removed because each one captures `target`; a view outliving the binding
        // would otherwise keep the fragment reachable.
        ivMainRightTopHintView.setOnClickListener(null);
        ivMainRightTopHintView = null;
        ivMimeHeadPortraitView.setOnClickListener(null);
        ivMimeHeadPortraitView = null;
        tvMimeEditDataView.setOnClickListener(null);
        tvMimeEditDataView = null;
        tvMimeCloudStoresReviewView.setOnClickListener(null);
        tvMimeCloudStoresReviewView = null;
        mimeIntegralBtnView.setOnClickListener(null);
        mimeIntegralBtnView = null;
        tvMimeFaceRecognitionReviewView.setOnClickListener(null);
        tvMimeFaceRecognitionReviewView = null;
        relParentView.setOnClickListener(null);
        relParentView = null;
        llMimeHelpGuideParentView.setOnClickListener(null);
        llMimeHelpGuideParentView = null;
        llMimeSettingParentView.setOnClickListener(null);
        llMimeSettingParentView = null;
        rlCollectParentView.setOnClickListener(null);
        rlCollectParentView = null;
        mimeVoiceCallServiceBtnView.setOnClickListener(null);
        mimeVoiceCallServiceBtnView = null;
        imgVideoIntegralView.setOnClickListener(null);
        imgVideoIntegralView = null;
        viewCsjCloseAdView.setOnClickListener(null);
        viewCsjCloseAdView = null;
        // The sign-in listener is only reachable through this field, so it must be detached here
        // even though no fragment field was cleared for it.
        imgSignInView.setOnClickListener(null);
        imgSignInView = null;
    }
}
