/*
 * Builds the app install repository from the application context. The constructor captures the
 * context provider, and each get() reads it and passes the context to the static method, which
 * calls the module and checks the result for null.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.repository.inter.IAppInstallRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAppInstallRepositoryFactory implements Factory {
  private final Provider appContextProvider;

  public DataSourceModule_ProvideAppInstallRepositoryFactory(Provider appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public IAppInstallRepository get() {
    // The raw Provider yields Object, so this cast throws ClassCastException if the bound value is
    // not a Context.
    return provideAppInstallRepository((Context) appContextProvider.get());
  }

  public static DataSourceModule_ProvideAppInstallRepositoryFactory create(
      Provider appContextProvider) {
    // This factory holds a dependency, so create() builds a new instance on every call instead of
    // sharing one.
    return new DataSourceModule_ProvideAppInstallRepositoryFactory(appContextProvider);
  }

  public static IAppInstallRepository provideAppInstallRepository(Context appContext) {
    IAppInstallRepository repository = DataSourceModule.INSTANCE.provideAppInstallRepository(appContext);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
