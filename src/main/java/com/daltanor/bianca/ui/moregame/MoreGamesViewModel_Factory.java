/*
 * Dagger factory that builds MoreGamesViewModel from four providers: a CoroutineDispatcher for IO,
 * an IDiscoveryRepository, an IControllerManager and an IGameDataRepository. get() pulls one value
 * from each provider and passes them to newInstance. newInstance calls the constructor directly
 * and can also be used with ready-made dependencies and no providers.
 */
package com.daltanor.bianca.ui.moregame;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MoreGamesViewModel_Factory
    implements Factory
{

    /**
     * The providers are stored without being resolved. Dependencies are fetched only when get()
     * runs, once per call.
     */
    public MoreGamesViewModel_Factory(Provider ioDispatcherProvider, Provider repositoryProvider, Provider controllerManagerProvider, Provider deviceGameRepositoryProvider)
    {
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.deviceGameRepositoryProvider = deviceGameRepositoryProvider;
    }

    public static MoreGamesViewModel_Factory create(Provider ioDispatcherProvider, Provider repositoryProvider, Provider controllerManagerProvider, Provider deviceGameRepositoryProvider)
    {
        return new MoreGamesViewModel_Factory(ioDispatcherProvider, repositoryProvider, controllerManagerProvider, deviceGameRepositoryProvider);
    }

    public static MoreGamesViewModel newInstance(CoroutineDispatcher ioDispatcher, IDiscoveryRepository discoveryRepository, IControllerManager controllerManager, IGameDataRepository deviceGameRepository)
    {
        return new MoreGamesViewModel(ioDispatcher, discoveryRepository, controllerManager, deviceGameRepository);
    }

    @Override
    public MoreGamesViewModel get()
    {
        // Values are read in constructor-argument order. repositoryProvider feeds the discovery
        // repository and deviceGameRepositoryProvider feeds the game data repository. Each cast
        // assumes its provider yields the matching type; otherwise a ClassCastException is thrown.
        return newInstance((CoroutineDispatcher)ioDispatcherProvider.get(), (IDiscoveryRepository)repositoryProvider.get(), (IControllerManager)controllerManagerProvider.get(), (IGameDataRepository)deviceGameRepositoryProvider.get());
    }

    private final Provider controllerManagerProvider;
    private final Provider deviceGameRepositoryProvider;
    private final Provider ioDispatcherProvider;
    private final Provider repositoryProvider;
}
