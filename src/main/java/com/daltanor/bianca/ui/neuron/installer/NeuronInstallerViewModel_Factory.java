/*
 * Dagger factory for NeuronInstallerViewModel. get() pulls the IO dispatcher, the app-install
 * repository and the discovery repository from their providers and passes them to newInstance in
 * constructor order. create() only wraps the providers in a factory, while newInstance builds the
 * ViewModel directly from values, with no providers.
 */
package com.daltanor.bianca.ui.neuron.installer;

import com.daltanor.bianca.repository.DiscoveryRepository;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NeuronInstallerViewModel_Factory implements Factory {
  private final Provider ioDispatcherProvider;

  private final Provider appInstallRepositoryProvider;

  private final Provider discoveryRepositoryProvider;

  public NeuronInstallerViewModel_Factory(Provider ioDispatcherProvider,
      Provider appInstallRepositoryProvider,
      Provider discoveryRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appInstallRepositoryProvider = appInstallRepositoryProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public NeuronInstallerViewModel get() {
    // Every get() asks each provider again and returns a new ViewModel; sharing of the
    // dependencies depends on how the providers are scoped, and a provider yielding the wrong type
    // fails here with ClassCastException.
    return newInstance((CoroutineDispatcher) ioDispatcherProvider.get(), (IAppInstallRepository) appInstallRepositoryProvider.get(), (DiscoveryRepository) discoveryRepositoryProvider.get());
  }

  public static NeuronInstallerViewModel_Factory create(
      Provider ioDispatcherProvider,
      Provider appInstallRepositoryProvider,
      Provider discoveryRepositoryProvider) {
    return new NeuronInstallerViewModel_Factory(ioDispatcherProvider, appInstallRepositoryProvider, discoveryRepositoryProvider);
  }

  public static NeuronInstallerViewModel newInstance(CoroutineDispatcher ioDispatcher,
      IAppInstallRepository appInstallRepository, DiscoveryRepository discoveryRepository) {
    return new NeuronInstallerViewModel(ioDispatcher, appInstallRepository, discoveryRepository);
  }
}
