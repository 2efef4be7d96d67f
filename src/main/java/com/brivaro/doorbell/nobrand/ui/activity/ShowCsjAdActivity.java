/*
 * Full-screen activity that loads a layout and asks AdManager to show an ad in its root container.
 * It passes a string read from preferences under the key comfirm_show_ads_screen_str, and start
 * launches it from any Context.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import c2.AdManager;

import com.brivaro.doorbell.nobrand.R;

import o4.PreferenceHelper;

public class ShowCsjAdActivity extends AppCompatActivity {

  private FrameLayout adContainer;
  private PreferenceHelper resourceHelper;

  public static void start(Context context){
    context.startActivity(new Intent(context,ShowCsjAdActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_csj_ad);

    adContainer = findViewById(R.id.fra_root);
    resourceHelper = new PreferenceHelper(this);
    // The container must be found before this call, because AdManager receives it together with
    // this activity.
    AdManager.getInstance().showAd(adContainer,this,resourceHelper.getString("comfirm_show_ads_screen_str"));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
