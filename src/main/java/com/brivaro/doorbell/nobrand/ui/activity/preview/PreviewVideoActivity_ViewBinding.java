/*
 * Wires the views of PreviewVideoActivity's layout into the activity's fields and routes taps on
 * four of them to one handler. The constructor looks up each required view under the given source,
 * checks its type, stores it on the activity and, for clickable views, keeps a second reference
 * here. unbind reverses this. It nulls the activity's fields, detaches the four click listeners
 * and drops the stored references. It works once per binding, so callers must bind before reading
 * the fields and unbind at most once.
 */
package com.brivaro.doorbell.nobrand.ui.activity.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private PreviewVideoActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back view; the other three View
     * fields below serve the same purpose for their views.
     */
    private View viewPreviewBack;

    private View viewPreviewDownload;

    private View viewPreviewCollect;

    private View viewPlayBtn;

    @UiThread
    public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not a
        // VideoView; the quoted text only names the field in that error message.
        target.vvPreviewVideo = Utils.findRequiredViewAsType(source, R.id.vv_preview_video, "field 'vvPreviewVideo'", VideoView.class);
        // A clickable view is looked up once, then castView checks its type before storing it, so
        // the same View object is both the activity field and the listener holder.
        view = Utils.findRequiredView(source, R.id.tv_preview_back, "field 'tvPreviewBack' and method 'onViewClicked'");
        target.tvPreviewBack = Utils.castView(view, R.id.tv_preview_back, "field 'tvPreviewBack'", TextView.class);
        viewPreviewBack = view;
        // All four listeners forward to the single onViewClicked, which must tell the views apart
        // by the View it receives; DebouncingOnClickListener drops repeat taps that arrive before
        // the current click is allowed again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.tvPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_preview_download, "field 'tvPreviewDownload' and method 'onViewClicked'");
        target.tvPreviewDownload = Utils.castView(view, R.id.tv_preview_download, "field 'tvPreviewDownload'", ImageView.class);
        viewPreviewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        // The id tv_preview_collect is cast to ImageView here; castView fails at bind time if the
        // layout declares another view type for it.
        view = Utils.findRequiredView(source, R.id.tv_preview_collect, "field 'ivPreviewCollect' and method 'onViewClicked'");
        target.ivPreviewCollect = Utils.castView(view, R.id.tv_preview_collect, "field 'ivPreviewCollect'", ImageView.class);
        viewPreviewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
        target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageView.class);
        viewPlayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.tvPreviewTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_preview_time_current, "field 'tvPreviewTimeCurrent'", TextView.class);
        target.sbPreviewProgress = Utils.findRequiredViewAsType(source, R.id.sb_preview_progress, "field 'sbPreviewProgress'", SeekBar.class);
        target.tvPreviewTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_preview_time_total, "field 'tvPreviewTimeTotal'", TextView.class);
        target.llPreviewControlBar = Utils.findRequiredViewAsType(source, R.id.ll_preview_control_bar, "field 'llPreviewControlBar'", LinearLayout.class);
        target.rlPreviewHeadParent = Utils.findRequiredViewAsType(source, R.id.rl_preview_head_parent, "field 'rlPreviewHeadParent'", RelativeLayout.class);
        target.rlReviewVideoParent = Utils.findRequiredViewAsType(source, R.id.rl_review_video_parent, "field 'rlReviewVideoParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null check makes a second unbind throw instead of silently running again.
        PreviewVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the inflated views.
        target.vvPreviewVideo = null;
        target.tvPreviewBack = null;
        target.tvPreviewTitle = null;
        target.tvPreviewDownload = null;
        target.ivPreviewCollect = null;
        target.playBtn = null;
        target.tvPreviewTimeCurrent = null;
        target.sbPreviewProgress = null;
        target.tvPreviewTimeTotal = null;
        target.llPreviewControlBar = null;
        target.rlPreviewHeadParent = null;
        target.rlReviewVideoParent = null;

        // The anonymous listeners capture target, so removing them stops the views from holding
        // the activity.
        viewPreviewBack.setOnClickListener(null);
        viewPreviewBack = null;
        viewPreviewDownload.setOnClickListener(null);
        viewPreviewDownload = null;
        viewPreviewCollect.setOnClickListener(null);
        viewPreviewCollect = null;
        viewPlayBtn.setOnClickListener(null);
        viewPlayBtn = null;
    }
}
