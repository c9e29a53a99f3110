/*
 * Creates an AppInstallRepository from a Context supplied by an injected provider. create only
 * wraps the provider. get asks the provider for the context on every call and hands it to
 * newInstance, which a caller that already holds a context can also use directly.
 */
package com.daltanor.bianca.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInstallRepository_Factory implements Factory<AppInstallRepository> {
  private final Provider<Context> appContextProvider;

  public AppInstallRepository_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppInstallRepository get() {
    return newInstance(appContextProvider.get());
  }

  public static AppInstallRepository_Factory create(Provider<Context> appContextProvider) {
    return new AppInstallRepository_Factory(appContextProvider);
  }

  public static AppInstallRepository newInstance(Context appContext) {
    return new AppInstallRepository(appContext);
  }
}
