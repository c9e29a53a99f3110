/*
 * Bridges BLE MTU and write results to static handlers on Razer_IoT_SDK$ConnectBLEDevice$1. Each
 * call passes the device given at construction, followed by the address, the success flag and the
 * MTU or data exactly as received.
 */
package com.zensatec.razer_iot_sdk.cpp;

import com.zensatec.comm.infos.BleDevInfo;
import com.zensatec.comm.interfs.IBleMtuCallBack;
import com.zensatec.comm.interfs.IBleWriteCallBack;

public final class BleDeviceCallback implements
        IBleMtuCallBack, IBleWriteCallBack {

    public final BleDevInfo device;

    public BleDeviceCallback(final BleDevInfo bleDevInfo) {
        this.device = bleDevInfo;
    }

    @Override
    public void onMtu(String address, boolean success, int mtu) {
        Razer_IoT_SDK$ConnectBLEDevice$1.setupOnConnectSuccess(device,
                address, success, mtu);
    }

    @Override
    public void onWriteCallBack(String address, boolean success, byte[] data) {
        Razer_IoT_SDK$ConnectBLEDevice$1.handleWriteComplete(device,
                address, success, data);
    }

}
