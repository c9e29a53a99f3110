/*
 * Dagger factory that builds a fresh M3RemotePlayViewModel on every get(), drawing each of its
 * five dependencies from its own Provider at that moment. Wiring code obtains the factory through
 * create(). newInstance() builds the view model directly from values that are already resolved.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import android.content.Context;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class M3RemotePlayViewModel_Factory implements Factory {
    /**
     * The Providers are raw types, so get() casts each result. A binding of the wrong type
     * therefore fails with a ClassCastException when get() runs, not when the factory is built.
     */
    private final Provider appContextProvider;
    private final Provider ioDispatcherProvider;
    private final Provider neuronContentProvider;
    private final Provider razerIdManagerProvider;
    private final Provider repositoryProvider;

    /**
     * Parameter order differs from the order in which the fields are declared. Two arguments
     * swapped by mistake would still compile, because every Provider has the same raw type, and
     * the error would surface only as a wrong cast in get().
     */
    public M3RemotePlayViewModel_Factory(Provider ioDispatcherProvider, Provider neuronContentProvider, Provider repositoryProvider, Provider razerIdManagerProvider, Provider appContextProvider) {
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.neuronContentProvider = neuronContentProvider;
        this.repositoryProvider = repositoryProvider;
        this.razerIdManagerProvider = razerIdManagerProvider;
        this.appContextProvider = appContextProvider;
    }

    public static M3RemotePlayViewModel_Factory create(Provider ioDispatcherProvider, Provider neuronContentProvider, Provider repositoryProvider, Provider razerIdManagerProvider, Provider appContextProvider) {
        return new M3RemotePlayViewModel_Factory(ioDispatcherProvider, neuronContentProvider, repositoryProvider, razerIdManagerProvider, appContextProvider);
    }

    public static M3RemotePlayViewModel newInstance(CoroutineDispatcher ioDispatcher, INeuronContentProvider iNeuronContentProvider, INeuronStreamSettingRepository iNeuronStreamSettingRepository, IRazerIdManager iRazerIdManager, Context context) {
        return new M3RemotePlayViewModel(ioDispatcher, iNeuronContentProvider, iNeuronStreamSettingRepository, iRazerIdManager, context);
    }

    @Override
    public M3RemotePlayViewModel get() {
        return newInstance((CoroutineDispatcher) this.ioDispatcherProvider.get(), (INeuronContentProvider) this.neuronContentProvider.get(), (INeuronStreamSettingRepository) this.repositoryProvider.get(), (IRazerIdManager) this.razerIdManagerProvider.get(), (Context) this.appContextProvider.get());
    }
}
