/*
 * Activity that only runs BaseActivity's creation and sets no layout or content of its own.
 */
package com.brivaro.doorbell.nobrand.ui.activity.preview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivaro.doorbell.ui.activity.base.BaseActivity;

public class PreviewImageActivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
