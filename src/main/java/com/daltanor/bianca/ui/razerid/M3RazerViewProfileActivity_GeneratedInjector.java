/*
 * Contract the component implements to inject an M3RazerViewProfileActivity.
 */
package com.daltanor.bianca.ui.razerid;

public interface M3RazerViewProfileActivity_GeneratedInjector {
    void injectM3RazerViewProfileActivity(M3RazerViewProfileActivity m3RazerViewProfileActivity);
}
