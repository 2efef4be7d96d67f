/*
 * An activity whose onCreate only calls super and sets no layout or state.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class M1OrR700UpgradeAndRecover extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
