/*
 * Contract the component implements to inject a MultiPermissionsActivity.
 */
package com.daltanor.bianca.ui.permissions;

public interface MultiPermissionsActivity_GeneratedInjector {
    void injectMultiPermissionsActivity(MultiPermissionsActivity multiPermissionsActivity);
}
