/*
 * Dagger factory that builds GameDetailViewModel from six providers: an I/O coroutine dispatcher,
 * discovery, game-data and app-install repositories, a controller manager and an analytics
 * manager. create only stores the providers and does not resolve them. Each get call asks every
 * provider for a value, casts it and passes it to newInstance, which calls the view model
 * constructor. Because the providers are raw types, a provider yielding the wrong type fails only
 * at get time with ClassCastException.
 */
package com.daltanor.bianca.ui.detail;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;

public final class GameDetailViewModel_Factory implements Factory {

    /**
     * Raw Provider fields: nothing checks element types until get casts the values.
     */
    private final Provider ioDispatcherProvider;

    private final Provider gameDiscoveryRepositoryProvider;

    private final Provider gameDataRepositoryProvider;

    private final Provider controllerManagerProvider;

    private final Provider analyticsManagerProvider;

    private final Provider appInstallRepositoryProvider;

    /**
     * The providers are kept but not invoked, so dependency lookup waits until get.
     */
    public GameDetailViewModel_Factory(Provider ioDispatcherProvider,
            Provider gameDiscoveryRepositoryProvider, Provider gameDataRepositoryProvider,
            Provider controllerManagerProvider, Provider analyticsManagerProvider,
            Provider appInstallRepositoryProvider) {
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.gameDiscoveryRepositoryProvider = gameDiscoveryRepositoryProvider;
        this.gameDataRepositoryProvider = gameDataRepositoryProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.appInstallRepositoryProvider = appInstallRepositoryProvider;
    }

    @Override
    public GameDetailViewModel get() {
        // Each call resolves all six providers afresh, in constructor argument order, and builds a
        // new view model. Whether a provider returns a shared or a new object is up to that
        // provider.
        return newInstance((CoroutineDispatcher) ioDispatcherProvider.get(), (IDiscoveryRepository) gameDiscoveryRepositoryProvider.get(), (IGameDataRepository) gameDataRepositoryProvider.get(), (IControllerManager) controllerManagerProvider.get(), (IAnalyticsManager) analyticsManagerProvider.get(), (IAppInstallRepository) appInstallRepositoryProvider.get());
    }

    public static GameDetailViewModel_Factory create(Provider ioDispatcherProvider,
            Provider gameDiscoveryRepositoryProvider, Provider gameDataRepositoryProvider,
            Provider controllerManagerProvider, Provider analyticsManagerProvider,
            Provider appInstallRepositoryProvider) {
        return new GameDetailViewModel_Factory(ioDispatcherProvider, gameDiscoveryRepositoryProvider, gameDataRepositoryProvider, controllerManagerProvider, analyticsManagerProvider, appInstallRepositoryProvider);
    }

    /**
     * Static entry point that bypasses the providers, so a caller already holding concrete
     * dependencies can build the view model directly.
     */
    public static GameDetailViewModel newInstance(CoroutineDispatcher ioDispatcher,
            IDiscoveryRepository gameDiscoveryRepository,
            IGameDataRepository gameDataRepository, IControllerManager controllerManager,
            IAnalyticsManager analyticsManager,
            IAppInstallRepository appInstallRepository) {
        return new GameDetailViewModel(ioDispatcher, gameDiscoveryRepository, gameDataRepository, controllerManager, analyticsManager, appInstallRepository);
    }
}
