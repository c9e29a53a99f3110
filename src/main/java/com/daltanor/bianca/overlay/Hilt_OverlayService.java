/*
 * Base class for OverlayService that creates its Hilt component on first use and keeps it. It
 * fills the injected fields in onCreate before any other start-up, so they are set by the time
 * super.onCreate returns to the subclass.
 */
package com.daltanor.bianca.overlay;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_OverlayService extends Service
    implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile so that any thread that sees this field as non-null also sees the fully
   * built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManagerImpl().generatedComponent();
  }

  public GeneratedComponentManager<?> componentManager() {
    return componentManagerImpl();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  // Lazily creates the component manager with double-checked locking.
  public final ServiceComponentManager componentManagerImpl() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting. A second call, or a retry after a throwing injection,
      // does nothing.
      injected = true;
      ((OverlayService_GeneratedInjector) generatedComponent()).injectOverlayService((OverlayService) this);
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
