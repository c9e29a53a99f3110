package com.daltanor.bianca.ui.moregame;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;

import dagger.internal.d;

import kotlinx.coroutines.a0;

public final class MoreGamesViewModel_Factory
    implements d
{

    /**
     * Providers are stored here, not resolved. Each get() queries all four again and builds a new
     * view model.
     */
    public MoreGamesViewModel_Factory(javax.inject.a ioDispatcherProvider, javax.inject.a repositoryProvider, javax.inject.a controllerManagerProvider, javax.inject.a deviceGameRepositoryProvider)
    {
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.deviceGameRepositoryProvider = deviceGameRepositoryProvider;
    }

    public static MoreGamesViewModel_Factory create(javax.inject.a ioDispatcherProvider, javax.inject.a repositoryProvider, javax.inject.a controllerManagerProvider, javax.inject.a deviceGameRepositoryProvider)
    {
        return new MoreGamesViewModel_Factory(ioDispatcherProvider, repositoryProvider, controllerManagerProvider, deviceGameRepositoryProvider);
    }

    /**
     * The argument order must match the MoreGamesViewModel constructor: dispatcher, discovery
     * repository, controller manager, then device game repository.
     */
    public static MoreGamesViewModel newInstance(a0 ioDispatcher, IDiscoveryRepository discoveryRepository, IControllerManager controllerManager, IGameDataRepository deviceGameRepository)
    {
        return new MoreGamesViewModel(ioDispatcher, discoveryRepository, controllerManager, deviceGameRepository);
    }

    @Override
    public MoreGamesViewModel get()
    {
        // repositoryProvider supplies the IDiscoveryRepository. A provider that yields a different
        // type fails at this cast at runtime.
        return newInstance((a0)ioDispatcherProvider.get(), (IDiscoveryRepository)repositoryProvider.get(), (IControllerManager)controllerManagerProvider.get(), (IGameDataRepository)deviceGameRepositoryProvider.get());
    }

    private final javax.inject.a controllerManagerProvider;
    private final javax.inject.a deviceGameRepositoryProvider;
    private final javax.inject.a ioDispatcherProvider;
    private final javax.inject.a repositoryProvider;
}
