/*
 * Assembles the big data manager from nine dependencies: the app context, an IO dispatcher, a
 * coroutine exception handler, a generic API, an id manager, a controller manager, a public IP
 * address service, a local config manager and an event record DAO. Each dependency arrives as a
 * Provider captured at construction. get() resolves all nine and passes them to the static method,
 * which calls the module and rejects a null manager. Nothing is cached, so each get() re-resolves
 * the providers and asks the module for a new manager.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.bigdata.IBigDataManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.database.dao.KinesisEventRecordDao;
import com.daltanor.bianca.neuron.discovery.publicip.IPublicIPAddressService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideBigDataManagerFactory implements Factory {
  private final Provider appContextProvider;

  private final Provider ioDispatcherProvider;

  private final Provider exceptionHandlerProvider;

  private final Provider genericApiProvider;

  private final Provider razerIdManagerProvider;

  private final Provider controllerManagerProvider;

  private final Provider publicIPAddressServiceProvider;

  private final Provider localConfigManagerProvider;

  private final Provider kinesisEventRecordDaoProvider;

  /**
   * The nine parameters are stored in the same order as the static method's arguments. create()
   * and the constructor must keep that order, because the providers are raw and swapping two of
   * them would fail only at the cast in get().
   */
  public DataSourceModule_ProvideBigDataManagerFactory(Provider appContextProvider,
      Provider ioDispatcherProvider, Provider exceptionHandlerProvider, Provider genericApiProvider,
      Provider razerIdManagerProvider, Provider controllerManagerProvider,
      Provider publicIPAddressServiceProvider, Provider localConfigManagerProvider,
      Provider kinesisEventRecordDaoProvider) {
    this.appContextProvider = appContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.exceptionHandlerProvider = exceptionHandlerProvider;
    this.genericApiProvider = genericApiProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.publicIPAddressServiceProvider = publicIPAddressServiceProvider;
    this.localConfigManagerProvider = localConfigManagerProvider;
    this.kinesisEventRecordDaoProvider = kinesisEventRecordDaoProvider;
  }

  @Override
  public IBigDataManager get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, context
    // first and event record DAO last. If one provider throws, the remaining ones are not resolved
    // and no manager is built.
    return provideBigDataManager((Context) appContextProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get(), (CoroutineExceptionHandler) exceptionHandlerProvider.get(), (GenericApi) genericApiProvider.get(), (IRazerIdManager) razerIdManagerProvider.get(), (IControllerManager) controllerManagerProvider.get(), (IPublicIPAddressService) publicIPAddressServiceProvider.get(), (ILocalConfigManager) localConfigManagerProvider.get(), (KinesisEventRecordDao) kinesisEventRecordDaoProvider.get());
  }

  public static DataSourceModule_ProvideBigDataManagerFactory create(Provider appContextProvider,
      Provider ioDispatcherProvider, Provider exceptionHandlerProvider, Provider genericApiProvider,
      Provider razerIdManagerProvider, Provider controllerManagerProvider,
      Provider publicIPAddressServiceProvider, Provider localConfigManagerProvider,
      Provider kinesisEventRecordDaoProvider) {
    return new DataSourceModule_ProvideBigDataManagerFactory(appContextProvider, ioDispatcherProvider, exceptionHandlerProvider, genericApiProvider, razerIdManagerProvider, controllerManagerProvider, publicIPAddressServiceProvider, localConfigManagerProvider, kinesisEventRecordDaoProvider);
  }

  public static IBigDataManager provideBigDataManager(Context appContext,
      CoroutineDispatcher ioDispatcher, CoroutineExceptionHandler exceptionHandler,
      GenericApi genericApi, IRazerIdManager razerIdManager,
      IControllerManager controllerManager,
      IPublicIPAddressService publicIPAddressService,
      ILocalConfigManager localConfigManager, KinesisEventRecordDao kinesisEventRecordDao) {
    IBigDataManager manager = DataSourceModule.INSTANCE.provideBigDataManager(appContext, ioDispatcher, exceptionHandler, genericApi, razerIdManager, controllerManager, publicIPAddressService, localConfigManager, kinesisEventRecordDao);
    // Throws NullPointerException if the module returns null, so callers of get() never receive a
    // null manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
