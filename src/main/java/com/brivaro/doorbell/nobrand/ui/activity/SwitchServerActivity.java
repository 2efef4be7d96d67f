/*
 * Lets the user choose the distribution server from a list built from two parallel string arrays,
 * preselecting the entry equal to the service's current server IP. List clicks update selectType
 * and the adapter's check mark. The confirm button copies serverValues[selectType] into selectIp,
 * asks DoorBellService to switch with handler as the reply target, then starts a timeout and a
 * prompt dialog. When handler receives message 7, it cancels the timeout, stores selectIp in
 * preferences4 and closes with activityResult true. Back and the left button close with false.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;

import f3.AppContextHolder;

import prefs.TimeRangeStore;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;

import logging.Logger;

public class SwitchServerActivity extends BaseActivity {
	/**
	 * listView
	 */
	@BindView(R.id.lv_switch_server)
	ListView lvSwitchServer;
	/**
	 * Index-aligned with the texts in R.array.switch_server_text. Both arrays must keep the same
	 * length and order, because the list shows the texts but the chosen index reads these values.
	 */
	private String[] serverValues;
	private ServerListAdapter serverAdapter;
	/**
	 * Stays 0, the first entry, when the current IP matches no value.
	 */
	private int               selectType;
	/**
	 * Set when the request is sent and read later by the handler, so the stored IP is the one that
	 * was sent even if the selection changes in between.
	 */
	private String selectIp = null;
	public TimeRangeStore preferences4;

//	******************************************************************************************************************
//	*                                                                                                                *
//	*                                             继承方法实现                    													                                  										   *
//	*                                                                                                                *
//	******************************************************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_switch_server);
		ButterKnife.bind(this);
		// Created once here; saveServerIp needs it set before any reply arrives.
		if (preferences4 == null) {
			preferences4 = new TimeRangeStore(this);
		}
		initHelpers();
	}

	@Override
	public void initViews() {
		super.initViews();

		final Navbar navbar = (Navbar) findViewById(R.id.navbar);
		navbar.setNavbarBackGround(R.color.titlebar_bg_color);

		TextView titleText = navbar.getTvTitleBarText();
		TextView rightText = navbar.getTvNavbarRightText();
		rightButtonLayout = navbar.getNavbarRightBtn();

		rightText.setText(getString(R.string.complete));
		titleText.setText(getString(R.string.switch_server));
		navbar.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithResult(false);
			}
		});

		rightButtonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The outcome arrives on handler. The timeout and the dialog start right after
				// the request is sent.
				selectIp = serverValues[selectType];
				final DoorBellService service = DoorBellService.getInstance();
				service.requestDistributeIpByHttps(AppContextHolder.getContext(), handler, selectIp, false,
						"YOUR_APP_ID", "YOUR_APP_KEY");

				// 启动超时检测
				startShortTimeout();
				// 弹出操作对话框
				createDialog(SwitchServerActivity.this, R.string.prompt, false);
			}
		});
	}

//	******************************************************************************************************************
//	*                                                                                                                *
//	*                                             类私有方法实现                    												                              						   *
//	*                                                                                                                *
//	******************************************************************************************************************
	private void finishWithResult(final boolean succ) {
		final Intent data = new Intent();
		data.putExtra("activityResult", succ);
		// RESULT_OK is returned in both outcomes; callers learn the outcome from the
		// activityResult extra.
		setResult(RESULT_OK, data);
		finish();
	}

	private void saveServerIp(String ip) {
		// A non-blank IP is stored and the screen closes with true; a blank one is only logged and
		// the screen stays open.
		if (StringUtils.isNotBlank(ip)) {
			preferences4.putString("distributeServerIp", ip);
			// 重置显示服务器IP
			preferences4.putBoolean("serverIpDisplay", false);
			// 返回调用者
			finishWithResult(true);
		} else {
			Logger.log("SwitchServerActivity", " Switching server " +
					"selection data failed... ");
		}
	}

	/**
	 * 初始化ListView数据适配器
	 */
	private void initHelpers() {
		final String ip = DoorBellService.getInstance().getDistributeServerIp();
		final String[] serverTexts = getResources().getStringArray(R.array.switch_server_text);
		serverValues = getResources().getStringArray(R.array.switch_server_value);
		// 设置初始选择项
		final int len = serverValues.length;
		// The first value equal to the current IP becomes the selection.
		for (int i = 0; i < len; i++) {
			if (ip.equals(serverValues[i])) {
				selectType = i;
				break;
			}
		}
		serverAdapter = new ServerListAdapter(serverTexts, selectType);
		lvSwitchServer.setAdapter(serverAdapter);
	}

	/**
	 * Created with the activity object, before onCreate runs. It holds only a weak reference, so a
	 * reply that arrives after the activity is gone is logged and dropped.
	 */
	private final ActivityHandler handler = new ActivityHandler(this);

	private static class ActivityHandler extends Handler {

		private final String tag        = ActivityHandler.class.getSimpleName();
		private final WeakReference<SwitchServerActivity> activityRef;

		public ActivityHandler(SwitchServerActivity activity) {
			activityRef = new WeakReference<SwitchServerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final SwitchServerActivity activity = activityRef.get();
			if (activity == null) {
				Logger.log(tag, " SwitchServerActivity-->activity is null... ");
			} else {
				switch (msg.what) {
					// Message 7 is the only one acted on; any other what value is ignored. The
					// timeout is cancelled first, then saving the IP also closes the screen.
					case 7:
						activity.cancelTimeout();

						activity.saveServerIp(activity.selectIp);
						break;

					default:
						break;
				}
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 服务器选择适配器
	 */
	class ServerListAdapter extends BaseAdapter {

		private String[] items;
		private int selectedPosition;

		public ServerListAdapter(final String[] items, final int pos) {
			this.items = items;
			selectedPosition = pos;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * notifyDataSetChanged redraws the rows so the check mark moves to the new position.
		 */
		public void setSelectedPosition(final int pos) {
			selectedPosition = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			View view = null;
			// Rows are recycled: a row is inflated only when no convertView is given, and its
			// child views are cached in a ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(SwitchServerActivity.this).inflate(
						R.layout.adapter_switch_server_listivew_item, null);
				holder.titleView = (TextView) view.findViewById(R.id.tv_switchserver);
				holder.iconView = (ImageView) view.findViewById(R.id.iv_switchserver);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			holder.titleView.setText(items[position]);
			// Only the selected row shows the check icon. Hiding it on the other rows also clears
			// it from a recycled row.
			if (selectedPosition == position) {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.drawable.register_select);
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
			return view;
		}

		class ViewHolder {

			TextView titleView;

			ImageView iconView;
		}

	}

	@OnItemClick(R.id.lv_switch_server)
	public void itemClick(View v, int position) {
		// The adapter and selectType are updated together, so the check mark and the value sent on
		// confirm match.
		serverAdapter.setSelectedPosition(position);
		selectType = position;
	}

	@Override
	public void onBackPressed() {
		// The result is set before the default back handling closes the screen.
		finishWithResult(false);
		super.onBackPressed();
	}
}
