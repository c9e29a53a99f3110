/*
 * Declares the single call that fills a RequestUsbDevicePermissionActivity's injected fields.
 */
package com.daltanor.bianca.ui.permission;

public interface RequestUsbDevicePermissionActivity_GeneratedInjector {
  void injectRequestUsbDevicePermissionActivity(
      RequestUsbDevicePermissionActivity requestUsbDevicePermissionActivity);
}
