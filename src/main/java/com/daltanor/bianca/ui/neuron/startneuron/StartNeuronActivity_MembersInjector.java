package com.daltanor.bianca.ui.neuron.startneuron;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.model.IInputModeManager;

import kotlinx.coroutines.a0;
import kotlinx.coroutines.d0;

/**
 * Each injectMembers call fetches a value from all four providers and assigns it straight to
 * StartNeuronActivity's fields.
 */
public final class StartNeuronActivity_MembersInjector implements dagger.b {
  private final javax.inject.a ioDispatcherProvider;

  private final javax.inject.a globalScopeProvider;

  private final javax.inject.a inputModeManagerProvider;

  private final javax.inject.a packageLaunchManagerProvider;

  /**
   * All four parameters share one type, so a swapped order compiles and fails only at the casts in
   * injectMembers.
   */
  public StartNeuronActivity_MembersInjector(javax.inject.a ioDispatcherProvider,
      javax.inject.a globalScopeProvider, javax.inject.a inputModeManagerProvider,
      javax.inject.a packageLaunchManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
  }

  public static dagger.b create(
      javax.inject.a ioDispatcherProvider, javax.inject.a globalScopeProvider,
      javax.inject.a inputModeManagerProvider,
      javax.inject.a packageLaunchManagerProvider) {
    return new StartNeuronActivity_MembersInjector(ioDispatcherProvider, globalScopeProvider, inputModeManagerProvider, packageLaunchManagerProvider);
  }

  /**
   * This is the untyped entry point. Any argument that is not a StartNeuronActivity throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((StartNeuronActivity) instance);
  }

  /**
   * Fields are set one after another. If a provider throws, the fields after it stay unassigned.
   */
  public void injectMembers(StartNeuronActivity instance) {
    injectIoDispatcher(instance, (a0) ioDispatcherProvider.get());
    injectGlobalScope(instance, (d0) globalScopeProvider.get());
    injectInputModeManager(instance, (IInputModeManager) inputModeManagerProvider.get());
    injectPackageLaunchManager(instance, (IPackageLaunchManager) packageLaunchManagerProvider.get());
  }

  @IoDispatcher
  public static void injectIoDispatcher(StartNeuronActivity instance, a0 ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(StartNeuronActivity instance, d0 globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectInputModeManager(StartNeuronActivity instance,
      IInputModeManager inputModeManager) {
    instance.inputModeManager = inputModeManager;
  }

  public static void injectPackageLaunchManager(StartNeuronActivity instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }
}
