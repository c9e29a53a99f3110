/*
 * Declares the single call that fills a PermissionActivity's injected fields.
 */
package com.daltanor.bianca.ui.permission;

public interface PermissionActivity_GeneratedInjector {
  void injectPermissionActivity(PermissionActivity permissionActivity);
}
