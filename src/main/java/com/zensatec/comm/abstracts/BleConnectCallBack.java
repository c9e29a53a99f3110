package com.zensatec.comm.abstracts;

import android.bluetooth.BluetoothGatt;

import com.zensatec.comm.infos.BleDevInfo;

/**
 * Told by BleTransfer how a GATT connection goes. Each step does nothing unless overridden.
 */
public abstract class BleConnectCallBack {
    public void onStartConnect() {
    }

    public void onConnectFail(BleDevInfo bleDevInfo, int status) {
    }

    public void onConnectSuccess(BleDevInfo bleDevInfo, BluetoothGatt bluetoothGatt, int status) {
    }

    public void onDisConnected(BleDevInfo bleDevInfo, BluetoothGatt bluetoothGatt, int status) {
    }
}
