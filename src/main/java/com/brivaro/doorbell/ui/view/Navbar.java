/*
 * Custom title bar that inflates the navbar_view layout once, adds it as a child, and hands out
 * its sub-views through getters. Each getter looks up its view inside the inflated layout on the
 * first call and caches it in a field, so later calls skip findViewById. getNavbar is the one
 * place that inflates, and every lookup goes through it. The constructor fills the background
 * cache, and setNavbarBackGround relies on that cache.
 */
package com.brivaro.doorbell.ui.view;

import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivaro.doorbell.commons.R;

public class Navbar extends FrameLayout {
    //添加的线
    private View lineBarView = null;
    /**
     * Uses the same view id as leftText, so getTvLeftBarText and getTvNavbarLeftText return the
     * same view through two separate caches.
     */
    private TextView leftBarText = null;
    // "关闭店铺"的控件
    private TextView closeStoreText = null;
    //title_bar的view
    private RelativeLayout navbarView = null;
    private RelativeLayout navbarBackground = null;
    private RelativeLayout leftBtn = null;
    private RelativeLayout rightBtn = null;
    private LinearLayout centerChooseView = null;
    private TextView centerLeftChooseView = null;
    private TextView centerRightChooseView = null;
    /**
     * Shared by setTitleBarDownTextParentVisible and getLlTitleBarDwonTextParent, so whichever is
     * called first fills it for the other.
     */
    private LinearLayout titleBarDownTextParent = null;
    private TextView leftText = null;
    private TextView leftTextCancel = null;
    private TextView rightText = null;
    private TextView titleText = null;
    private TextView titleBarDownText = null;
    private ImageView rightImg = null;

    public Navbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.log("", "-- Navbar test2 --");
        // Attaching builds the layout through getNavbar. The background lookup after it caches
        // navbarBackground, which setNavbarBackGround needs before it does anything.
        attachNavbar();
        getNavbarBackGround();
    }

    private void attachNavbar() {
        addView(getNavbar());
    }

    public void setTitleBarDownTextParentVisible(boolean flag) {
        if (null == titleBarDownTextParent) {
            titleBarDownTextParent = getNavbar().findViewById(R.id.ll_title_content_parent);
        }
        // GONE rather than INVISIBLE, so the hidden parent also gives up its space in the bar.
        if (flag) {
            titleBarDownTextParent.setVisibility(VISIBLE);
        } else {
            titleBarDownTextParent.setVisibility(GONE);
        }
    }

    /***右边的图片***/
    public ImageView getIvNavbarRightImg() {
        if (null == rightImg) {
            rightImg = (ImageView) getNavbar().findViewById(R.id.iv_add_securityEquip);
        }
        return rightImg;
    }

    public View getLineBarView() {
        if (null == lineBarView) {
            lineBarView = getNavbar().findViewById(R.id.line_bar_view);
        }
        return lineBarView;
    }

    /**设备昵称的父布局**/
    public LinearLayout getLlTitleBarDwonTextParent() {
        if (null == titleBarDownTextParent) {
            titleBarDownTextParent = (LinearLayout) getNavbar().findViewById(R.id.ll_title_content_parent);
        }
        return titleBarDownTextParent;
    }

    public LinearLayout getNavBarCenterChooseView() {
        if (null == centerChooseView) {
            centerChooseView = (LinearLayout)getNavbar().findViewById(R.id.lin_nav_bar_center_choose);
        }
        return centerChooseView;
    }

    public TextView getNavBarCenterLeftChooseView() {
        if (null == centerLeftChooseView) {
            centerLeftChooseView = (TextView)getNavbar().findViewById(R.id.tv_nav_bar_center_left_choose);
        }
        return centerLeftChooseView;
    }

    public TextView getNavBarCenterRightChooseView() {
        if (null == centerRightChooseView) {
            centerRightChooseView = (TextView) getNavbar().findViewById(R.id.tv_nav_bar_center_right_choose);
        }
        return centerRightChooseView;
    }

    public RelativeLayout getNavbar() {
        if (null == navbarView) {
            // Inflated with a null parent, so layout attributes on the XML root are ignored;
            // addView in attachNavbar then gives it FrameLayout's default params.
            navbarView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.navbar_view, null);
        }
        return navbarView;
    }

    public RelativeLayout getNavbarBackGround() {
        if (null == navbarBackground) {
            navbarBackground = (RelativeLayout) getNavbar().findViewById(R.id.navbar);
        }
        return navbarBackground;
    }

    public void setNavbarBackGround(int resid) {
        // Does nothing while the background view is uncached. The constructor caches it, so calls
        // after construction take effect.
        if (null != navbarBackground) {
            navbarBackground.setBackgroundResource(resid);
        }
    }

    public RelativeLayout getNavbarLeftBtn() {
        if (null == leftBtn) {
            leftBtn = (RelativeLayout) getNavbar().findViewById(R.id.relative_navbar_leftBtn);
        }
        return leftBtn;
    }

    public RelativeLayout getNavbarRightBtn() {
        if (null == rightBtn) {
            rightBtn = (RelativeLayout) getNavbar().findViewById(R.id.relative_navbar_rightBtn);
        }
        return rightBtn;
    }

    public TextView getTvLeftBarText() {
        if (null == leftBarText) {
            leftBarText = (TextView) getNavbar().findViewById(R.id.tv_navbar_leftText);
        }
        return leftBarText;
    }

    public TextView getTvNavbarCloseStoreText() {
        if (null == closeStoreText) {
            closeStoreText = (TextView) getNavbar().findViewById(R.id.tv_close_store);
        }
        return closeStoreText;
    }

    public TextView getTvNavbarLeftText() {
        if (null == leftText) {
            leftText = (TextView) getNavbar().findViewById(R.id.tv_navbar_leftText);
        }
        return leftText;
    }

    public TextView getTvNavbarLeftTextCancel() {
        if (null == leftTextCancel) {
            leftTextCancel = (TextView) getNavbar().findViewById(R.id.tv_navbar_leftText_cancel);
        }
        return leftTextCancel;
    }

    public TextView getTvNavbarRightText() {
        if (null == rightText) {
            rightText = (TextView) getNavbar().findViewById(R.id.tv_navbar_rightText);
        }
        return rightText;
    }

    public TextView getTvTitleBarDwonText() {
        if (null == titleBarDownText) {
            titleBarDownText = (TextView) getNavbar().findViewById(R.id.tv_title_dev_nick);
        }
        return titleBarDownText;
    }

    public TextView getTvTitleBarText() {
        if (null == titleText) {
            titleText = (TextView) getNavbar().findViewById(R.id.tv_navbar_titleText);
        }
        return titleText;
    }

    /**
     * Replaces the cached title view, so getTvTitleBarText returns the given view instead of the
     * layout's. Passing null makes the next getter call look the layout's view up again.
     */
    public void setTvTitleBarText(TextView tvTitleText) {
        this.titleText = tvTitleText;
    }


}
