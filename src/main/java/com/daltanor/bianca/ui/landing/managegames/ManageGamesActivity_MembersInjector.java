/*
 * Sets four fields on ManageGamesActivity from providers: the package launch manager, controller
 * manager, input mode manager and a global CoroutineScope. injectMembers asks each provider once
 * per call, in that fixed order, and passes each value to a static setter. The setters are static
 * so that a single field can be assigned without a MembersInjector instance. create stores the
 * providers and calls none of them.
 */
package com.daltanor.bianca.ui.landing.managegames;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ManageGamesActivity_MembersInjector implements MembersInjector<ManageGamesActivity> {
  private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IInputModeManager> inputModeManagerProvider;

  /**
   * Its binding is chosen through the GlobalCoroutineScope qualifier placed on injectGlobalScope.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  public ManageGamesActivity_MembersInjector(
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  public static MembersInjector<ManageGamesActivity> create(
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    return new ManageGamesActivity_MembersInjector(packageLaunchManagerProvider, controllerManagerProvider, inputModeManagerProvider, globalScopeProvider);
  }

  @Override
  public void injectMembers(ManageGamesActivity instance) {
    // A provider that throws leaves the earlier fields assigned and the later ones unset, since
    // the steps run one by one.
    injectPackageLaunchManager(instance, packageLaunchManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectInputModeManager(instance, inputModeManagerProvider.get());
    injectGlobalScope(instance, globalScopeProvider.get());
  }

  /**
   * A plain field assignment, so the field needs package visibility; a repeated call overwrites
   * it.
   */
  public static void injectPackageLaunchManager(ManageGamesActivity instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }

  public static void injectControllerManager(ManageGamesActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectInputModeManager(ManageGamesActivity instance,
      IInputModeManager inputModeManager) {
    instance.inputModeManager = inputModeManager;
  }

  /**
   * The qualifier tells Dagger to supply the global CoroutineScope and not some other
   * CoroutineScope binding.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(ManageGamesActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }
}
