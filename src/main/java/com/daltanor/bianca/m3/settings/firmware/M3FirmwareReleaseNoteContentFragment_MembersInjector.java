/*
 * Fills the two injected fields of M3FirmwareReleaseNoteContentFragment from providers. The
 * constructor and create only store the providers, so nothing is fetched until injectMembers runs;
 * each call then pulls one IAnalyticsManager and one IControllerManager and hands them to their
 * setters.
 */
package com.daltanor.bianca.m3.settings.firmware;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3FirmwareReleaseNoteContentFragment_MembersInjector implements MembersInjector<M3FirmwareReleaseNoteContentFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public M3FirmwareReleaseNoteContentFragment_MembersInjector(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3FirmwareReleaseNoteContentFragment> create(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3FirmwareReleaseNoteContentFragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3FirmwareReleaseNoteContentFragment instance) {
    // The analytics manager is set through BaseFragment_MembersInjector, the setter also used by
    // the list fragment's injector, and the controller manager is set here right after.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  /**
   * Static so a caller can set the field with a value it already holds; the write has no checks,
   * so null is stored as is.
   */
  public static void injectControllerManager(M3FirmwareReleaseNoteContentFragment instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }
}
