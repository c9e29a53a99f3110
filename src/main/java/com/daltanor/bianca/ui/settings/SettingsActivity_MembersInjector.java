/*
 * Fills five fields of a SettingsActivity: a device connection helper, a controller manager, an
 * input mode manager, a coroutine scope and a device manager. Each field has its own provider,
 * held from construction, and its own static setter. injectMembers asks every provider once per
 * call and passes each value to the matching setter. The static setters let a caller that already
 * holds a value set a single field without the providers.
 */
package com.daltanor.bianca.ui.settings;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.services.EstherDeviceConnectionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<EstherDeviceConnectionHelper> connectionHelperProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IInputModeManager> inputModeManagerProvider;

  /**
   * Supplies the CoroutineScope that injectGlobalScope assigns to the activity's globalScope
   * field.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  public SettingsActivity_MembersInjector(Provider<EstherDeviceConnectionHelper> connectionHelperProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IDeviceManager> deviceManagerProvider) {
    this.connectionHelperProvider = connectionHelperProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<EstherDeviceConnectionHelper> connectionHelperProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IDeviceManager> deviceManagerProvider) {
    return new SettingsActivity_MembersInjector(connectionHelperProvider, controllerManagerProvider, inputModeManagerProvider, globalScopeProvider, deviceManagerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Fields are set in a fixed order, connection helper first and device manager last; a provider
    // that throws leaves the fields after it unset for that call.
    injectConnectionHelper(instance, connectionHelperProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectInputModeManager(instance, inputModeManagerProvider.get());
    injectGlobalScope(instance, globalScopeProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectConnectionHelper(SettingsActivity instance,
      EstherDeviceConnectionHelper connectionHelper) {
    // This is a direct assignment, so each target field must be visible within this package, and
    // nulls are stored as given.
    instance.connectionHelper = connectionHelper;
  }

  public static void injectControllerManager(SettingsActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectInputModeManager(SettingsActivity instance,
      IInputModeManager inputModeManager) {
    instance.inputModeManager = inputModeManager;
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(SettingsActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectDeviceManager(SettingsActivity instance, IDeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }
}
