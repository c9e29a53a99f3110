/*
 * Builds an ERMModeHelper by pairing three Providers with a static module call. get() resolves the
 * context, the global CoroutineScope and the controller manager, then hands them to
 * provideERMModeHelper, which asks DataSourceModule.INSTANCE for the helper. Only the providers
 * are stored, so every get() yields whatever the module returns for freshly resolved values.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.services.ERMModeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideERMModeHelperFactory implements Factory<ERMModeHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public DataSourceModule_ProvideERMModeHelperFactory(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public ERMModeHelper get() {
    // The three providers are resolved left to right, in parameter order, each time get() runs; a
    // provider that throws stops the build before the module is reached.
    return provideERMModeHelper(contextProvider.get(), globalScopeProvider.get(), controllerManagerProvider.get());
  }

  public static DataSourceModule_ProvideERMModeHelperFactory create(
      Provider<Context> contextProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new DataSourceModule_ProvideERMModeHelperFactory(contextProvider, globalScopeProvider, controllerManagerProvider);
  }

  /**
   * Static so callers that already hold resolved values can skip the providers. The module result
   * is passed to checkNotNullFromProvides before it is returned.
   */
  public static ERMModeHelper provideERMModeHelper(Context context, CoroutineScope globalScope,
      IControllerManager controllerManager) {
    ERMModeHelper helper = DataSourceModule.INSTANCE.provideERMModeHelper(context, globalScope, controllerManager);
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
