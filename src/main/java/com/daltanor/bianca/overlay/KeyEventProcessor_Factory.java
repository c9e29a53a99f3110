/*
 * Builds KeyEventProcessor objects for Dagger from a Context provider and an IControllerManager
 * provider. get() resolves both and passes them to newInstance, which calls the KeyEventProcessor
 * constructor.
 */
package com.daltanor.bianca.overlay;

import android.content.Context;

import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyEventProcessor_Factory implements Factory<KeyEventProcessor> {
  private final Provider<Context> contextProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public KeyEventProcessor_Factory(Provider<Context> contextProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.contextProvider = contextProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public KeyEventProcessor get() {
    // Resolves the Context before the controller manager, and makes a new processor on each call.
    return newInstance(contextProvider.get(), controllerManagerProvider.get());
  }

  public static KeyEventProcessor_Factory create(Provider<Context> contextProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new KeyEventProcessor_Factory(contextProvider, controllerManagerProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a processor without providers.
   */
  public static KeyEventProcessor newInstance(Context context,
      IControllerManager controllerManager) {
    return new KeyEventProcessor(context, controllerManager);
  }
}
