/*
 * Base AppCompatActivity that binds DoorBellService in onCreate and unbinds it in onDestroy. The
 * connected service is stored in a static field shared by all subclasses, so the most recent
 * connection wins. Because onServiceDisconnected leaves the field as it is, the reference stays
 * set after an unbind.
 */
package com.brivaro.doorbell.ui.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brivaro.doorbell.ui.activity.service.DoorBellService;

/**
 * 额外需要绑定服务的AppCompatActivity
 */
public class BaseServiceActivity extends AppCompatActivity {

    /**
     * Static and null until the first connection. BaseActivityLoginMain's timeout handler checks
     * it for null before use.
     */
    protected static DoorBellService doorBellService;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast to LocalBinder assumes the service runs in the same process.
            doorBellService = ((DoorBellService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 绑定服务
     */
    public void bindDoorBellService() {
        Intent serviceIntent = new Intent(this, DoorBellService.class);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    public void unbindDoorBellService() {
        unbindService(serviceConnection);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定服务
        bindDoorBellService();
    }

    @Override
    protected void onDestroy() {
        // Unbinds after super.onDestroy, using the same connection object that was bound in
        // onCreate.
        super.onDestroy();
        //解绑服务
        unbindDoorBellService();
    }

}
