/*
 * Success and failure outcomes of the Bluetooth enable flow run by BluetoothStateFragment.
 */
package com.zensatec.razer_iot_sdk.bluetooth;

public interface IBluetoothStateCallback {
    /**
     * 蓝牙打开成功
     */
    void onBluetoothStateComplete();

    /**
     * 蓝牙打开失败
     */
    void onBluetoothStateFail();
}
