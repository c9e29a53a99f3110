/*
 * Dagger factory that builds a DevNeuronSettingsViewModel from a coroutine dispatcher and an
 * INeuronSettingsRepository. get pulls one value from each provider and hands them to newInstance,
 * which calls the constructor with the dispatcher first. Nothing is cached here, so each get call
 * yields a fresh view model.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings;

import com.daltanor.bianca.repository.inter.INeuronSettingsRepository;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;

public final class DevNeuronSettingsViewModel_Factory implements Factory {
    private final Provider defaultDispatcherProvider;
    private final Provider repositoryProvider;

    public DevNeuronSettingsViewModel_Factory(Provider defaultDispatcherProvider, Provider repositoryProvider) {
        this.defaultDispatcherProvider = defaultDispatcherProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static DevNeuronSettingsViewModel_Factory create(Provider defaultDispatcherProvider, Provider repositoryProvider) {
        return new DevNeuronSettingsViewModel_Factory(defaultDispatcherProvider, repositoryProvider);
    }

    /**
     * Creates the view model directly from dependencies the caller has already resolved, bypassing
     * the providers.
     */
    public static DevNeuronSettingsViewModel newInstance(CoroutineDispatcher defaultDispatcher, INeuronSettingsRepository iNeuronSettingsRepository) {
        return new DevNeuronSettingsViewModel(defaultDispatcher, iNeuronSettingsRepository);
    }

    @Override
    public DevNeuronSettingsViewModel get() {
        return newInstance((CoroutineDispatcher) this.defaultDispatcherProvider.get(), (INeuronSettingsRepository) this.repositoryProvider.get());
    }
}
