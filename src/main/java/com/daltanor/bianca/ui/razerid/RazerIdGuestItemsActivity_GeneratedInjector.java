/*
 * Contract the component implements to inject a RazerIdGuestItemsActivity.
 */
package com.daltanor.bianca.ui.razerid;

public interface RazerIdGuestItemsActivity_GeneratedInjector {
    void injectRazerIdGuestItemsActivity(RazerIdGuestItemsActivity razerIdGuestItemsActivity);
}
