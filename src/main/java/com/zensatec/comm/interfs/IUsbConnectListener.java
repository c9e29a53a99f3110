package com.zensatec.comm.interfs;

import android.hardware.usb.UsbDevice;

/**
 * Told by UsbTransfer how opening the USB device went and when it is closed.
 */
public interface IUsbConnectListener {
    void onConnectFail();

    void onConnectSuccess(UsbDevice usbDevice);

    void onDisConnected();
}
