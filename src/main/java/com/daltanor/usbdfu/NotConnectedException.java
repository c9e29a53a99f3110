package com.daltanor.usbdfu;

/**
 * No USB device is attached, or the transfer to it failed.
 */
public class NotConnectedException extends Exception {
    public NotConnectedException() {
        super("USB device not connected");
    }
}
