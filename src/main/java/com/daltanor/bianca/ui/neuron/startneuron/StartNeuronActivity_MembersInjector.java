/*
 * Dagger members injector that fills four StartNeuronActivity fields from providers: the IO
 * dispatcher, a global coroutine scope, the input mode manager and the package launch manager.
 * injectMembers(Object) casts its argument and forwards it to the typed overload. That overload
 * pulls each provider once and assigns the values through the static setters, in that order. The
 * setters can also be called directly to set a single field.
 */
package com.daltanor.bianca.ui.neuron.startneuron;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.model.IInputModeManager;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StartNeuronActivity_MembersInjector implements MembersInjector {
  private final Provider ioDispatcherProvider;

  private final Provider globalScopeProvider;

  private final Provider inputModeManagerProvider;

  private final Provider packageLaunchManagerProvider;

  public StartNeuronActivity_MembersInjector(Provider ioDispatcherProvider,
      Provider globalScopeProvider, Provider inputModeManagerProvider,
      Provider packageLaunchManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
  }

  public static MembersInjector create(
      Provider ioDispatcherProvider, Provider globalScopeProvider,
      Provider inputModeManagerProvider,
      Provider packageLaunchManagerProvider) {
    return new StartNeuronActivity_MembersInjector(ioDispatcherProvider, globalScopeProvider, inputModeManagerProvider, packageLaunchManagerProvider);
  }

  public void injectMembers(Object instance) {
    // An argument that is not a StartNeuronActivity fails here with ClassCastException.
    injectMembers((StartNeuronActivity) instance);
  }

  public void injectMembers(StartNeuronActivity instance) {
    // Fields are written directly from this class, so they must stay non-private and in this
    // package; each call fetches fresh values from the providers.
    injectIoDispatcher(instance, (CoroutineDispatcher) ioDispatcherProvider.get());
    injectGlobalScope(instance, (CoroutineScope) globalScopeProvider.get());
    injectInputModeManager(instance, (IInputModeManager) inputModeManagerProvider.get());
    injectPackageLaunchManager(instance, (IPackageLaunchManager) packageLaunchManagerProvider.get());
  }

  /**
   * The qualifier on this setter matches the qualified CoroutineDispatcher binding that goes into
   * this field.
   */
  @IoDispatcher
  public static void injectIoDispatcher(StartNeuronActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @GlobalCoroutineScope
  public static void injectGlobalScope(StartNeuronActivity instance, CoroutineScope globalScope) {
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
