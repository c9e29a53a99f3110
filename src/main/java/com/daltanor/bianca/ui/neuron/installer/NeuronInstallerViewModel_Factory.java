package com.daltanor.bianca.ui.neuron.installer;

import com.daltanor.bianca.repository.DiscoveryRepository;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;

import dagger.internal.d;

import kotlinx.coroutines.a0;

/**
 * Every get() asks all three providers again and builds a new view model. Nothing is cached here.
 */
public final class NeuronInstallerViewModel_Factory implements d {
  private final javax.inject.a ioDispatcherProvider;

  private final javax.inject.a appInstallRepositoryProvider;

  private final javax.inject.a discoveryRepositoryProvider;

  /**
   * All three parameters share one type, so a swapped order compiles and fails only at the casts
   * in get().
   */
  public NeuronInstallerViewModel_Factory(javax.inject.a ioDispatcherProvider,
      javax.inject.a appInstallRepositoryProvider,
      javax.inject.a discoveryRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appInstallRepositoryProvider = appInstallRepositoryProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public NeuronInstallerViewModel get() {
    // The casts are unchecked. A provider bound to the wrong type throws ClassCastException here,
    // at creation time.
    return newInstance((a0) ioDispatcherProvider.get(), (IAppInstallRepository) appInstallRepositoryProvider.get(), (DiscoveryRepository) discoveryRepositoryProvider.get());
  }

  public static NeuronInstallerViewModel_Factory create(
      javax.inject.a ioDispatcherProvider,
      javax.inject.a appInstallRepositoryProvider,
      javax.inject.a discoveryRepositoryProvider) {
    return new NeuronInstallerViewModel_Factory(ioDispatcherProvider, appInstallRepositoryProvider, discoveryRepositoryProvider);
  }

  /**
   * This bypasses the providers, for callers that already hold the dependencies.
   */
  public static NeuronInstallerViewModel newInstance(a0 ioDispatcher,
      IAppInstallRepository appInstallRepository, DiscoveryRepository discoveryRepository) {
    return new NeuronInstallerViewModel(ioDispatcher, appInstallRepository, discoveryRepository);
  }
}
