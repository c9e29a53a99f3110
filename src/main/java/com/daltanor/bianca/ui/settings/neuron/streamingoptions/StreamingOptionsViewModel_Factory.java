/*
 * Dagger factory for StreamingOptionsViewModel. Each get() asks its six Providers for current
 * instances and passes them to newInstance, which constructs a new view model. create() is the
 * static entry used by wiring code. newInstance can also be called directly when the dependencies
 * are already at hand.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions;

import android.content.Context;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.NeuronContentProvider;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StreamingOptionsViewModel_Factory implements Factory {
    /**
     * All six Providers are untyped, so get() casts every result. A binding of the wrong type is
     * found only at get() time, as a ClassCastException.
     */
    private final Provider appContextProvider;
    private final Provider ioDispatcherProvider;
    private final Provider neuronContentProvider;
    private final Provider razerIdManagerProvider;
    private final Provider repositoryProvider;
    /**
     * Unlike the remote-play factory, the content provider here is cast to the concrete
     * NeuronContentProvider class, so a binding to any other implementation fails at get().
     */
    private final Provider streamingManagerProvider;

    /**
     * Argument order matches newInstance's parameters and the field declarations. Because every
     * argument has the same raw type, swapping two still compiles.
     */
    public StreamingOptionsViewModel_Factory(Provider appContextProvider, Provider ioDispatcherProvider, Provider repositoryProvider, Provider razerIdManagerProvider, Provider streamingManagerProvider, Provider neuronContentProvider) {
        this.appContextProvider = appContextProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.razerIdManagerProvider = razerIdManagerProvider;
        this.streamingManagerProvider = streamingManagerProvider;
        this.neuronContentProvider = neuronContentProvider;
    }

    public static StreamingOptionsViewModel_Factory create(Provider appContextProvider, Provider ioDispatcherProvider, Provider repositoryProvider, Provider razerIdManagerProvider, Provider streamingManagerProvider, Provider neuronContentProvider) {
        return new StreamingOptionsViewModel_Factory(appContextProvider, ioDispatcherProvider, repositoryProvider, razerIdManagerProvider, streamingManagerProvider, neuronContentProvider);
    }

    public static StreamingOptionsViewModel newInstance(Context context, CoroutineDispatcher ioDispatcher, INeuronStreamSettingRepository iNeuronStreamSettingRepository, IRazerIdManager iRazerIdManager, IStreamingManager iStreamingManager, NeuronContentProvider neuronContentProvider) {
        return new StreamingOptionsViewModel(context, ioDispatcher, iNeuronStreamSettingRepository, iRazerIdManager, iStreamingManager, neuronContentProvider);
    }

    @Override
    public StreamingOptionsViewModel get() {
        return newInstance((Context) this.appContextProvider.get(), (CoroutineDispatcher) this.ioDispatcherProvider.get(), (INeuronStreamSettingRepository) this.repositoryProvider.get(), (IRazerIdManager) this.razerIdManagerProvider.get(), (IStreamingManager) this.streamingManagerProvider.get(), (NeuronContentProvider) this.neuronContentProvider.get());
    }
}
