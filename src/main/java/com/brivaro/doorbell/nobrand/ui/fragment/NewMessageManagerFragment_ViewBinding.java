/*
 * Binds the views of the message manager fragment's layout to its fields with Butter Knife and
 * wires three of them, the two pop-window layouts and the face group header, to the fragment's
 * onViewClicked through debounced click listeners. Every id lookup is required, so the source view
 * must contain all of them. unbind clears the eleven fragment fields, then removes the three
 * listeners, and throws if called a second time.
 */
package com.brivaro.doorbell.nobrand.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.view.Navbar;

public class NewMessageManagerFragment_ViewBinding implements Unbinder {
  private NewMessageManagerFragment target;

  /**
   * Copies of the three clickable views, kept because unbind nulls the fragment fields before it
   * removes their listeners.
   */
  private View linearMessageTypePopWindownView;
  private View lineraMessageDatePopWindownView;
  private View faceGroupHeadView;

  @UiThread
  public NewMessageManagerFragment_ViewBinding(final NewMessageManagerFragment target,
      View source) {
    this.target = target;

    View view;
    // The element at this id must be the app's Navbar view or a subclass, or the lookup throws.
    target.navbarMessageManagerTitle = Utils.findRequiredViewAsType(source, R.id.navbar_messageManagerTitle, "field 'navbarMessageManagerTitle'", Navbar.class);
    target.tv_messageMenu_text = Utils.findRequiredViewAsType(source, R.id.tv_messageMenu_text, "field 'tv_messageMenu_text'", TextView.class);
    target.tv_messageMenu_childText = Utils.findRequiredViewAsType(source, R.id.tv_messageMenu_childText, "field 'tv_messageMenu_childText'", TextView.class);
    target.ivNewsTypePopFlag = Utils.findRequiredViewAsType(source, R.id.iv_news_type_pop_flag, "field 'ivNewsTypePopFlag'", ImageView.class);
    // Found once and used twice: castView checks it is a LinearLayout for the field, and the same
    // view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.linear_messageMenuPopWindown, "field 'linearMessageTypePopWindown' and method 'onViewClicked'");
    target.linearMessageTypePopWindown = Utils.castView(view, R.id.linear_messageMenuPopWindown, "field 'linearMessageTypePopWindown'", LinearLayout.class);
    linearMessageTypePopWindownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All three handlers call the same onViewClicked, which gets only the clicked view to tell
        // them apart.
        target.onViewClicked(view);
      }
    });
    target.tvMessageDatePopWindown = Utils.findRequiredViewAsType(source, R.id.tv_messageDatePopWindown, "field 'tvMessageDatePopWindown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_messageDatePopWindown, "field 'lineraMessageDatePopWindown' and method 'onViewClicked'");
    target.lineraMessageDatePopWindown = Utils.castView(view, R.id.linear_messageDatePopWindown, "field 'lineraMessageDatePopWindown'", LinearLayout.class);
    lineraMessageDatePopWindownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.lienarPopwindown = Utils.findRequiredViewAsType(source, R.id.lienar_popwindown, "field 'lienarPopwindown'", LinearLayout.class);
    target.fragmentMessageContainer = Utils.findRequiredViewAsType(source, R.id.fragment_message_container, "field 'fragmentMessageContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.face_group_head, "field 'faceGroupHead' and method 'onViewClicked'");
    // faceGroupHead is stored as a plain View, so no type check is made on the element at this id.
    target.faceGroupHead = view;
    faceGroupHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvGroupMsgHint = Utils.findRequiredViewAsType(source, R.id.tv_group_msg_hint, "field 'tvGroupMsgHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is set to null; a
    // second unbind finds it null and throws.
    NewMessageManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields sees null.
    target.navbarMessageManagerTitle = null;
    target.tv_messageMenu_text = null;
    target.tv_messageMenu_childText = null;
    target.ivNewsTypePopFlag = null;
    target.linearMessageTypePopWindown = null;
    target.tvMessageDatePopWindown = null;
    target.lineraMessageDatePopWindown = null;
    target.lienarPopwindown = null;
    target.fragmentMessageContainer = null;
    target.faceGroupHead = null;
    target.tvGroupMsgHint = null;

    // Removing the listeners stops taps after unbind from calling onViewClicked on the fragment.
    linearMessageTypePopWindownView.setOnClickListener(null);
    linearMessageTypePopWindownView = null;
    lineraMessageDatePopWindownView.setOnClickListener(null);
    lineraMessageDatePopWindownView = null;
    faceGroupHeadView.setOnClickListener(null);
    faceGroupHeadView = null;
  }
}
