/*
 * Attaches the five TextViews of a CloudDevListAdapter.MyHolder row to views found in a row
 * layout, and detaches them again. The constructor resolves each field by its resource id through
 * Utils.findRequiredViewAsType, which throws with the quoted field name in its message when the id
 * is missing or the view has another type. unbind nulls the same five fields.
 */
package com.brivaro.doorbell.nobrand.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brivaro.doorbell.nobrand.R;

import butterknife.internal.Utils;

public class CloudDevListAdapter$MyHolder_ViewBinding implements Unbinder {
	private CloudDevListAdapter.MyHolder holder;

	@UiThread
	public CloudDevListAdapter$MyHolder_ViewBinding(CloudDevListAdapter.MyHolder holder, View source) {
		this.holder = holder;
		holder.tvCloudDevNick = Utils.findRequiredViewAsType(source, R.id.tv_cloud_dev_nick, "field 'tvCloudDevNick'", TextView.class);
		holder.tvCloudDevType = Utils.findRequiredViewAsType(source, R.id.tv_cloud_dev_type, "field 'tvCloudDevType'", TextView.class);
		holder.tvCloudDevStorageTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_dev_storage_time, "field 'tvCloudDevStorageTime'", TextView.class);
		holder.tvCloudDevStorageSize = Utils.findRequiredViewAsType(source, R.id.tv_cloud_dev_storage_size, "field 'tvCloudDevStorageSize'", TextView.class);
		holder.tvCloudRetentionTime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_retention_time, "field 'tvCloudRetentionTime'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CloudDevListAdapter.MyHolder target = holder;
		// Unbind works only once, because the holder reference is cleared first and a second call
		// finds null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		holder = null;

		target.tvCloudDevNick = null;
		target.tvCloudDevType = null;
		target.tvCloudDevStorageTime = null;
		target.tvCloudDevStorageSize = null;
		target.tvCloudRetentionTime = null;
	}
}
