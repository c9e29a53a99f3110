/*
 * Supplies the IAnalyticsManager by fetching seven dependencies from their Providers: the
 * controller manager, the wireless device manager, an IO dispatcher, the global scope, an
 * exception handler, the application context and the big data manager. It passes them to
 * AppModule.providesAnalyticsManager through the static method. The factory only stores Providers,
 * so each get() fetches all seven again and calls AppModule again. The IAnalyticsManager it yields
 * has the type that AppModule_ProvidePackageLaunchManagerFactory takes as its analytics
 * dependency.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.bigdata.IBigDataManager;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IWirelessDeviceManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesAnalyticsManagerFactory implements Factory<IAnalyticsManager> {
  /**
   * The seven Provider fields are final and set once in the constructor. None is null-checked, so
   * a null one fails only when get() runs.
   */
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider;

  /**
   * The dispatcher, the scope and the handler come from three independent Providers. Nothing in
   * this class ties the scope to the dispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<IBigDataManager> bigDataManagerProvider;

  public AppModule_ProvidesAnalyticsManagerFactory(Provider<IControllerManager> controllerManagerProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> appContextProvider,
      Provider<IBigDataManager> bigDataManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.wirelessDeviceManagerProvider = wirelessDeviceManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.appContextProvider = appContextProvider;
    this.bigDataManagerProvider = bigDataManagerProvider;
  }

  @Override
  public IAnalyticsManager get() {
    // Java evaluates these calls left to right, so the controller manager is fetched first and the
    // big data manager last. All seven parameter types differ, so a swapped argument fails to
    // compile rather than passing the wrong object.
    return providesAnalyticsManager(controllerManagerProvider.get(), wirelessDeviceManagerProvider.get(), ioDispatcherProvider.get(), globalScopeProvider.get(), onUnexpectedErrorProvider.get(), appContextProvider.get(), bigDataManagerProvider.get());
  }

  public static AppModule_ProvidesAnalyticsManagerFactory create(
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IWirelessDeviceManager> wirelessDeviceManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineScope> globalScopeProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider, Provider<Context> appContextProvider,
      Provider<IBigDataManager> bigDataManagerProvider) {
    // Makes a new factory per call, holding the given Providers without invoking them.
    return new AppModule_ProvidesAnalyticsManagerFactory(controllerManagerProvider, wirelessDeviceManagerProvider, ioDispatcherProvider, globalScopeProvider, onUnexpectedErrorProvider, appContextProvider, bigDataManagerProvider);
  }

  /**
   * Static variant for callers holding the dependencies directly. The manager goes through checkNotNullFromProvides
   * before it is returned.
   */
  public static IAnalyticsManager providesAnalyticsManager(
      IControllerManager controllerManager, IWirelessDeviceManager wirelessDeviceManager,
      CoroutineDispatcher ioDispatcher, CoroutineScope globalScope, CoroutineExceptionHandler onUnexpectedError,
      Context appContext, IBigDataManager bigDataManager) {
    IAnalyticsManager analyticsManager = AppModule.INSTANCE.providesAnalyticsManager(controllerManager, wirelessDeviceManager, ioDispatcher, globalScope, onUnexpectedError, appContext, bigDataManager);
    Preconditions.checkNotNullFromProvides(analyticsManager);
    return analyticsManager;
  }
}
