/*
 * Supplies the IXboxGameLauncher by fetching the global scope, the controller manager and the
 * input mode manager from their Providers on each get(). It passes them to
 * AppModule.provideXboxGameLauncher through the static method. The factory stores nothing but the
 * three Providers, so every get() makes a fresh AppModule call, and whether that yields a new
 * launcher is up to AppModule.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.IXboxGameLauncher;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideXboxGameLauncherFactory implements Factory<IXboxGameLauncher> {
  /**
   * The scope Provider is asked on every get(), so the launcher receives whatever scope that
   * Provider returns at that moment.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IInputModeManager> inputModeManagerProvider;

  public AppModule_ProvideXboxGameLauncherFactory(Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
  }

  @Override
  public IXboxGameLauncher get() {
    // The Provider order matches the parameter order of provideXboxGameLauncher: scope, controller
    // manager, input mode manager.
    return provideXboxGameLauncher(globalScopeProvider.get(), controllerManagerProvider.get(), inputModeManagerProvider.get());
  }

  public static AppModule_ProvideXboxGameLauncherFactory create(Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider) {
    // Each create call makes a separate factory.
    return new AppModule_ProvideXboxGameLauncherFactory(globalScopeProvider, controllerManagerProvider, inputModeManagerProvider);
  }

  /**
   * The three arguments have distinct types, so reordering them fails to compile rather than
   * miswiring. The launcher goes through checkNotNullFromProvides before it is returned.
   */
  public static IXboxGameLauncher provideXboxGameLauncher(CoroutineScope globalScope,
      IControllerManager controllerManager, IInputModeManager inputModeManager) {
    IXboxGameLauncher launcher = AppModule.INSTANCE.provideXboxGameLauncher(globalScope, controllerManager, inputModeManager);
    Preconditions.checkNotNullFromProvides(launcher);
    return launcher;
  }
}
