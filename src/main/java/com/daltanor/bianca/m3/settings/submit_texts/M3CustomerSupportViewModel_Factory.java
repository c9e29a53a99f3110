/*
 * Builds M3CustomerSupportViewModel by constructing it empty and then filling eight fields from
 * eight providers through M3CustomerSupportViewModel_MembersInjector. Each get creates a new view
 * model and asks every provider for a new value, so any sharing depends on how each provider is
 * scoped. The constructor and create take the providers in the same fixed order, which is not the
 * order in which the fields are declared.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.ui.settings.common.TextSender;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class M3CustomerSupportViewModel_Factory implements Factory {
    private final Provider controllerManagerProvider;
    private final Provider discoveryRemoteDataSourceProvider;
    private final Provider ioDispatcherProvider;
    private final Provider localConfigProvider;
    private final Provider neuronContentProvider;
    private final Provider packageLaunchManagerProvider;
    private final Provider razerIdManagerProvider;
    private final Provider textSenderProvider;

    /**
     * Parameter order must match create and its callers. Every parameter is a raw Provider, so
     * swapped arguments compile and show up only as a ClassCastException on the first get.
     */
    public M3CustomerSupportViewModel_Factory(Provider ioDispatcherProvider, Provider localConfigProvider, Provider discoveryRemoteDataSourceProvider, Provider packageLaunchManagerProvider, Provider controllerManagerProvider, Provider neuronContentProvider, Provider textSenderProvider, Provider razerIdManagerProvider) {
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.localConfigProvider = localConfigProvider;
        this.discoveryRemoteDataSourceProvider = discoveryRemoteDataSourceProvider;
        this.packageLaunchManagerProvider = packageLaunchManagerProvider;
        this.controllerManagerProvider = controllerManagerProvider;
        this.neuronContentProvider = neuronContentProvider;
        this.textSenderProvider = textSenderProvider;
        this.razerIdManagerProvider = razerIdManagerProvider;
    }

    @Override
    public M3CustomerSupportViewModel get() {
        // Fields are set after construction, so the view model's constructor cannot use any of
        // them; they are all in place only when get returns.
        M3CustomerSupportViewModel newInstance = newInstance();
        // Each cast checks the provided value against the field type; a mismatch throws here, and
        // the partly filled instance is never returned.
        M3CustomerSupportViewModel_MembersInjector.injectIoDispatcher(newInstance, (CoroutineDispatcher) this.ioDispatcherProvider.get());
        M3CustomerSupportViewModel_MembersInjector.injectLocalConfig(newInstance, (ILocalConfigManager) this.localConfigProvider.get());
        M3CustomerSupportViewModel_MembersInjector.injectDiscoveryRemoteDataSource(newInstance, (DiscoveryRemoteDataSource) this.discoveryRemoteDataSourceProvider.get());
        M3CustomerSupportViewModel_MembersInjector.injectPackageLaunchManager(newInstance, (IPackageLaunchManager) this.packageLaunchManagerProvider.get());
        M3CustomerSupportViewModel_MembersInjector.injectControllerManager(newInstance, (IControllerManager) this.controllerManagerProvider.get());
        M3CustomerSupportViewModel_MembersInjector.injectNeuronContentProvider(newInstance, (INeuronContentProvider) this.neuronContentProvider.get());
        M3CustomerSupportViewModel_MembersInjector.injectTextSender(newInstance, (TextSender) this.textSenderProvider.get());
        M3CustomerSupportViewModel_MembersInjector.injectRazerIdManager(newInstance, (IRazerIdManager) this.razerIdManagerProvider.get());
        return newInstance;
    }

    /**
     * Returns a new factory on every call, unlike the factories that keep a single holder
     * instance.
     */
    public static M3CustomerSupportViewModel_Factory create(Provider ioDispatcherProvider, Provider localConfigProvider, Provider discoveryRemoteDataSourceProvider, Provider packageLaunchManagerProvider, Provider controllerManagerProvider, Provider neuronContentProvider, Provider textSenderProvider, Provider razerIdManagerProvider) {
        return new M3CustomerSupportViewModel_Factory(ioDispatcherProvider, localConfigProvider, discoveryRemoteDataSourceProvider, packageLaunchManagerProvider, controllerManagerProvider, neuronContentProvider, textSenderProvider, razerIdManagerProvider);
    }

    /**
     * Builds the instance with no dependencies; a caller using this static method directly must
     * fill the fields itself, or they stay unset.
     */
    public static M3CustomerSupportViewModel newInstance() {
        return new M3CustomerSupportViewModel();
    }
}
