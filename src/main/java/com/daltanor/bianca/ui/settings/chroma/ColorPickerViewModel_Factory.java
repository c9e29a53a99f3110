/*
 * Dagger factory that builds ColorPickerViewModel instances from an IControllerManager provider.
 * Each get() call fetches a controller manager and hands it to newInstance, so every call returns
 * a new view model.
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
public final class ColorPickerViewModel_Factory implements Factory<ColorPickerViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  public ColorPickerViewModel_Factory(Provider<IControllerManager> controllerManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public ColorPickerViewModel get() {
    return newInstance(controllerManagerProvider.get());
  }

  public static ColorPickerViewModel_Factory create(
      Provider<IControllerManager> controllerManagerProvider) {
    return new ColorPickerViewModel_Factory(controllerManagerProvider);
  }

  // Static construction path for callers that already hold a controller manager and need no
  // factory instance.
  public static ColorPickerViewModel newInstance(IControllerManager controllerManager) {
    return new ColorPickerViewModel(controllerManager);
  }
}
