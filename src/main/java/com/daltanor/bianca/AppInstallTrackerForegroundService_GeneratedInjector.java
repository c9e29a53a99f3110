/*
 * Declares one void method that takes an AppInstallTrackerForegroundService instance.
 */
package com.daltanor.bianca;

public interface AppInstallTrackerForegroundService_GeneratedInjector {
  void injectAppInstallTrackerForegroundService(
      AppInstallTrackerForegroundService appInstallTrackerForegroundService);
}
