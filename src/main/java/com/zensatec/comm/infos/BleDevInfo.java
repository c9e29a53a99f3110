package com.zensatec.comm.infos;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * A BLE device seen in a scan (or looked up by address): the device, its signal strength, the raw
 * advertisement and when it was received.
 */
public class BleDevInfo {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestamps;

    public BleDevInfo(BluetoothDevice device) {
        this(device, 0, null, 0L);
    }

    public BleDevInfo(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamps) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamps = timestamps;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device == null ? "" : device.getAddress();
    }

    /**
     * The device's name, or "" when it has none.
     */
    @SuppressLint("MissingPermission")
    public String getName() {
        String name = device == null ? null : device.getName();
        return name == null ? "" : name;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public long getTimestamps() {
        return timestamps;
    }
}
