/*
 * Supplies an INeuronSettingsHelper that AppModule.INSTANCE builds from a Context and a
 * CoroutineScope, both resolved from Providers on each get, and rejects a null result. The helper
 * type is the input that the two Neuron repository factories in this package cast for.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.repository.INeuronSettingsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNeuronSettingsHelperFactory implements Factory {
  private final Provider appContextProvider;

  private final Provider globalScopeProvider;

  public AppModule_ProvideNeuronSettingsHelperFactory(Provider appContextProvider,
      Provider globalScopeProvider) {
    this.appContextProvider = appContextProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public INeuronSettingsHelper get() {
    // Resolves the Context first, then the scope, on every call. No helper is kept between calls.
    return provideNeuronSettingsHelper((Context) appContextProvider.get(), (CoroutineScope) globalScopeProvider.get());
  }

  public static AppModule_ProvideNeuronSettingsHelperFactory create(Provider appContextProvider,
      Provider globalScopeProvider) {
    return new AppModule_ProvideNeuronSettingsHelperFactory(appContextProvider, globalScopeProvider);
  }

  public static INeuronSettingsHelper provideNeuronSettingsHelper(Context appContext,
      CoroutineScope globalScope) {
    INeuronSettingsHelper helper = AppModule.INSTANCE.provideNeuronSettingsHelper(appContext, globalScope);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
