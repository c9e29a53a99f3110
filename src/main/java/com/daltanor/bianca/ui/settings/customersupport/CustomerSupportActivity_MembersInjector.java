/*
 * Fills the injectable fields of a CustomerSupportActivity from eight providers. A caller gets an
 * instance through create or the constructor, and injectMembers then pulls one value from each
 * provider and writes it into the activity through the static setters. The dispatcher field sits
 * on the SubmitTextActivity superclass, so its setter lives in that class's injector, not here.
 * The static setters can also be called alone to set one field, for example in a test.
 */
package com.daltanor.bianca.ui.settings.customersupport;

import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.ui.settings.common.CustomerSupportTextSender;
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.common.TextSender;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CustomerSupportActivity_MembersInjector implements MembersInjector {
  /**
   * The providers are raw types, so every value is cast in injectMembers; a provider that yields
   * the wrong type fails there with a ClassCastException, not at construction.
   */
  private final Provider ioDispatcherProvider;

  private final Provider textSenderProvider;

  private final Provider razerIdManagerProvider;

  private final Provider localConfigProvider;

  private final Provider controllerManagerProvider;

  private final Provider discoveryRemoteDataSourceProvider;

  private final Provider packageLaunchManagerProvider;

  private final Provider neuronContentProvider;

  /**
   * Keeps the eight providers without calling them, so no dependency is built until injectMembers
   * runs.
   */
  public CustomerSupportActivity_MembersInjector(Provider ioDispatcherProvider,
      Provider textSenderProvider, Provider razerIdManagerProvider,
      Provider localConfigProvider, Provider controllerManagerProvider,
      Provider discoveryRemoteDataSourceProvider, Provider packageLaunchManagerProvider,
      Provider neuronContentProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.textSenderProvider = textSenderProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.localConfigProvider = localConfigProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.discoveryRemoteDataSourceProvider = discoveryRemoteDataSourceProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.neuronContentProvider = neuronContentProvider;
  }

  /**
   * Factory that takes the same eight providers in the same order as the constructor; swapping two
   * arguments of the same raw type still compiles but makes the casts in injectMembers fail.
   */
  public static MembersInjector create(Provider ioDispatcherProvider,
      Provider textSenderProvider, Provider razerIdManagerProvider,
      Provider localConfigProvider, Provider controllerManagerProvider,
      Provider discoveryRemoteDataSourceProvider, Provider packageLaunchManagerProvider,
      Provider neuronContentProvider) {
    return new CustomerSupportActivity_MembersInjector(ioDispatcherProvider, textSenderProvider, razerIdManagerProvider, localConfigProvider, controllerManagerProvider, discoveryRemoteDataSourceProvider, packageLaunchManagerProvider, neuronContentProvider);
  }

  /**
   * Untyped entry from the MembersInjector interface; passing anything other than a
   * CustomerSupportActivity throws a ClassCastException at this cast.
   */
  public void injectMembers(Object instance) {
    injectMembers((CustomerSupportActivity) instance);
  }

  /**
   * Calls get on each provider once per call, so injecting the same activity twice asks every
   * provider again and overwrites all eight fields.
   */
  public void injectMembers(CustomerSupportActivity instance) {
    // The superclass field is set first through SubmitTextActivity's own injector, the same order
    // in which the superclass and subclass fields are declared.
    SubmitTextActivity_MembersInjector.injectIoDispatcher(instance, (CoroutineDispatcher) ioDispatcherProvider.get());
    injectTextSender(instance, (TextSender) textSenderProvider.get());
    injectRazerIdManager(instance, (IRazerIdManager) razerIdManagerProvider.get());
    injectLocalConfig(instance, (ILocalConfigManager) localConfigProvider.get());
    injectControllerManager(instance, (IControllerManager) controllerManagerProvider.get());
    injectDiscoveryRemoteDataSource(instance, (DiscoveryRemoteDataSource) discoveryRemoteDataSourceProvider.get());
    injectPackageLaunchManager(instance, (IPackageLaunchManager) packageLaunchManagerProvider.get());
    injectNeuronContentProvider(instance, (INeuronContentProvider) neuronContentProvider.get());
  }

  /**
   * Each static setter writes one field straight into the activity, so those fields must be
   * visible from this package.
   */
  public static void injectControllerManager(CustomerSupportActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectDiscoveryRemoteDataSource(CustomerSupportActivity instance,
      DiscoveryRemoteDataSource discoveryRemoteDataSource) {
    instance.discoveryRemoteDataSource = discoveryRemoteDataSource;
  }

  public static void injectLocalConfig(CustomerSupportActivity instance,
      ILocalConfigManager localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectNeuronContentProvider(CustomerSupportActivity instance,
      INeuronContentProvider neuronContentProvider) {
    instance.neuronContentProvider = neuronContentProvider;
  }

  public static void injectPackageLaunchManager(CustomerSupportActivity instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }

  public static void injectRazerIdManager(CustomerSupportActivity instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  /**
   * The qualifier marks which TextSender binding this field expects when several TextSender
   * bindings exist.
   */
  @CustomerSupportTextSender
  public static void injectTextSender(CustomerSupportActivity instance, TextSender textSender) {
    instance.textSender = textSender;
  }
}
