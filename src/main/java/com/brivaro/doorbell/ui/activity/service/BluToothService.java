package com.brivaro.doorbell.ui.activity.service;

import android.bluetooth.BluetoothGatt;

import logging.Logger;

/**
 * Holds the Bluetooth LE (GATT) link to a smart lock; the lock screen releases it when it closes.
 */
public class BluToothService {
    private static final BluToothService INSTANCE = new BluToothService();
    private BluetoothGatt gatt;

    public static BluToothService getInstance() {
        return INSTANCE;
    }

    /** Disconnects and closes the lock's GATT link, if one is open. */
    public synchronized void release() {
        if (gatt != null) {
            Logger.debug("BluToothService", "release gatt");
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }
}
