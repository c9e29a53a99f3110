/*
 * Builds OverlayHud objects for Dagger from providers of a Context, an OverlayViewModel and a
 * KeyEventProcessor. get() resolves all three and passes them to newInstance, which calls the
 * OverlayHud constructor.
 */
package com.daltanor.bianca.overlay;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayHud_Factory implements Factory<OverlayHud> {
  private final Provider<Context> contextProvider;

  private final Provider<OverlayViewModel> viewModelProvider;

  private final Provider<KeyEventProcessor> keyEventProcessorProvider;

  public OverlayHud_Factory(Provider<Context> contextProvider,
      Provider<OverlayViewModel> viewModelProvider,
      Provider<KeyEventProcessor> keyEventProcessorProvider) {
    this.contextProvider = contextProvider;
    this.viewModelProvider = viewModelProvider;
    this.keyEventProcessorProvider = keyEventProcessorProvider;
  }

  @Override
  public OverlayHud get() {
    // All three providers are resolved on every call. Each new OverlayHud gets whatever view model
    // and key processor the providers return at that moment.
    return newInstance(contextProvider.get(), viewModelProvider.get(), keyEventProcessorProvider.get());
  }

  public static OverlayHud_Factory create(Provider<Context> contextProvider,
      Provider<OverlayViewModel> viewModelProvider,
      Provider<KeyEventProcessor> keyEventProcessorProvider) {
    return new OverlayHud_Factory(contextProvider, viewModelProvider, keyEventProcessorProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build a HUD directly.
   */
  public static OverlayHud newInstance(Context context, OverlayViewModel viewModel,
      KeyEventProcessor keyEventProcessor) {
    return new OverlayHud(context, viewModel, keyEventProcessor);
  }
}
