/*
 * USB device exception whose message is always "Device not attached".
 */
package com.daltanor.bianca.error

class DeviceNotAttachedException : UsbDeviceException("Device not attached")
