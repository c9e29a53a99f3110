/*
 * Builds an INeuronStreamSettingRepository from a Context, a CoroutineScope and an
 * INeuronSettingsHelper. The three Providers are resolved on each get and forwarded through the
 * static method to AppModule.INSTANCE, whose result must not be null. It shares the helper type
 * with AppModule_ProvideNeuronSettingsRepositoryFactory and the Context-plus-scope pair with
 * AppModule_ProvideNeuronSettingsHelperFactory.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.repository.INeuronSettingsHelper;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNeuronStreamSettingsRepositoryFactory implements Factory {
  private final Provider appContextProvider;

  private final Provider globalScopeProvider;

  private final Provider helperProvider;

  /**
   * Order is Context, scope, helper. All three are raw Providers, so a wrong order compiles and
   * only fails at the casts in get.
   */
  public AppModule_ProvideNeuronStreamSettingsRepositoryFactory(Provider appContextProvider,
      Provider globalScopeProvider, Provider helperProvider) {
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public INeuronStreamSettingRepository get() {
    // Asks each Provider once per call. The helper is resolved last, after the Context and scope.
    return provideNeuronStreamSettingsRepository((Context) appContextProvider.get(), (CoroutineScope) globalScopeProvider.get(), (INeuronSettingsHelper) helperProvider.get());
  }

  public static AppModule_ProvideNeuronStreamSettingsRepositoryFactory create(
      Provider appContextProvider, Provider globalScopeProvider, Provider helperProvider) {
    return new AppModule_ProvideNeuronStreamSettingsRepositoryFactory(appContextProvider, globalScopeProvider, helperProvider);
  }

  public static INeuronStreamSettingRepository provideNeuronStreamSettingsRepository(
      Context appContext, CoroutineScope globalScope, INeuronSettingsHelper helper) {
    INeuronStreamSettingRepository repository = AppModule.INSTANCE.provideNeuronStreamSettingsRepository(appContext, globalScope, helper);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
