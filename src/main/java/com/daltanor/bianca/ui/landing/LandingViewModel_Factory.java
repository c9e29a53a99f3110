/*
 * Creates LandingViewModel instances from nineteen providers. The constructor or create stores the
 * providers. get() calls every provider once, casts each result to its parameter type and passes
 * the values in a fixed order to newInstance, which calls the view model constructor. Every get()
 * call therefore builds a new view model, and whether two view models share a dependency depends
 * only on how that dependency's provider behaves. newInstance can also be called directly with
 * ready values, skipping the providers entirely.
 */
package com.daltanor.bianca.ui.landing;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.ICloudMessagingManager;
import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.neuron.IStreamingManager;
import com.daltanor.bianca.neuron.api.INeuronMediaManager;
import com.daltanor.bianca.neuron.discovery.IDiscoveryComputerRepository;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.repository.inter.IAppInstallRepository;
import com.daltanor.bianca.repository.inter.IDiscoveryRepository;
import com.daltanor.bianca.repository.inter.IGameDataRepository;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;
import com.daltanor.bianca.repository.inter.IOverlayRepository;
import com.daltanor.bianca.repository.inter.IPermissionRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Keeps only the providers and no built view model, so the same factory serves every request for a
 * LandingViewModel.
 */
public final class LandingViewModel_Factory implements Factory {
  private final Provider ioDispatcherProvider;

  private final Provider defaultDispatcherProvider;

  private final Provider onUnexpectedErrorProvider;

  private final Provider discoveryRepositoryProvider;

  private final Provider gameDataRepositoryProvider;

  private final Provider permissionRepositoryProvider;

  private final Provider overlayRepositoryProvider;

  /**
   * Kept apart from discoveryRepositoryProvider: the two feed different parameters,
   * IDiscoveryComputerRepository and IDiscoveryRepository, which come from different packages.
   */
  private final Provider discoveryComputerRepositoryProvider;

  private final Provider neuronMediaManagerProvider;

  /**
   * Unlike the other fields, this name drops the Manager suffix; its value becomes the
   * localConfigManager argument, the tenth in newInstance.
   */
  private final Provider localConfigProvider;

  private final Provider controllerManagerProvider;

  /**
   * Feeds IAudioHapticsManager; this factory takes no plain haptics manager, unlike the landing
   * fragment injectors.
   */
  private final Provider audioHapticsManagerProvider;

  private final Provider analyticsManagerProvider;

  private final Provider streamingManagerProvider;

  private final Provider overlayHudProvider;

  private final Provider appInstallRepositoryProvider;

  private final Provider razerIdManagerProvider;

  /**
   * Feeds INeuronStreamSettingRepository, the second last argument, which is distinct from the
   * INeuronMediaManager fed by neuronMediaManagerProvider.
   */
  private final Provider neuronStreamSettingRepositoryProvider;

  /**
   * Last in every list: the cast in get() turns its value into an ICloudMessagingManager, the
   * final newInstance argument.
   */
  private final Provider messagingManagerProvider;

  /**
   * Parameters, fields, the arguments built in get() and the parameters of newInstance all follow
   * one order, so adding or removing a dependency means changing all four in step. No provider is
   * checked for null here, so a null one fails only when get() is called.
   */
  public LandingViewModel_Factory(Provider ioDispatcherProvider,
      Provider defaultDispatcherProvider, Provider onUnexpectedErrorProvider,
      Provider discoveryRepositoryProvider, Provider gameDataRepositoryProvider,
      Provider permissionRepositoryProvider, Provider overlayRepositoryProvider,
      Provider discoveryComputerRepositoryProvider,
      Provider neuronMediaManagerProvider, Provider localConfigProvider,
      Provider controllerManagerProvider, Provider audioHapticsManagerProvider,
      Provider analyticsManagerProvider, Provider streamingManagerProvider,
      Provider overlayHudProvider, Provider appInstallRepositoryProvider,
      Provider razerIdManagerProvider, Provider neuronStreamSettingRepositoryProvider,
      Provider messagingManagerProvider) {
    // Assignment order here has no effect; only the order of arguments in get() decides which
    // value goes to which parameter.
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
    this.gameDataRepositoryProvider = gameDataRepositoryProvider;
    this.permissionRepositoryProvider = permissionRepositoryProvider;
    this.overlayRepositoryProvider = overlayRepositoryProvider;
    this.discoveryComputerRepositoryProvider = discoveryComputerRepositoryProvider;
    this.neuronMediaManagerProvider = neuronMediaManagerProvider;
    this.localConfigProvider = localConfigProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.audioHapticsManagerProvider = audioHapticsManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.streamingManagerProvider = streamingManagerProvider;
    this.overlayHudProvider = overlayHudProvider;
    this.appInstallRepositoryProvider = appInstallRepositoryProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.neuronStreamSettingRepositoryProvider = neuronStreamSettingRepositoryProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  /**
   * If any provider throws or returns a value of the wrong type, the exception passes out and no
   * view model is built; the providers earlier in the list have already been asked by then.
   */
  @Override
  public LandingViewModel get() {
    // The I/O and default dispatcher results are both cast to CoroutineDispatcher. Swapping those two sources would
    // compile and run with the dispatchers exchanged.
    return newInstance((CoroutineDispatcher) ioDispatcherProvider.get(), (CoroutineDispatcher) defaultDispatcherProvider.get(), (CoroutineExceptionHandler) onUnexpectedErrorProvider.get(), (IDiscoveryRepository) discoveryRepositoryProvider.get(), (IGameDataRepository) gameDataRepositoryProvider.get(), (IPermissionRepository) permissionRepositoryProvider.get(), (IOverlayRepository) overlayRepositoryProvider.get(), (IDiscoveryComputerRepository) discoveryComputerRepositoryProvider.get(), (INeuronMediaManager) neuronMediaManagerProvider.get(), (ILocalConfigManager) localConfigProvider.get(), (IControllerManager) controllerManagerProvider.get(), (IAudioHapticsManager) audioHapticsManagerProvider.get(), (IAnalyticsManager) analyticsManagerProvider.get(), (IStreamingManager) streamingManagerProvider.get(), (IOverlayHud) overlayHudProvider.get(), (IAppInstallRepository) appInstallRepositoryProvider.get(), (IRazerIdManager) razerIdManagerProvider.get(), (INeuronStreamSettingRepository) neuronStreamSettingRepositoryProvider.get(), (ICloudMessagingManager) messagingManagerProvider.get());
  }

  /**
   * Static entry point equal to the constructor, taking the same nineteen providers in the same
   * order.
   */
  public static LandingViewModel_Factory create(Provider ioDispatcherProvider,
      Provider defaultDispatcherProvider, Provider onUnexpectedErrorProvider,
      Provider discoveryRepositoryProvider, Provider gameDataRepositoryProvider,
      Provider permissionRepositoryProvider, Provider overlayRepositoryProvider,
      Provider discoveryComputerRepositoryProvider,
      Provider neuronMediaManagerProvider, Provider localConfigProvider,
      Provider controllerManagerProvider, Provider audioHapticsManagerProvider,
      Provider analyticsManagerProvider, Provider streamingManagerProvider,
      Provider overlayHudProvider, Provider appInstallRepositoryProvider,
      Provider razerIdManagerProvider, Provider neuronStreamSettingRepositoryProvider,
      Provider messagingManagerProvider) {
    return new LandingViewModel_Factory(ioDispatcherProvider, defaultDispatcherProvider, onUnexpectedErrorProvider, discoveryRepositoryProvider, gameDataRepositoryProvider, permissionRepositoryProvider, overlayRepositoryProvider, discoveryComputerRepositoryProvider, neuronMediaManagerProvider, localConfigProvider, controllerManagerProvider, audioHapticsManagerProvider, analyticsManagerProvider, streamingManagerProvider, overlayHudProvider, appInstallRepositoryProvider, razerIdManagerProvider, neuronStreamSettingRepositoryProvider, messagingManagerProvider);
  }

  /**
   * Builds the view model from ready values instead of from the sources. The two CoroutineDispatcher parameters
   * come first, I/O before default. They must not be swapped, since both have the same type and
   * the compiler cannot catch it.
   */
  public static LandingViewModel newInstance(CoroutineDispatcher ioDispatcher, CoroutineDispatcher defaultDispatcher,
      CoroutineExceptionHandler onUnexpectedError, IDiscoveryRepository discoveryRepository,
      IGameDataRepository gameDataRepository, IPermissionRepository permissionRepository,
      IOverlayRepository overlayRepository,
      IDiscoveryComputerRepository discoveryComputerRepository,
      INeuronMediaManager neuronMediaManager, ILocalConfigManager localConfigManager,
      IControllerManager controllerManager, IAudioHapticsManager audioHapticsManager,
      IAnalyticsManager analyticsManager, IStreamingManager streamingManager,
      IOverlayHud overlayHud, IAppInstallRepository appInstallRepository,
      IRazerIdManager razerIdManager, INeuronStreamSettingRepository neuronStreamSettingRepository,
      ICloudMessagingManager messagingManager) {
    // Passes the nineteen values on unchanged and in the same order to the LandingViewModel
    // constructor; no value is checked or defaulted, so a null argument reaches the view model as
    // is.
    return new LandingViewModel(ioDispatcher, defaultDispatcher, onUnexpectedError, discoveryRepository, gameDataRepository, permissionRepository, overlayRepository, discoveryComputerRepository, neuronMediaManager, localConfigManager, controllerManager, audioHapticsManager, analyticsManager, streamingManager, overlayHud, appInstallRepository, razerIdManager, neuronStreamSettingRepository, messagingManager);
  }
}
