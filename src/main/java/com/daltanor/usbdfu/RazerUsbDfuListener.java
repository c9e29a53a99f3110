package com.daltanor.usbdfu;

import android.hardware.usb.UsbDevice;

/**
 * Observer of a RazerDfuUpdater: permission answers, and the start, progress (0 to 1), end or
 * error of a firmware update. Called on the main thread.
 */
public interface RazerUsbDfuListener {
    void onPermission(boolean granted, UsbDevice device);

    void onUpdateStart();

    void onProgress(float progress);

    void onUpdateEnd();

    void onUpdateError(Exception e);
}
