/*
 * Dagger factory that builds ChromaConfigViewModel instances from an IControllerManager provider.
 * Each get() call fetches a controller manager from the provider and hands it to newInstance, so
 * every call returns a new view model.
 */
package com.daltanor.bianca.ui.settings.chroma;

import com.daltanor.bianca.model.IControllerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChromaConfigViewModel_Factory implements Factory<ChromaConfigViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public ChromaConfigViewModel_Factory(Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public ChromaConfigViewModel get() {
    return newInstance(controllerManagerProvider.get());
  }

  public static ChromaConfigViewModel_Factory create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new ChromaConfigViewModel_Factory(controllerManagerProvider);
  }

  // Static construction path for callers that already hold a controller manager and need no
  // factory instance.
  public static ChromaConfigViewModel newInstance(IControllerManager controllerManager) {
    return new ChromaConfigViewModel(controllerManager);
  }
}
