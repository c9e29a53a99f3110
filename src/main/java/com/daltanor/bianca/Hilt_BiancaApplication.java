/*
 * Application base class that owns the app-wide dependency component and injects the application
 * subclass once, in onCreate, before Application.onCreate runs.
 */
package com.daltanor.bianca;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_BiancaApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds the singleton component, giving the context module this application as its
   * context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBiancaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BiancaApplication.this))
          .build();
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private boolean injected = false;

  public void hiltInternalInject() {
    // The flag is set before injecting, so a repeat call does nothing, even after an injection
    // that threw; the cast requires the runtime class to be the application subclass it names.
    if (!injected) {
      injected = true;
      ((BiancaApplication_GeneratedInjector) generatedComponent()).injectBiancaApplication((BiancaApplication) this);
    }
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }
}
