/*
 * Base foreground service that lazily builds its dependency component and injects the
 * AppInstallTrackerForegroundService subclass once, from onCreate, before
 * BaseForegroundService.onCreate runs.
 */
package com.daltanor.bianca;

import com.daltanor.bianca.common.BaseForegroundService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AppInstallTrackerForegroundService extends BaseForegroundService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Passes the flag straight to BaseForegroundService; this class never reads it.
   */
  public Hilt_AppInstallTrackerForegroundService(boolean shouldWatchServiceScope) {
    super(shouldWatchServiceScope);
  }

  public final ServiceComponentManager componentManager() {
    // Double-checked creation: the second null test inside the lock stops racing threads from
    // building two managers, and volatile publishes the finished one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((AppInstallTrackerForegroundService_GeneratedInjector) generatedComponent()).injectAppInstallTrackerForegroundService((AppInstallTrackerForegroundService) this);
    }
  }

  @Override
  public void onCreate() {
    // Injecting first means the subclass's fields are set by the time its own super.onCreate()
    // call returns.
    inject();
    super.onCreate();
  }
}
