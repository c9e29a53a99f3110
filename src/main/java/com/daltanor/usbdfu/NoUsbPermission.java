package com.daltanor.usbdfu;

/**
 * The app holds no permission for the attached USB device.
 */
public class NoUsbPermission extends Exception {
    public NoUsbPermission() {
        super("No permission for the USB device");
    }
}
