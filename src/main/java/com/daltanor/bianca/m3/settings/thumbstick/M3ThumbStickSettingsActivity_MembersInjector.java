/*
 * Fills three fields of an M3ThumbStickSettingsActivity: a coroutine scope, a coroutine dispatcher
 * and a controller manager. Each value is fetched from its Provider on every injectMembers call,
 * so an unscoped provider hands out a fresh object each time. The static inject methods let the
 * activity's component assign a single field directly, without building this class.
 */
package com.daltanor.bianca.m3.settings.thumbstick;

import com.daltanor.bianca.di.GlobalCoroutineScope;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class M3ThumbStickSettingsActivity_MembersInjector implements MembersInjector<M3ThumbStickSettingsActivity> {
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public M3ThumbStickSettingsActivity_MembersInjector(Provider<CoroutineScope> globalScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<IControllerManager> controllerManagerProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  public static MembersInjector<M3ThumbStickSettingsActivity> create(
      Provider<CoroutineScope> globalScopeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new M3ThumbStickSettingsActivity_MembersInjector(globalScopeProvider, ioDispatcherProvider, controllerManagerProvider);
  }

  @Override
  public void injectMembers(M3ThumbStickSettingsActivity instance) {
    // Order is scope, then dispatcher, then controller manager; each provider is asked exactly
    // once per call.
    injectGlobalScope(instance, globalScopeProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectControllerManager(instance, controllerManagerProvider.get());
  }

  public static void injectControllerManager(M3ThumbStickSettingsActivity instance,
      IControllerManager controllerManager) {
    // Writes the field directly, so it must be visible from this package.
    instance.controllerManager = controllerManager;
  }

  /**
   * The qualifier annotations record which CoroutineScope and CoroutineDispatcher binding feeds
   * each of these two fields.
   */
  @GlobalCoroutineScope
  public static void injectGlobalScope(M3ThumbStickSettingsActivity instance,
      CoroutineScope globalScope) {
    instance.globalScope = globalScope;
  }

  @IoDispatcher
  public static void injectIoDispatcher(M3ThumbStickSettingsActivity instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
