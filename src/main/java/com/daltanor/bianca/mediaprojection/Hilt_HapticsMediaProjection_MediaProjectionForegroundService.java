/*
 * Adds Hilt injection to HapticsMediaProjection's MediaProjectionForegroundService. onCreate calls
 * inject before the base onCreate, so the fields set through the service component are ready when
 * the base class code runs. The component manager is built lazily under a lock, and the injected
 * flag limits injection to one pass.
 */
package com.daltanor.bianca.mediaprojection;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_HapticsMediaProjection_MediaProjectionForegroundService extends BaseMediaProjection.BaseMediaProjectionForegroundService implements GeneratedComponentManagerHolder {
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
      ((HapticsMediaProjection_MediaProjectionForegroundService_GeneratedInjector) generatedComponent()).injectHapticsMediaProjection_MediaProjectionForegroundService((HapticsMediaProjection.MediaProjectionForegroundService) this);
    }
  }

  @Override
  public void onCreate() {
    // Calling inject after super.onCreate instead would let the base class's onCreate read fields
    // that are still unset.
    inject();
    super.onCreate();
  }
}
