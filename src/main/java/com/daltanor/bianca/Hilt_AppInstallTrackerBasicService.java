/*
 * Base service that lazily builds its dependency component and injects the
 * AppInstallTrackerBasicService subclass once, from onCreate, before Service.onCreate runs.
 */
package com.daltanor.bianca;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AppInstallTrackerBasicService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public final ServiceComponentManager componentManager() {
    // The volatile field plus the second check inside the lock keep two threads from each creating
    // a manager.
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
      // The flag is set before the component call, so if injection throws, later calls skip it;
      // the cast assumes this object is an AppInstallTrackerBasicService.
      injected = true;
      ((AppInstallTrackerBasicService_GeneratedInjector) generatedComponent()).injectAppInstallTrackerBasicService((AppInstallTrackerBasicService) this);
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
