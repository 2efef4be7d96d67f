/*
 * Help menu with two entries. One opens an HTML5 page through an implicit intent action with
 * h5_type 1. The other opens HelpGuideActivity with the current user name, dev_role 1010 and a
 * use_help marker.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;

import f3.AppContextHolder;

public class ChooseHelpActivity extends BaseActivity {
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_choose_help);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
        getTitleText().setText(R.string.mime_client_help_guide);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.lin_cat_eye, R.id.lin_lock_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_cat_eye:
                // The action string must match an intent filter declared for some activity; if
                // none matches, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent.putExtra("h5_type",1);
                startActivity(intent);
                break;
            case R.id.lin_lock_help:
                // Reuses the intent variable declared in the first case, since both cases share
                // one switch scope.
                intent=new Intent(ChooseHelpActivity.this,HelpGuideActivity.class);
                intent.putExtra("username", AppContextHolder.getInstance().getUserName());
                intent.putExtra("dev_role",1010);
                intent.putExtra("use_help","use_help");
                startActivity(intent);
                break;
        }
    }
}
