/*
 * Fills six dependencies into a HapticFragment. The constructor and create only keep the
 * providers, and no value is fetched until injectMembers. injectMembers then takes one value from
 * each provider and writes it through a static setter. The analytics manager goes through
 * BaseFragment_MembersInjector because that field belongs to BaseFragment, while the other five
 * have setters here. Each setter writes a single field, so tests or other code can set one
 * dependency alone.
 */
package com.daltanor.bianca.ui.settings.haptic;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class HapticFragment_MembersInjector implements MembersInjector<HapticFragment> {
  /**
   * Used only through BaseFragment_MembersInjector, since the analytics field is declared on
   * BaseFragment.
   */
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the CoroutineScope bound under the GlobalCoroutineScope qualifier, matching the
   * annotation on injectGlobalScope.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

  /**
   * Parameter order must match create's and the call that builds this injector; swapping two
   * providers of the same type would not be caught by the compiler.
   */
  public HapticFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.estherConnectionHelperProvider = estherConnectionHelperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
  }

  public static MembersInjector<HapticFragment> create(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<EstherDeviceConnectionHelper> estherConnectionHelperProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider) {
    return new HapticFragment_MembersInjector(analyticsManagerProvider, globalScopeProvider, controllerManagerProvider, estherConnectionHelperProvider, deviceManagerProvider, wirelessDeviceManagerProvider);
  }

  @Override
  public void injectMembers(HapticFragment instance) {
    // Base-class field first, then HapticFragment's own; every get runs on each injection, so
    // unscoped bindings yield new objects per fragment.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectGlobalScope(instance, globalScopeProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectEstherConnectionHelper(instance, estherConnectionHelperProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectWirelessDeviceManager(instance, wirelessDeviceManagerProvider.get());
  }

  /**
   * The qualifier says which CoroutineScope binding fills this field; without it an unqualified
   * scope would be required.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(HapticFragment instance, CoroutineScope globalScope) {
    // Direct field writes like this one require the HapticFragment fields to be visible in this
    // package.
    instance.globalScope = globalScope;
  }

  public static void injectControllerManager(HapticFragment instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectEstherConnectionHelper(HapticFragment instance,
      EstherDeviceConnectionHelper estherConnectionHelper) {
    instance.estherConnectionHelper = estherConnectionHelper;
  }

  public static void injectDeviceManager(HapticFragment instance, IDeviceManager deviceManager) {
    // Writes whatever the provider returned; no null check is made here.
    instance.deviceManager = deviceManager;
  }

  public static void injectWirelessDeviceManager(HapticFragment instance,
      IWirelessDeviceManager wirelessDeviceManager) {
    // Last of the five setters for HapticFragment's own fields; a new field needs a provider,
    // constructor parameter, setter and call in injectMembers.
    instance.wirelessDeviceManager = wirelessDeviceManager;
  }
}
