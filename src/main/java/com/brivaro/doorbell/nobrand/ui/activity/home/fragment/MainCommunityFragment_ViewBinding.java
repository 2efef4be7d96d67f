/*
 * Looks up MainCommunityFragment's views by id in the given root view and stores them in the
 * fragment's fields. Clicks on the top-right image are routed to the fragment's onViewClicked.
 * unbind reverses this once, clearing every field and detaching the click listener.
 */
package com.brivaro.doorbell.nobrand.ui.activity.home.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class MainCommunityFragment_ViewBinding implements Unbinder {
  private MainCommunityFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's own field is cleared.
   */
  private View rightTopHintView;

  @UiThread
  public MainCommunityFragment_ViewBinding(final MainCommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, and the quoted field name appears in that message.
    target.tvMainLeftTopHint = Utils.findRequiredViewAsType(source, R.id.tv_main_left_top_hint, "field 'tvMainLeftTopHint'", TextView.class);
    target.tvMainTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_main_title_hint, "field 'tvMainTitleHint'", TextView.class);
    // The view is fetched once and then cast, because the same view serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.iv_main_right_top_hint, "field 'ivMainRightTopHint' and method 'onViewClicked'");
    target.ivMainRightTopHint = Utils.castView(view, R.id.iv_main_right_top_hint, "field 'ivMainRightTopHint'", ImageView.class);
    rightTopHintView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread's next posted
    // task, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlMainHeadParent = Utils.findRequiredViewAsType(source, R.id.rl_main_head_parent, "field 'rlMainHeadParent'", RelativeLayout.class);
    target.rvCommunityList = Utils.findRequiredViewAsType(source, R.id.rv_community_list, "field 'rvCommunityList'", SuperRecyclerView.class);
    target.circleEt = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'circleEt'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", CircularProgressBar.class);
    target.rlCommunityBodyParent = Utils.findRequiredViewAsType(source, R.id.rl_community_body_parent, "field 'rlCommunityBodyParent'", RelativeLayout.class);
    target.tvJoinGroup = Utils.findRequiredViewAsType(source, R.id.tv_join_group, "field 'tvJoinGroup'", TextView.class);
    target.rlCommunityQqGroupParent = Utils.findRequiredViewAsType(source, R.id.rl_community_qq_group_parent, "field 'rlCommunityQqGroupParent'", RelativeLayout.class);
    target.rlCommunityParent = Utils.findRequiredViewAsType(source, R.id.rl_community_parent, "field 'rlCommunityParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCommunityFragment target = this.target;
    // A second call fails here, because the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from a layout that is going
    // away.
    target.tvMainLeftTopHint = null;
    target.tvMainTitleHint = null;
    target.ivMainRightTopHint = null;
    target.rlMainHeadParent = null;
    target.rvCommunityList = null;
    target.circleEt = null;
    target.tvSend = null;
    target.editTextBodyLl = null;
    target.videoProgress = null;
    target.rlCommunityBodyParent = null;
    target.tvJoinGroup = null;
    target.rlCommunityQqGroupParent = null;
    target.rlCommunityParent = null;

    // Removing the listener breaks the path from the view back to the fragment through the
    // anonymous listener.
    rightTopHintView.setOnClickListener(null);
    rightTopHintView = null;
  }
}
