/*
 * Watches from a background thread whether this app's own process is in the foreground, and posts
 * a notification that reopens the app while it is not. onStartCommand refreshes the
 * ActivityManager and package name on every call, but starts the polling thread only once per
 * service instance. The thread sleeps one second, asks isAppForeground, and calls showNotification
 * whenever the answer is false. onDestroy sets a volatile flag that ends the loop on its next
 * pass.
 */
package com.brivaro.doorbell.ui.activity.base;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brivaro.doorbell.commons.R;

import java.util.List;

public class AppStatusService extends Service {
	private ActivityManager activityManager;
	private String packageName;
	/**
	 * Volatile because onDestroy writes it on the main thread while the polling thread reads it;
	 * the loop can still run one more pass after destruction, since the flag is checked only
	 * before each sleep.
	 */
	private volatile boolean destroyed = false;
	private boolean started = false;
	// 判断应用是否为前台程序
		public boolean isAppForeground(){
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			if(processes==null){
				return false;
			}
			for(ActivityManager.RunningAppProcessInfo info : processes){
				// Only the process named exactly after the package counts, and only at
				// IMPORTANCE_FOREGROUND; a process that is merely visible, or any other process of
				// the app, is treated as background.
				if(info.processName.equals(packageName)&&info.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					return true;
				}
			}
			return false;
        }

		// 如果应用退到后台就要显示一个通知
		public void showNotification(){
			NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			Notification.Builder notification = new Notification.Builder(this)
			.setSmallIcon(R.drawable.app_logo)    // 这个必须有否则不会显示
			.setContentTitle("阅读器显示信息")
			.setContentText("推送信息显示，请查看……")
			.setWhen(System.currentTimeMillis());
			notification.setAutoCancel(true);
			// Every posting uses notification id 0, so each poll replaces the same notification
			// instead of stacking new ones, and setOnlyAlertOnce keeps sound and vibration to the
			// first posting while it stays shown.
			notification.setOngoing(true);
			notification.setDefaults(Notification.DEFAULT_ALL);
			notification.setOnlyAlertOnce(true);
			Intent intent = new Intent().setPackage(getPackageName());
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_IMMUTABLE);
			notification.setContentIntent(pendingIntent);
			manager.notify(0,notification.build());
		}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("终止服务");
		destroyed = true;
	}
		// 判断应用是否在前台运行
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		packageName = getPackageName();
		System.out.println("启动服务");
		// Repeated startService calls reach this method again; the flag keeps a second polling
		// thread from starting on the same instance.
		if (started) {
			return super.onStartCommand(intent, flags, startId);
		}
		started = true;
		new Thread(){
			@Override
			public void run() {
				try {
					while (true&&!destroyed) {
						// Sleeping before the first check gives one second of delay; an
						// InterruptedException or any failure in the loop is caught outside it,
						// which ends polling for good.
						Thread.sleep(1000);
						if(isAppForeground()){
							Log.v("AppStatusService","前台运行");
						}else{
							Log.v("AppStatusService","后台运行");
							showNotification();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
