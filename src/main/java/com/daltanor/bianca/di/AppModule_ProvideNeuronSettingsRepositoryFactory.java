/*
 * Wraps a single Provider of INeuronSettingsHelper. On each get it passes the resolved helper to
 * AppModule.INSTANCE.provideNeuronSettingsRepository and rejects a null result.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.repository.INeuronSettingsHelper;
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNeuronSettingsRepositoryFactory implements Factory {
  private final Provider helperProvider;

  public AppModule_ProvideNeuronSettingsRepositoryFactory(Provider helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public INeuronSettingsRepository get() {
    // The cast fails with a ClassCastException if the Provider yields anything other than an
    // INeuronSettingsHelper.
    return provideNeuronSettingsRepository((INeuronSettingsHelper) helperProvider.get());
  }

  public static AppModule_ProvideNeuronSettingsRepositoryFactory create(Provider helperProvider) {
    return new AppModule_ProvideNeuronSettingsRepositoryFactory(helperProvider);
  }

  public static INeuronSettingsRepository provideNeuronSettingsRepository(
      INeuronSettingsHelper helper) {
    INeuronSettingsRepository repository = AppModule.INSTANCE.provideNeuronSettingsRepository(helper);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
