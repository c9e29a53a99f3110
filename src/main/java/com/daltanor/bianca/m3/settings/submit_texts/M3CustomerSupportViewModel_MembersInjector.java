/*
 * Fills the eight injectable fields of an M3CustomerSupportViewModel from Dagger providers. The
 * constructor or create stores one provider per dependency, and injectMembers later calls get() on
 * each provider in a fixed order. Each result goes to a static inject method that assigns the
 * matching field directly, which requires those fields to be visible from this package. Other code
 * can call the static inject methods one at a time, as M3FeedbackViewModel_Factory does with its
 * own view model's injector.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.ui.settings.common.CustomerSupportTextSender;
import com.daltanor.bianca.ui.settings.common.TextSender;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class M3CustomerSupportViewModel_MembersInjector implements MembersInjector<M3CustomerSupportViewModel> {
  /**
   * Each provider is asked again on every injectMembers call. Whether two view models share one
   * object depends on how the binding behind the provider is scoped, not on this class.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ILocalConfigManager> localConfigProvider;

  private final Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider;

  private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<INeuronContentProvider> neuronContentProvider;

  private final Provider<TextSender> textSenderProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until
   * injectMembers runs.
   */
  public M3CustomerSupportViewModel_MembersInjector(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<INeuronContentProvider> neuronContentProvider, Provider<TextSender> textSenderProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.localConfigProvider = localConfigProvider;
    this.discoveryRemoteDataSourceProvider = discoveryRemoteDataSourceProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.neuronContentProvider = neuronContentProvider;
    this.textSenderProvider = textSenderProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  /**
   * Static entry point equivalent to the constructor. It does no checks of its own and returns a
   * new injector on each call.
   */
  public static MembersInjector<M3CustomerSupportViewModel> create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<INeuronContentProvider> neuronContentProvider, Provider<TextSender> textSenderProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    return new M3CustomerSupportViewModel_MembersInjector(ioDispatcherProvider, localConfigProvider, discoveryRemoteDataSourceProvider, packageLaunchManagerProvider, controllerManagerProvider, neuronContentProvider, textSenderProvider, razerIdManagerProvider);
  }

  @Override
  public void injectMembers(M3CustomerSupportViewModel instance) {
    // Each provider is resolved just before its field is set. A provider that throws leaves the
    // fields from earlier lines set and the later ones unset.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
    injectDiscoveryRemoteDataSource(instance, discoveryRemoteDataSourceProvider.get());
    injectPackageLaunchManager(instance, packageLaunchManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectNeuronContentProvider(instance, neuronContentProvider.get());
    injectTextSender(instance, textSenderProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
  }

  /**
   * The IoDispatcher qualifier marks which CoroutineDispatcher binding this field expects. The
   * assignment itself is a plain field write.
   */
  @IoDispatcher
  public static void injectIoDispatcher(M3CustomerSupportViewModel instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  public static void injectLocalConfig(M3CustomerSupportViewModel instance,
      ILocalConfigManager localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectDiscoveryRemoteDataSource(M3CustomerSupportViewModel instance,
      DiscoveryRemoteDataSource discoveryRemoteDataSource) {
    instance.discoveryRemoteDataSource = discoveryRemoteDataSource;
  }

  public static void injectPackageLaunchManager(M3CustomerSupportViewModel instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }

  public static void injectControllerManager(M3CustomerSupportViewModel instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectNeuronContentProvider(M3CustomerSupportViewModel instance,
      INeuronContentProvider neuronContentProvider) {
    instance.neuronContentProvider = neuronContentProvider;
  }

  /**
   * CustomerSupportTextSender selects one TextSender binding among several. The feedback injector
   * fills a field of the same type through FeedbackTextSender instead, so the two view models can
   * receive different senders.
   */
  @CustomerSupportTextSender
  public static void injectTextSender(M3CustomerSupportViewModel instance, TextSender textSender) {
    instance.textSender = textSender;
  }

  public static void injectRazerIdManager(M3CustomerSupportViewModel instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }
}
