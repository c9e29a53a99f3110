/*
 * Base class that EstherConnectionForegroundService extends to get its fields injected. It lazily
 * creates one ServiceComponentManager per service, using double-checked locking, and exposes the
 * component through generatedComponent. On onCreate it injects before BaseForegroundService's own
 * onCreate runs, so injected fields are already set during that call. The injected flag makes
 * injection happen at most once per object.
 */
package com.daltanor.bianca.services;

import com.daltanor.bianca.common.BaseForegroundService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_EstherConnectionForegroundService extends BaseForegroundService implements GeneratedComponentManager<Object> {
  /**
   * volatile, so a thread that sees a non-null manager also sees it fully built;
   * componentManagerLock guards the first creation.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The flag is passed straight to BaseForegroundService; this class does not read it.
   */
  public Hilt_EstherConnectionForegroundService(boolean canBindToForegroundNotifService) {
    super(canBindToForegroundNotifService);
  }

  public GeneratedComponentManager<Object> componentManager() {
    return getServiceComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    return getServiceComponentManager().generatedComponent();
  }

  public final ServiceComponentManager getServiceComponentManager() {
    // The first check avoids locking once the manager exists; the second, inside the lock, stops
    // two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook for the manager that getServiceComponentManager caches; it runs at most once
   * per service.
   */
  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate so the base class's startup already sees the injected
    // fields.
    inject();
    super.onCreate();
  }

  public void inject() {
    // The flag is set before injecting, so repeated calls to inject do nothing; the cast to
    // EstherConnectionForegroundService throws ClassCastException if the running object is some
    // other subclass.
    if (!injected) {
      injected = true;
      ((EstherConnectionForegroundService_GeneratedInjector) generatedComponent()).injectEstherConnectionForegroundService((EstherConnectionForegroundService) this);
    }
  }
}
