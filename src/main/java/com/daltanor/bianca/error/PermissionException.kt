/*
 * USB device exception whose message names the device that lacks a granted permission.
 */
package com.daltanor.bianca.error

class PermissionException(deviceName: String) :   UsbDeviceException("Permission not granted for $deviceName")
