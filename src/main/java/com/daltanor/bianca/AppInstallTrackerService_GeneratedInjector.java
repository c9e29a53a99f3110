/*
 * Lets a component set the tracker service's injected fields.
 */
package com.daltanor.bianca;

public interface AppInstallTrackerService_GeneratedInjector {
    void injectAppInstallTrackerService(AppInstallTrackerService appInstallTrackerService);
}
