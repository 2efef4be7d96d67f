/*
 * Builds on BaseFragmentActivity by taking the title, the two texts and the two buttons from its
 * Navbar and hiding all five, so each screen turns on only what it needs. A click on the left
 * navbar button closes the activity.
 */
package com.brivaro.doorbell.nobrand.ui.activity.filemanagement;

import logging.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.R;

import o4.PreferenceHelper;

public class BaseTitleActivity extends BaseFragmentActivity implements View.OnClickListener {

    public TextView titleText, leftText, rightText;
    public RelativeLayout rightButton, leftButton;
    /**
     * Created on first use from the context passed at that time, then reused by later calls.
     */
    private PreferenceHelper circleSupportChecker;

    public boolean isCircleFriendsSupported(Context context) {
        if (circleSupportChecker == null) {
            circleSupportChecker = new PreferenceHelper(context);
        }
        // The answer comes from the helper's check of the circle_friends_support key.
        return circleSupportChecker.isSupported("circle_friends_support");
    }
    /**
     * @param v View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Logger.verbose("", " BaseTitleActivity onClick start....");
        // Any other clicked id is only logged.
        if (id == R.id.relative_navbar_leftBtn) {
            finish();
        }

    }

    /**
     * @param getNavbar Bundle;
     */
    @Override
    protected void onCreate(Bundle getNavbar) {
        // super.onCreate must come first, because it sets the layout and the navbar field read
        // below.
        super.onCreate(getNavbar);
        /*
         * get navbar
         */
        titleText = navbar.getTvTitleBarText();
        titleText.setVisibility(View.GONE);
        leftText = navbar.getTvNavbarLeftText();
        leftText.setVisibility(View.GONE);
        rightText = navbar.getTvNavbarRightText();
        rightText.setVisibility(View.GONE);
        rightButton = navbar.getNavbarRightBtn();
        rightButton.setVisibility(View.GONE);
        leftButton = navbar.getNavbarLeftBtn();
        leftButton.setVisibility(View.GONE);

    }
}
