/*
 * Builds ControllerHelper objects for Dagger from nine providers covering a coroutine dispatcher
 * and scope, input mode, remote device resources, controller, Android device, package launch,
 * media projection and screen cast helpers. create stores them in a new factory, and each get
 * resolves every provider once, then passes the results to newInstance, which calls the
 * ControllerHelper constructor. The order of the providers is the same in the constructor, create,
 * get and newInstance and must match the ControllerHelper constructor's parameter order. Adding or
 * removing a dependency means changing all four together.
 */
package com.daltanor.bianca.services;

import com.daltanor.bianca.manager.IPackageLaunchManager;
import com.daltanor.bianca.manager.inter.IAndroidDeviceManager;
import com.daltanor.bianca.mediaprojection.IMediaProjectionHelper;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.IInputModeManager;
import com.daltanor.bianca.record.ScreenCastHelper;
import com.daltanor.bianca.repository.RemoteDeviceResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ControllerHelper_Factory implements Factory<ControllerHelper> {
  /**
   * Supplies the dispatcher handed to ControllerHelper as its first argument; the type alone is
   * CoroutineDispatcher, so the binding Dagger chooses for it is set outside this class.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Supplies the CoroutineScope passed second; each get takes a fresh value from it, so whether
   * ControllerHelper instances share one scope depends on how that binding is scoped.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<IInputModeManager> inputModeManagerProvider;

  private final Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<IAndroidDeviceManager> androidDeviceManagerProvider;

  private final Provider<IPackageLaunchManager> packageLaunchManagerProvider;

  private final Provider<IMediaProjectionHelper> mediaProjectionHelperProvider;

  private final Provider<ScreenCastHelper> screenCastHelperProvider;

  /**
   * Only stores the providers; nothing is resolved here, so building the factory triggers none of
   * the nine dependencies.
   */
  public ControllerHelper_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IMediaProjectionHelper> mediaProjectionHelperProvider,
      Provider<ScreenCastHelper> screenCastHelperProvider) {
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
    // All nine providers are resolved on every call in the listed order, left to right; if one
    // throws, the later ones are not requested and no ControllerHelper is made. Since ioDispatcher
    // and globalScope are both coroutine types, swapping their positions here would pass the wrong
    // object without a clear error.
    return newInstance(ioDispatcherProvider.get(), globalScopeProvider.get(), inputModeManagerProvider.get(), remoteDeviceResourcesRepositoryProvider.get(), controllerManagerProvider.get(), androidDeviceManagerProvider.get(), packageLaunchManagerProvider.get(), mediaProjectionHelperProvider.get(), screenCastHelperProvider.get());
  }

  /**
   * Static entry point that wraps the nine providers in a new factory; each call yields a separate
   * factory, unlike the shared-instance factories for data sources with no dependencies.
   */
  public static ControllerHelper_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<IInputModeManager> inputModeManagerProvider,
      Provider<RemoteDeviceResourcesRepository> remoteDeviceResourcesRepositoryProvider,
      Provider<IControllerManager> controllerManagerProvider,
      Provider<IAndroidDeviceManager> androidDeviceManagerProvider,
      Provider<IPackageLaunchManager> packageLaunchManagerProvider,
      Provider<IMediaProjectionHelper> mediaProjectionHelperProvider,
      Provider<ScreenCastHelper> screenCastHelperProvider) {
    return new ControllerHelper_Factory(ioDispatcherProvider, globalScopeProvider, inputModeManagerProvider, remoteDeviceResourcesRepositoryProvider, controllerManagerProvider, androidDeviceManagerProvider, packageLaunchManagerProvider, mediaProjectionHelperProvider, screenCastHelperProvider);
  }

  /**
   * Builds a ControllerHelper directly from resolved objects, so callers that already hold the
   * dependencies can skip the providers; arguments go to the constructor in the same order they
   * arrive.
   */
  public static ControllerHelper newInstance(CoroutineDispatcher ioDispatcher,
      CoroutineScope globalScope, IInputModeManager inputModeManager,
      RemoteDeviceResourcesRepository remoteDeviceResourcesRepository,
      IControllerManager controllerManager, IAndroidDeviceManager androidDeviceManager,
      IPackageLaunchManager packageLaunchManager,
      IMediaProjectionHelper mediaProjectionHelper, ScreenCastHelper screenCastHelper) {
    return new ControllerHelper(ioDispatcher, globalScope, inputModeManager, remoteDeviceResourcesRepository, controllerManager, androidDeviceManager, packageLaunchManager, mediaProjectionHelper, screenCastHelper);
  }
}
