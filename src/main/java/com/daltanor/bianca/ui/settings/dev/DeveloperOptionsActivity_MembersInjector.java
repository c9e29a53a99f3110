/*
 * Fills every dependency field of a DeveloperOptionsActivity from Dagger providers. The
 * constructor, or the equivalent create factory, only stores 23 providers. Later, injectMembers
 * calls get() on each one in turn and passes the result to a matching static setter, which assigns
 * the activity field directly. No dependency is fetched until injectMembers runs, and each run
 * fetches every provider again. The static setters are public, so one field can be set without the
 * full pass. Two setters carry the @GlobalCoroutineScope and @IoDispatcher qualifiers, which tell
 * apart the CoroutineScope and CoroutineDispatcher bindings whose types alone name no binding.
 */
package com.daltanor.bianca.ui.settings.dev;

import com.daltanor.bianca.api.address.GenericApi;
import com.daltanor.bianca.bigdata.IBigDataManager;
import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.ICloudMessagingManager;
import com.daltanor.bianca.manager.IHapticsManager;
import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.IDeviceManager;
import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.model.database.dao.ProfileDao;
import com.daltanor.bianca.model.database.dao.SettingsDao;
import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;
import com.daltanor.bianca.neuron.INeuronContentProvider;
import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.repository.datasource.DiscoveryGameLocalDataSource;
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource;
import com.daltanor.bianca.repository.datasource.GenreLocalDataSource;
import com.daltanor.bianca.repository.datasource.PlaylistLocalDataSource;
import com.daltanor.bianca.repository.inter.INeuronSettingsRepository;
import com.daltanor.bianca.repository.inter.INeuronStreamSettingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class DeveloperOptionsActivity_MembersInjector implements MembersInjector<DeveloperOptionsActivity> {
  /**
   * One provider per activity field. Holding providers instead of values defers every lookup to
   * injectMembers, so building this injector creates no dependencies.
   */
  private final Provider<GenericApi> genericApiProvider;

  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IHapticsManager> hapticsManagerProvider;

  private final Provider<IInputModeManager> inputModeManagerProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider;

  private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

  private final Provider<DiscoveryGameLocalDataSource> localGamesDataSourceProvider;

  private final Provider<GenreLocalDataSource> localGenreDataSourceProvider;

  private final Provider<PlaylistLocalDataSource> localPlaylistDataSourceProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  /**
   * Feeds the activity's localConfig field, whose name does not follow the field-plus-Provider
   * pattern used by most other providers here.
   */
  private final Provider<ILocalConfigManager> localConfigProvider;

  private final Provider<IOverlayHud> overlayHudProvider;

  private final Provider<INeuronSettingsRepository> neuronSettingsRepositoryProvider;

  private final Provider<INeuronStreamSettingRepository> neuronStreamSettingsRepositoryProvider;

  private final Provider<IDeviceManager> deviceManagerProvider;

  private final Provider<InterhapticsEncoder> interhapticsEncoderProvider;

  private final Provider<ICloudMessagingManager> cloudMessagingManagerProvider;

  private final Provider<IBigDataManager> bigDataManagerProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  /**
   * Despite lacking a Provider suffix, this is a Provider; its get() yields the
   * INeuronContentProvider stored in the activity's neuronContentProvider field.
   */
  private final Provider<INeuronContentProvider> neuronContentProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Stores the providers without calling any of them. All 23 parameter types differ, so passing
   * two of them in swapped positions fails to compile instead of wiring the wrong dependency into
   * a field.
   */
  public DeveloperOptionsActivity_MembersInjector(
      Provider<GenericApi> genericApiProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IHapticsManager> hapticsManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<DiscoveryGameLocalDataSource> localGamesDataSourceProvider,
      Provider<GenreLocalDataSource> localGenreDataSourceProvider,
      Provider<PlaylistLocalDataSource> localPlaylistDataSourceProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ProfileDao> profileDaoProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<IOverlayHud> overlayHudProvider,
      Provider<INeuronSettingsRepository> neuronSettingsRepositoryProvider,
      Provider<INeuronStreamSettingRepository> neuronStreamSettingsRepositoryProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<InterhapticsEncoder> interhapticsEncoderProvider,
      Provider<ICloudMessagingManager> cloudMessagingManagerProvider,
      Provider<IBigDataManager> bigDataManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.genericApiProvider = genericApiProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.hapticsManagerProvider = hapticsManagerProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.discoveryRemoteDataSourceProvider = discoveryRemoteDataSourceProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.localGamesDataSourceProvider = localGamesDataSourceProvider;
    this.localGenreDataSourceProvider = localGenreDataSourceProvider;
    this.localPlaylistDataSourceProvider = localPlaylistDataSourceProvider;
    this.settingsDaoProvider = settingsDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.localConfigProvider = localConfigProvider;
    this.overlayHudProvider = overlayHudProvider;
    this.neuronSettingsRepositoryProvider = neuronSettingsRepositoryProvider;
    this.neuronStreamSettingsRepositoryProvider = neuronStreamSettingsRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.interhapticsEncoderProvider = interhapticsEncoderProvider;
    this.cloudMessagingManagerProvider = cloudMessagingManagerProvider;
    this.bigDataManagerProvider = bigDataManagerProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
    this.neuronContentProvider = neuronContentProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged and in the same order to the constructor,
   * returning the injector through the MembersInjector interface.
   */
  public static MembersInjector<DeveloperOptionsActivity> create(
      Provider<GenericApi> genericApiProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IHapticsManager> hapticsManagerProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<DiscoveryGameLocalDataSource> localGamesDataSourceProvider,
      Provider<GenreLocalDataSource> localGenreDataSourceProvider,
      Provider<PlaylistLocalDataSource> localPlaylistDataSourceProvider,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<ProfileDao> profileDaoProvider,
      Provider<ILocalConfigManager> localConfigProvider,
      Provider<IOverlayHud> overlayHudProvider,
      Provider<INeuronSettingsRepository> neuronSettingsRepositoryProvider,
      Provider<INeuronStreamSettingRepository> neuronStreamSettingsRepositoryProvider,
      Provider<IDeviceManager> deviceManagerProvider,
      Provider<InterhapticsEncoder> interhapticsEncoderProvider,
      Provider<ICloudMessagingManager> cloudMessagingManagerProvider,
      Provider<IBigDataManager> bigDataManagerProvider,
      Provider<IRazerIdManager> razerIdManagerProvider,
      Provider<INeuronContentProvider> neuronContentProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DeveloperOptionsActivity_MembersInjector(genericApiProvider, globalScopeProvider, hapticsManagerProvider, inputModeManagerProvider, controllerManagerProvider, discoveryRemoteDataSourceProvider, packageLaunchManagerProvider, localGamesDataSourceProvider, localGenreDataSourceProvider, localPlaylistDataSourceProvider, settingsDaoProvider, profileDaoProvider, localConfigProvider, overlayHudProvider, neuronSettingsRepositoryProvider, neuronStreamSettingsRepositoryProvider, deviceManagerProvider, interhapticsEncoderProvider, cloudMessagingManagerProvider, bigDataManagerProvider, razerIdManagerProvider, neuronContentProvider, ioDispatcherProvider);
  }

  /**
   * Asks every provider exactly once per call, in constructor-parameter order, and hands each
   * result to its static setter. If a get() throws, fields already assigned keep their new values
   * and later ones are left as they were, so the activity ends up partly injected. Calling this
   * again fetches all 23 providers afresh and overwrites every field.
   */
  @Override
  public void injectMembers(DeveloperOptionsActivity instance) {
    // Each setter writes its own field, so reordering these lines changes only the order in which
    // providers are asked, not the final field values.
    injectGenericApi(instance, genericApiProvider.get());
    injectGlobalScope(instance, globalScopeProvider.get());
    injectHapticsManager(instance, hapticsManagerProvider.get());
    injectInputModeManager(instance, inputModeManagerProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
    injectDiscoveryRemoteDataSource(instance, discoveryRemoteDataSourceProvider.get());
    injectPackageLaunchManager(instance, packageLaunchManagerProvider.get());
    injectLocalGamesDataSource(instance, localGamesDataSourceProvider.get());
    injectLocalGenreDataSource(instance, localGenreDataSourceProvider.get());
    injectLocalPlaylistDataSource(instance, localPlaylistDataSourceProvider.get());
    injectSettingsDao(instance, settingsDaoProvider.get());
    injectProfileDao(instance, profileDaoProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
    injectOverlayHud(instance, overlayHudProvider.get());
    injectNeuronSettingsRepository(instance, neuronSettingsRepositoryProvider.get());
    injectNeuronStreamSettingsRepository(instance, neuronStreamSettingsRepositoryProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectInterhapticsEncoder(instance, interhapticsEncoderProvider.get());
    injectCloudMessagingManager(instance, cloudMessagingManagerProvider.get());
    injectBigDataManager(instance, bigDataManagerProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
    injectNeuronContentProvider(instance, neuronContentProvider.get());
    // Last dependency fetched. A new activity field needs a provider field, a constructor and
    // create parameter, a setter and a line in this method, or it stays unset after injection.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  /**
   * Setters write the field directly, so each target field on the activity must be visible from
   * this package and not private. No null check is made: a null argument is stored as null.
   */
  public static void injectBigDataManager(DeveloperOptionsActivity instance,
      IBigDataManager bigDataManager) {
    instance.bigDataManager = bigDataManager;
  }

  public static void injectCloudMessagingManager(DeveloperOptionsActivity instance,
      ICloudMessagingManager cloudMessagingManager) {
    instance.cloudMessagingManager = cloudMessagingManager;
  }

  public static void injectControllerManager(DeveloperOptionsActivity instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  public static void injectDeviceManager(DeveloperOptionsActivity instance,
      IDeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectDiscoveryRemoteDataSource(DeveloperOptionsActivity instance,
      DiscoveryRemoteDataSource discoveryRemoteDataSource) {
    instance.discoveryRemoteDataSource = discoveryRemoteDataSource;
  }

  public static void injectGenericApi(DeveloperOptionsActivity instance, GenericApi genericApi) {
    instance.genericApi = genericApi;
  }

  /**
   * The qualifier marks which CoroutineScope binding this field expects; the method body itself
   * performs no check and stores whatever scope it is given.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(DeveloperOptionsActivity instance, CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  public static void injectHapticsManager(DeveloperOptionsActivity instance,
      IHapticsManager hapticsManager) {
    instance.hapticsManager = hapticsManager;
  }

  public static void injectInputModeManager(DeveloperOptionsActivity instance,
      IInputModeManager inputModeManager) {
    instance.inputModeManager = inputModeManager;
  }

  public static void injectInterhapticsEncoder(DeveloperOptionsActivity instance,
      InterhapticsEncoder interhapticsEncoder) {
    instance.interhapticsEncoder = interhapticsEncoder;
  }

  /**
   * As with injectGlobalScope, the qualifier names the dispatcher binding while the body just
   * assigns the argument.
   */
  @IoDispatcher
  public static void injectIoDispatcher(DeveloperOptionsActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  /**
   * Target of localConfigProvider's value during injectMembers.
   */
  public static void injectLocalConfig(DeveloperOptionsActivity instance,
      ILocalConfigManager localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectLocalGamesDataSource(DeveloperOptionsActivity instance,
      DiscoveryGameLocalDataSource localGamesDataSource) {
    instance.localGamesDataSource = localGamesDataSource;
  }

  public static void injectLocalGenreDataSource(DeveloperOptionsActivity instance,
      GenreLocalDataSource localGenreDataSource) {
    instance.localGenreDataSource = localGenreDataSource;
  }

  public static void injectLocalPlaylistDataSource(DeveloperOptionsActivity instance,
      PlaylistLocalDataSource localPlaylistDataSource) {
    instance.localPlaylistDataSource = localPlaylistDataSource;
  }

  /**
   * Receives the object returned by neuronContentProvider.get(), not the Provider itself.
   */
  public static void injectNeuronContentProvider(DeveloperOptionsActivity instance,
      INeuronContentProvider neuronContentProvider) {
    instance.neuronContentProvider = neuronContentProvider;
  }

  public static void injectNeuronSettingsRepository(DeveloperOptionsActivity instance,
      INeuronSettingsRepository neuronSettingsRepository) {
    instance.neuronSettingsRepository = neuronSettingsRepository;
  }

  public static void injectNeuronStreamSettingsRepository(DeveloperOptionsActivity instance,
      INeuronStreamSettingRepository neuronStreamSettingsRepository) {
    instance.neuronStreamSettingsRepository = neuronStreamSettingsRepository;
  }

  public static void injectOverlayHud(DeveloperOptionsActivity instance, IOverlayHud overlayHud) {
    instance.overlayHud = overlayHud;
  }

  public static void injectPackageLaunchManager(DeveloperOptionsActivity instance,
      IPackageLaunchManager packageLaunchManager) {
    instance.packageLaunchManager = packageLaunchManager;
  }

  public static void injectProfileDao(DeveloperOptionsActivity instance, ProfileDao profileDao) {
    instance.profileDao = profileDao;
  }

  public static void injectRazerIdManager(DeveloperOptionsActivity instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  /**
   * Setters are ordered alphabetically, not in the order injectMembers calls them, so their
   * position in the file says nothing about injection order.
   */
  public static void injectSettingsDao(DeveloperOptionsActivity instance, SettingsDao settingsDao) {
    instance.settingsDao = settingsDao;
  }
}
