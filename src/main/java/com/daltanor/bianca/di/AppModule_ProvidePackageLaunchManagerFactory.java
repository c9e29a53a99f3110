/*
 * Builds the package launch manager by pulling nine dependencies from their Providers and passing
 * them to AppModule.providePackageLaunchManager. The constructor and create only store the
 * Providers, and nothing is fetched until get() runs. Each get() fetches all nine again and calls
 * AppModule again, so any reuse of instances comes from the Providers or the module, never from
 * this class. Both get() and direct callers end in the static providePackageLaunchManager, where a
 * null result is turned into a NullPointerException.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.services.ERMModeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePackageLaunchManagerFactory implements Factory<IPackageLaunchManager> {
  private final Provider<CoroutineExceptionHandler> exceptionHandlerProvider;

  /**
   * mainProvider and ioProvider are both Provider<CoroutineDispatcher>, so swapping them in the
   * constructor, create or get still compiles. Only their position in the argument list keeps the
   * main and io dispatchers apart.
   */
  private final Provider<CoroutineDispatcher> mainProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IInputModeManager> inputModeManagerProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IOverlayHud> overlayHudProvider;

  private final Provider<IHapticsManager> hapticsManagerProvider;

  private final Provider<ERMModeHelper> ermModeHelperProvider;

  public AppModule_ProvidePackageLaunchManagerFactory(
      Provider<CoroutineExceptionHandler> exceptionHandlerProvider, Provider<CoroutineDispatcher> mainProvider,
      Provider<CoroutineDispatcher> ioProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider, Provider<IOverlayHud> overlayHudProvider,
      Provider<IHapticsManager> hapticsManagerProvider, Provider<ERMModeHelper> ermModeHelperProvider) {
    // No null checks are made here, so a null Provider is only noticed when get() calls it.
    this.exceptionHandlerProvider = exceptionHandlerProvider;
    this.mainProvider = mainProvider;
    this.ioProvider = ioProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.overlayHudProvider = overlayHudProvider;
    this.hapticsManagerProvider = hapticsManagerProvider;
    this.ermModeHelperProvider = ermModeHelperProvider;
  }

  @Override
  public IPackageLaunchManager get() {
    // Java evaluates arguments left to right, so the Providers are asked in field order, from the
    // exception handler first to the ERM helper last. Each position must match the parameter order
    // of providePackageLaunchManager.
    return providePackageLaunchManager(exceptionHandlerProvider.get(), mainProvider.get(), ioProvider.get(), controllerManagerProvider.get(), inputModeManagerProvider.get(), analyticsManagerProvider.get(), overlayHudProvider.get(), hapticsManagerProvider.get(), ermModeHelperProvider.get());
  }

  public static AppModule_ProvidePackageLaunchManagerFactory create(
      Provider<CoroutineExceptionHandler> exceptionHandlerProvider, Provider<CoroutineDispatcher> mainProvider,
      Provider<CoroutineDispatcher> ioProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider, Provider<IOverlayHud> overlayHudProvider,
      Provider<IHapticsManager> hapticsManagerProvider, Provider<ERMModeHelper> ermModeHelperProvider) {
    // Returns a new factory on every call. There is no shared instance as in the factories without
    // dependencies, because each factory is bound to its own Providers.
    return new AppModule_ProvidePackageLaunchManagerFactory(exceptionHandlerProvider, mainProvider, ioProvider, controllerManagerProvider, inputModeManagerProvider, analyticsManagerProvider, overlayHudProvider, hapticsManagerProvider, ermModeHelperProvider);
  }

  public static IPackageLaunchManager providePackageLaunchManager(
      CoroutineExceptionHandler exceptionHandler, CoroutineDispatcher main, CoroutineDispatcher io,
      IControllerManager controllerManager, IInputModeManager inputModeManager,
      IAnalyticsManager analyticsManager, IOverlayHud overlayHud, IHapticsManager hapticsManager,
      ERMModeHelper ermModeHelper) {
    // Static entry point for callers that already hold plain instances and need no Provider
    // wrappers. The result goes through checkNotNullFromProvides before it is returned.
    IPackageLaunchManager packageLaunchManager = AppModule.INSTANCE.providePackageLaunchManager(exceptionHandler, main, io, controllerManager, inputModeManager, analyticsManager, overlayHud, hapticsManager, ermModeHelper);
    // Throws a NullPointerException if AppModule returned null, so callers of get() never receive
    // null.
    Preconditions.checkNotNullFromProvides(packageLaunchManager);
    return packageLaunchManager;
  }
}
