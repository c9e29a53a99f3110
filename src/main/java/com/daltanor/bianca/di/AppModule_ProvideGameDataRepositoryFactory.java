/*
 * Supplies an IGameDataRepository built from nine dependencies, each drawn from its own Provider:
 * two DAOs, two local data sources, a Context, a CoroutineScope, two CoroutineDispatchers and a
 * config manager. get resolves and casts them, then passes them through the static
 * provideGameDataRepository to AppModule.INSTANCE and checks that the result is not null. Nothing
 * is cached here, so each get reaches every Provider again.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.model.database.dao.OverlayAppDao;
import com.daltanor.bianca.model.database.dao.UserAppDao;
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;
import com.daltanor.bianca.repository.datasource.PcAppLocalDataSource;
import com.daltanor.bianca.repository.inter.IGameDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGameDataRepositoryFactory implements Factory {
  private final Provider localDataSourceProvider;

  private final Provider userAppDaoProvider;

  private final Provider overlayAppDaoProvider;

  private final Provider pcAppDataSourceProvider;

  private final Provider contextProvider;

  private final Provider globalScopeProvider;

  private final Provider ioDispatcherProvider;

  /**
   * Both this field and ioDispatcherProvider are cast to CoroutineDispatcher. Swapping them in the
   * constructor call neither fails to compile nor throws at the cast, and the repository simply
   * receives the two dispatchers in reversed roles.
   */
  private final Provider defaultDispatcherProvider;

  private final Provider localConfigProvider;

  /**
   * The nine Providers must arrive in the order get uses them. A Provider holding the wrong type
   * surfaces as a ClassCastException on the first get, not here.
   */
  public AppModule_ProvideGameDataRepositoryFactory(Provider localDataSourceProvider,
      Provider userAppDaoProvider, Provider overlayAppDaoProvider, Provider pcAppDataSourceProvider,
      Provider contextProvider, Provider globalScopeProvider, Provider ioDispatcherProvider,
      Provider defaultDispatcherProvider, Provider localConfigProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.userAppDaoProvider = userAppDaoProvider;
    this.overlayAppDaoProvider = overlayAppDaoProvider;
    this.pcAppDataSourceProvider = pcAppDataSourceProvider;
    this.contextProvider = contextProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public IGameDataRepository get() {
    // Example: if the io and default dispatcher Providers return D1 and D2, D1 fills the seventh
    // argument slot and D2 the eighth. Their order in the constructor call decides which is which.
    return provideGameDataRepository((DiscoveryGameLocalDataSource) localDataSourceProvider.get(), (UserAppDao) userAppDaoProvider.get(), (OverlayAppDao) overlayAppDaoProvider.get(), (PcAppLocalDataSource) pcAppDataSourceProvider.get(), (Context) contextProvider.get(), (CoroutineScope) globalScopeProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get(), (CoroutineDispatcher) defaultDispatcherProvider.get(), (ILocalConfigManager) localConfigProvider.get());
  }

  public static AppModule_ProvideGameDataRepositoryFactory create(Provider localDataSourceProvider,
      Provider userAppDaoProvider, Provider overlayAppDaoProvider, Provider pcAppDataSourceProvider,
      Provider contextProvider, Provider globalScopeProvider, Provider ioDispatcherProvider,
      Provider defaultDispatcherProvider, Provider localConfigProvider) {
    return new AppModule_ProvideGameDataRepositoryFactory(localDataSourceProvider, userAppDaoProvider, overlayAppDaoProvider, pcAppDataSourceProvider, contextProvider, globalScopeProvider, ioDispatcherProvider, defaultDispatcherProvider, localConfigProvider);
  }

  public static IGameDataRepository provideGameDataRepository(
      DiscoveryGameLocalDataSource localDataSource, UserAppDao userAppDao,
      OverlayAppDao overlayAppDao, PcAppLocalDataSource pcAppDataSource, Context context,
      CoroutineScope globalScope, CoroutineDispatcher ioDispatcher, CoroutineDispatcher defaultDispatcher,
      ILocalConfigManager localConfig) {
    IGameDataRepository repository = AppModule.INSTANCE.provideGameDataRepository(localDataSource, userAppDao, overlayAppDao, pcAppDataSource, context, globalScope, ioDispatcher, defaultDispatcher, localConfig);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
