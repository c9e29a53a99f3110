/*
 * Assembles the controller helper from nine collaborators: an IO dispatcher, a global coroutine
 * scope, the input mode manager, the remote device resources repository, the controller manager,
 * the Android device manager, the package launch manager, a media projection helper and a screen
 * cast helper. The constructor only stores their providers. get() resolves all nine in one
 * expression and hands them to the static method, which builds the helper through the module.
 * Callers that already hold the collaborators can call the static method directly and skip the
 * providers.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.record.ScreenCastHelper;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;
import com.daltanor.bianca.services.ControllerHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideControllerHelperFactory implements Factory {
  private final Provider ioDispatcherProvider;

  /**
   * Holds the provider for the CoroutineScope argument, the only scope among the nine; it is read
   * second, right after the IO dispatcher.
   */
  private final Provider globalScopeProvider;

  private final Provider inputModeManagerProvider;

  private final Provider remoteDeviceResourcesRepositoryProvider;

  private final Provider controllerManagerProvider;

  private final Provider androidDeviceManagerProvider;

  private final Provider packageLaunchManagerProvider;

  private final Provider mediaProjectionHelperProvider;

  private final Provider screenCastHelperProvider;

  /**
   * Parameter order matches the static method and the cast order in get(). Since every Provider is
   * raw, a mismatch still compiles and fails with ClassCastException only when get() runs.
   */
  public DataSourceModule_ProvideControllerHelperFactory(Provider ioDispatcherProvider,
      Provider globalScopeProvider, Provider inputModeManagerProvider,
      Provider remoteDeviceResourcesRepositoryProvider,
      Provider controllerManagerProvider, Provider androidDeviceManagerProvider,
      Provider packageLaunchManagerProvider, Provider mediaProjectionHelperProvider,
      Provider screenCastHelperProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.inputModeManagerProvider = inputModeManagerProvider;
    this.remoteDeviceResourcesRepositoryProvider = remoteDeviceResourcesRepositoryProvider;
    this.controllerManagerProvider = controllerManagerProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
    this.packageLaunchManagerProvider = packageLaunchManagerProvider;
    this.mediaProjectionHelperProvider = mediaProjectionHelperProvider;
    this.screenCastHelperProvider = screenCastHelperProvider;
  }

  @Override
  public ControllerHelper get() {
    // Providers are resolved left to right in declaration order. If, for example, the media
    // projection helper provider throws, the first seven collaborators have already been obtained
    // and are left unused.
    return provideControllerHelper((CoroutineDispatcher) ioDispatcherProvider.get(), (CoroutineScope) globalScopeProvider.get(), (IInputModeManager) inputModeManagerProvider.get(), (RemoteDeviceResourcesRepository) remoteDeviceResourcesRepositoryProvider.get(), (IControllerManager) controllerManagerProvider.get(), (IAndroidDeviceManager) androidDeviceManagerProvider.get(), (IPackageLaunchManager) packageLaunchManagerProvider.get(), (IMediaProjectionHelper) mediaProjectionHelperProvider.get(), (ScreenCastHelper) screenCastHelperProvider.get());
  }

  public static DataSourceModule_ProvideControllerHelperFactory create(Provider ioDispatcherProvider,
      Provider globalScopeProvider, Provider inputModeManagerProvider,
      Provider remoteDeviceResourcesRepositoryProvider,
      Provider controllerManagerProvider, Provider androidDeviceManagerProvider,
      Provider packageLaunchManagerProvider, Provider mediaProjectionHelperProvider,
      Provider screenCastHelperProvider) {
    // Builds a fresh factory on each call, since each instance is bound to its own set of
    // providers.
    return new DataSourceModule_ProvideControllerHelperFactory(ioDispatcherProvider, globalScopeProvider, inputModeManagerProvider, remoteDeviceResourcesRepositoryProvider, controllerManagerProvider, androidDeviceManagerProvider, packageLaunchManagerProvider, mediaProjectionHelperProvider, screenCastHelperProvider);
  }

  public static ControllerHelper provideControllerHelper(CoroutineDispatcher ioDispatcher,
      CoroutineScope globalScope, IInputModeManager inputModeManager,
      RemoteDeviceResourcesRepository remoteDeviceResourcesRepository,
      IControllerManager controllerManager, IAndroidDeviceManager androidDeviceManager,
      IPackageLaunchManager packageLaunchManager,
      IMediaProjectionHelper mediaProjectionHelper, ScreenCastHelper screenCastHelper) {
    // The helper passes through checkNotNullFromProvides and this factory keeps no copy, so each get() yields whatever
    // the module returns for these inputs.
    ControllerHelper helper = DataSourceModule.INSTANCE.provideControllerHelper(ioDispatcher, globalScope, inputModeManager, remoteDeviceResourcesRepository, controllerManager, androidDeviceManager, packageLaunchManager, mediaProjectionHelper, screenCastHelper);
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
