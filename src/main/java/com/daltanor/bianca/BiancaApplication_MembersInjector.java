/*
 * Fills the application object's ten dependency fields from ten providers. The constructor or the
 * static create factory stores one provider per field. injectMembers then calls each provider's
 * get once, in a fixed order, and passes the result to a matching static setter that writes the
 * field directly. Any setter can also be called on its own to set a single field without touching
 * the providers. Because the setters assign the instance's fields directly, those fields must not
 * be private.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.dfu.ble.interfaces.IBleDeviceCommandManager;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.RazerUsbDeviceManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.repository.INeuronSettingsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class BiancaApplication_MembersInjector implements MembersInjector<BiancaApplication> {
  /**
   * Each provider is final and set once in the constructor, and it is read only inside
   * injectMembers, with one get per injection.
   */
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<RazerUsbDeviceManager> usbDeviceManagerProvider;

  private final Provider<IBleDeviceCommandManager> bleCommandManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IAndroidDeviceManager> androidDeviceManagerProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  private final Provider<IStreamingManager> streamingManagerProvider;

  private final Provider<INeuronSettingsHelper> neuronSettingsHelperProvider;

  private final Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider;

  /**
   * Supplies the globalScope field; the qualifier on injectGlobalScope ties it to the global scope
   * binding rather than to any CoroutineScope.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  /**
   * No argument is checked for null here, so a null provider fails only later, with a
   * NullPointerException when injectMembers calls get on it.
   */
  public BiancaApplication_MembersInjector(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<RazerUsbDeviceManager> usbDeviceManagerProvider,
      Provider<IBleDeviceCommandManager> bleCommandManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<INeuronSettingsHelper> neuronSettingsHelperProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.usbDeviceManagerProvider = usbDeviceManagerProvider;
    this.bleCommandManagerProvider = bleCommandManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.neuronSettingsHelperProvider = neuronSettingsHelperProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor, and returns the injector typed
   * only as MembersInjector, so callers see just injectMembers.
   */
  public static MembersInjector<BiancaApplication> create(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<RazerUsbDeviceManager> usbDeviceManagerProvider,
      Provider<IBleDeviceCommandManager> bleCommandManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<IStreamingManager> streamingManagerProvider,
      Provider<INeuronSettingsHelper> neuronSettingsHelperProvider,
      Provider<IDiscoveryComputerRepository> discoveryComputerRepositoryProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    return new BiancaApplication_MembersInjector(analyticsManagerProvider, usbDeviceManagerProvider, bleCommandManagerProvider, controllerManagerProvider, androidDeviceManagerProvider, razerIdManagerProvider, streamingManagerProvider, neuronSettingsHelperProvider, discoveryComputerRepositoryProvider, globalScopeProvider);
  }

  /**
   * The ten calls run in field declaration order, and each get runs right before its setter. If a
   * provider throws, the fields before it are already set and the later ones are left as they
   * were. Calling this again on the same instance asks every provider again and overwrites every
   * field.
   */
  @Override
  public void injectMembers(BiancaApplication instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectUsbDeviceManager(instance, usbDeviceManagerProvider.get());
    injectBleCommandManager(instance, bleCommandManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectAndroidDeviceManager(instance, androidDeviceManagerProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
    injectStreamingManager(instance, streamingManagerProvider.get());
    injectNeuronSettingsHelper(instance, neuronSettingsHelperProvider.get());
    injectDiscoveryComputerRepository(instance, discoveryComputerRepositoryProvider.get());
    injectGlobalScope(instance, globalScopeProvider.get());
  }

  /**
   * Each static setter writes one field and nothing else: a null value is stored as null, and a
   * null instance throws NullPointerException.
   */
  public static void injectAnalyticsManager(BiancaApplication instance,
      IAnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectUsbDeviceManager(BiancaApplication instance,
      RazerUsbDeviceManager usbDeviceManager) {
    instance.usbDeviceManager = usbDeviceManager;
  }

  public static void injectBleCommandManager(BiancaApplication instance,
      IBleDeviceCommandManager bleCommandManager) {
    instance.bleCommandManager = bleCommandManager;
  }

  public static void injectControllerManager(BiancaApplication instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectAndroidDeviceManager(BiancaApplication instance,
      IAndroidDeviceManager androidDeviceManager) {
    instance.androidDeviceManager = androidDeviceManager;
  }

  public static void injectRazerIdManager(BiancaApplication instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  public static void injectStreamingManager(BiancaApplication instance,
      IStreamingManager streamingManager) {
    instance.streamingManager = streamingManager;
  }

  public static void injectNeuronSettingsHelper(BiancaApplication instance,
      INeuronSettingsHelper neuronSettingsHelper) {
    instance.neuronSettingsHelper = neuronSettingsHelper;
  }

  public static void injectDiscoveryComputerRepository(BiancaApplication instance,
      IDiscoveryComputerRepository discoveryComputerRepository) {
    instance.discoveryComputerRepository = discoveryComputerRepository;
  }

  /**
   * The qualifier annotation here marks the scope passed in as the global one, matching what
   * globalScopeProvider supplies.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(BiancaApplication instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }
}
