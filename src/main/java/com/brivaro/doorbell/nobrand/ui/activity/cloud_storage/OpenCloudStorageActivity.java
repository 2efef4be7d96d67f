/*
 * Screen using the activity_cloudstorage_unopen layout. onCreate inflates that layout into the
 * base activity's content area before binding, so that the bound button exists when ButterKnife
 * looks it up. initViews sets the navbar background and title.
 */
package com.brivaro.doorbell.nobrand.ui.activity.cloud_storage;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

public class OpenCloudStorageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_cloudstorage_unopen);
        ButterKnife.bind(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        getTitleText().setText("我的收藏");
    }
}
