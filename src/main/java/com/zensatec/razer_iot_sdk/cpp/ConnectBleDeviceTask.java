/*
 * Runnable that, when run, reports one outcome for its device through a static method of
 * Razer_IoT_SDK$ConnectBLEDevice$1, chosen by the action code set at construction.
 */
package com.zensatec.razer_iot_sdk.cpp;

import com.zensatec.comm.infos.BleDevInfo;

public final class ConnectBleDeviceTask implements Runnable {

    public final int action;

    public final BleDevInfo device;

    public ConnectBleDeviceTask(
            final BleDevInfo bleDevice,
            final int type
    ) {
        this.action = type;
        this.device = bleDevice;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                Razer_IoT_SDK$ConnectBLEDevice$1.notifyConnectFailAfterWrite(this.device);
                break;
            case 1:
                Razer_IoT_SDK$ConnectBLEDevice$1.notifyConnectFail(this.device);
                break;
            // Any code other than 0 or 1, for example 2 or -1, falls through to the disconnect
            // notification.
            default:
                Razer_IoT_SDK$ConnectBLEDevice$1.notifyDisconnect(this.device);
        }
    }
}
