/*
 * Fills seven fields of the controller foreground service from seven providers. The constructor or
 * the static create factory stores the providers, and injectMembers pulls one value from each and
 * hands it to a static setter that assigns the matching field. Two of the values, the coroutine
 * exception handler and the coroutine scope, carry qualifiers on their setters that name which
 * binding of that type is meant. Each setter writes only its own field, so any one can be called
 * alone to replace a single dependency.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.manager.AIDLManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.services.AudioHapticsForegroundAppMonitorHelper;
import com.daltanor.bianca.services.ControllerHelper;

import dagger.MembersInjector;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class ControllerForegroundService_MembersInjector implements MembersInjector<ControllerForegroundService> {
  /**
   * Providers are final and read only in injectMembers, and nothing here keeps what get returns.
   */
  private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  /**
   * Yields the CoroutineExceptionHandler for onUnexpectedError; the UnexpectedExceptionHandler
   * qualifier on its setter selects the binding.
   */
  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<AudioHapticsForegroundAppMonitorHelper> audioHapticsHelperProvider;

  private final Provider<ControllerHelper> controllerHelperProvider;

  private final Provider<AIDLManager> aidlManagerProvider;

  /**
   * The CoroutineExceptionHandler and CoroutineScope providers are told apart only by the qualifiers on their setters below, so their
   * argument positions must not be swapped.
   */
  public ControllerForegroundService_MembersInjector(
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<AudioHapticsForegroundAppMonitorHelper> audioHapticsHelperProvider,
      Provider<ControllerHelper> controllerHelperProvider,
      Provider<AIDLManager> aidlManagerProvider) {
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.audioHapticsHelperProvider = audioHapticsHelperProvider;
    this.controllerHelperProvider = controllerHelperProvider;
    this.aidlManagerProvider = aidlManagerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor, and returns the injector typed
   * only as MembersInjector.
   */
  public static MembersInjector<ControllerForegroundService> create(
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<AudioHapticsForegroundAppMonitorHelper> audioHapticsHelperProvider,
      Provider<ControllerHelper> controllerHelperProvider,
      Provider<AIDLManager> aidlManagerProvider) {
    return new ControllerForegroundService_MembersInjector(packageLaunchManagerProvider, controllerManagerProvider, onUnexpectedErrorProvider, globalScopeProvider, audioHapticsHelperProvider, controllerHelperProvider, aidlManagerProvider);
  }

  /**
   * The seven get calls run in declaration order, each directly before its setter. A provider that
   * throws leaves the earlier fields set and the later ones unchanged. Repeating the call on the
   * same service asks every provider again and overwrites all seven fields.
   */
  @Override
  public void injectMembers(ControllerForegroundService instance) {
    injectPackageLaunchManager(instance, packageLaunchManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectOnUnexpectedError(instance, onUnexpectedErrorProvider.get());
    injectGlobalScope(instance, globalScopeProvider.get());
    injectAudioHapticsHelper(instance, audioHapticsHelperProvider.get());
    injectControllerHelper(instance, controllerHelperProvider.get());
    injectAidlManager(instance, aidlManagerProvider.get());
  }

  public static void injectPackageLaunchManager(ControllerForegroundService instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }

  public static void injectControllerManager(ControllerForegroundService instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  /**
   * This qualifier names the handler binding that onUnexpectedErrorProvider feeds in.
   */
  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(ControllerForegroundService instance,
      CoroutineExceptionHandler onUnexpectedError) {
    instance.onUnexpectedError = onUnexpectedError;
  }

  /**
   * This qualifier names the global scope binding that globalScopeProvider supplies.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(ControllerForegroundService instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectAudioHapticsHelper(ControllerForegroundService instance,
      AudioHapticsForegroundAppMonitorHelper audioHapticsHelper) {
    instance.audioHapticsHelper = audioHapticsHelper;
  }

  public static void injectControllerHelper(ControllerForegroundService instance,
      ControllerHelper controllerHelper) {
    instance.controllerHelper = controllerHelper;
  }

  /**
   * These are plain field writes with no null check, so null arguments are stored as given.
   */
  public static void injectAidlManager(ControllerForegroundService instance,
      AIDLManager aidlManager) {
    instance.aidlManager = aidlManager;
  }
}
