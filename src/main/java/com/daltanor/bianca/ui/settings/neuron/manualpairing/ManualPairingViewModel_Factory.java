/*
 * Builds ManualPairingViewModel instances for Dagger from four providers: a discovery repository,
 * two managers and an IO coroutine dispatcher. create wraps the providers; get resolves all four
 * and passes them to newInstance, which calls the constructor directly.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ManualPairingViewModel_Factory implements Factory {
    /**
     * The providers have raw types, so each value is cast in get(). A provider of the wrong type
     * fails there with ClassCastException, not when the factory is constructed.
     */
    private final Provider discoveryComputerRepositoryProvider;
    private final Provider razerIdManagerProvider;
    private final Provider streamingManagerProvider;
    private final Provider ioDispatcherProvider;

    @Override
    public ManualPairingViewModel get() {
        // Every call asks each provider again and builds a new view model, and the argument order
        // must match the constructor's.
        return newInstance((IDiscoveryComputerRepository) discoveryComputerRepositoryProvider.get(), (IRazerIdManager) razerIdManagerProvider.get(), (IStreamingManager) streamingManagerProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get());
    }

    public ManualPairingViewModel_Factory(Provider discoveryComputerRepositoryProvider, Provider razerIdManagerProvider, Provider streamingManagerProvider, Provider ioDispatcherProvider) {
        this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
        this.razerIdManagerProvider = razerIdManagerProvider;
        this.streamingManagerProvider = streamingManagerProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    
    public static ManualPairingViewModel_Factory create(Provider discoveryComputerRepositoryProvider, Provider razerIdManagerProvider, Provider streamingManagerProvider, Provider ioDispatcherProvider) {
        return new ManualPairingViewModel_Factory(discoveryComputerRepositoryProvider, razerIdManagerProvider, streamingManagerProvider, ioDispatcherProvider);
    }

    
    /**
     * Static, so a caller that already holds the four values can build the view model without any
     * providers.
     */
    public static ManualPairingViewModel newInstance(IDiscoveryComputerRepository discoveryComputerRepository, IRazerIdManager razerIdManager, IStreamingManager streamingManager, CoroutineDispatcher ioDispatcher) {
        return new ManualPairingViewModel(discoveryComputerRepository, razerIdManager, streamingManager, ioDispatcher);
    }
}
