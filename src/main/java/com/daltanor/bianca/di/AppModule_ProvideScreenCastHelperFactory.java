/*
 * Supplies the ScreenCastHelper: get() fetches the context, the global scope, the controller
 * manager, the package launch manager and the media projection helper from their Providers. It
 * passes them, in that order, to AppModule.provideScreenCastHelper through the static method.
 * Every get() repeats the fetch and the AppModule call, so the factory keeps no instance. The
 * package launch manager it takes has the same type that
 * AppModule_ProvidePackageLaunchManagerFactory returns.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.record.ScreenCastHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideScreenCastHelperFactory implements Factory<ScreenCastHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  /**
   * Each Provider here is called once per get(), so a dependency that is built on demand is built
   * again for every ScreenCastHelper.
   */
  private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

  private final Provider<IMediaProjectionHelper> mediaProjectionHelperProvider;

  public AppModule_ProvideScreenCastHelperFactory(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IMediaProjectionHelper> mediaProjectionHelperProvider) {
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.mediaProjectionHelperProvider = mediaProjectionHelperProvider;
  }

  @Override
  public ScreenCastHelper get() {
    // The five arguments are fetched left to right in field order, with context and scope first,
    // matching the static method's parameters.
    return provideScreenCastHelper(contextProvider.get(), globalScopeProvider.get(), controllerManagerProvider.get(), packageLaunchManagerProvider.get(), mediaProjectionHelperProvider.get());
  }

  public static AppModule_ProvideScreenCastHelperFactory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> globalScopeProvider, Provider<IControllerManager> controllerManagerProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IMediaProjectionHelper> mediaProjectionHelperProvider) {
    // Makes a new factory per call, bound to the given Providers without invoking them.
    return new AppModule_ProvideScreenCastHelperFactory(contextProvider, globalScopeProvider, controllerManagerProvider, packageLaunchManagerProvider, mediaProjectionHelperProvider);
  }

  /**
   * Static variant taking plain instances in the same order as AppModule.provideScreenCastHelper.
   * The helper goes through checkNotNullFromProvides before it is returned.
   */
  public static ScreenCastHelper provideScreenCastHelper(Context context, CoroutineScope globalScope,
      IControllerManager controllerManager, IPackageLaunchManager packageLaunchManager,
      IMediaProjectionHelper mediaProjectionHelper) {
    ScreenCastHelper screenCastHelper = AppModule.INSTANCE.provideScreenCastHelper(context, globalScope, controllerManager, packageLaunchManager, mediaProjectionHelper);
    Preconditions.checkNotNullFromProvides(screenCastHelper);
    return screenCastHelper;
  }
}
