/*
 * Adds Hilt injection to ScreenMediaProjection's MediaProjectionForegroundService. onCreate
 * injects first and only then runs the base onCreate, so the fields filled from the service
 * component exist before the base class uses them. The component manager is created lazily under a
 * lock, and the injected flag keeps injection to a single pass.
 */
package com.daltanor.bianca.mediaprojection;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ScreenMediaProjection_MediaProjectionForegroundService extends BaseMediaProjection.BaseMediaProjectionForegroundService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public final ServiceComponentManager componentManager() {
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
      ((ScreenMediaProjection_MediaProjectionForegroundService_GeneratedInjector) generatedComponent()).injectScreenMediaProjection_MediaProjectionForegroundService((ScreenMediaProjection.MediaProjectionForegroundService) this);
    }
  }

  @Override
  public void onCreate() {
    // Injection must come first. Reversing these two calls would leave the injected fields unset
    // while the base onCreate runs.
    inject();
    super.onCreate();
  }
}
