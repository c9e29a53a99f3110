/*
 * Produces an IOverlayHud from a Context, an OverlayViewModel and a KeyEventProcessor. The three
 * Providers are stored at construction, resolved in that order on each get and handed through the
 * static provideOverlayHud to AppModule.INSTANCE. The result is checked for null before it is
 * returned.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.overlay.IOverlayHud;
import com.daltanor.bianca.overlay.KeyEventProcessor;
import com.daltanor.bianca.overlay.OverlayViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOverlayHudFactory implements Factory {
  private final Provider appContextProvider;

  private final Provider viewModelProvider;

  private final Provider keyEventProcessorProvider;

  public AppModule_ProvideOverlayHudFactory(Provider appContextProvider, Provider viewModelProvider,
      Provider keyEventProcessorProvider) {
    this.appContextProvider = appContextProvider;
    this.viewModelProvider = viewModelProvider;
    this.keyEventProcessorProvider = keyEventProcessorProvider;
  }

  @Override
  public IOverlayHud get() {
    // Each call resolves fresh values from the three Providers. A Provider of the wrong type
    // throws a ClassCastException here.
    return provideOverlayHud((Context) appContextProvider.get(), (OverlayViewModel) viewModelProvider.get(), (KeyEventProcessor) keyEventProcessorProvider.get());
  }

  public static AppModule_ProvideOverlayHudFactory create(Provider appContextProvider,
      Provider viewModelProvider, Provider keyEventProcessorProvider) {
    return new AppModule_ProvideOverlayHudFactory(appContextProvider, viewModelProvider, keyEventProcessorProvider);
  }

  public static IOverlayHud provideOverlayHud(Context appContext, OverlayViewModel viewModel,
      KeyEventProcessor keyEventProcessor) {
    IOverlayHud hud = AppModule.INSTANCE.provideOverlayHud(appContext, viewModel, keyEventProcessor);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(hud);
    return hud;
  }
}
