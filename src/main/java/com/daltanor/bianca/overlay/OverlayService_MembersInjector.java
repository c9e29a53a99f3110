/*
 * Fills an OverlayService's overlayHud field. injectMembers resolves the provider and hands the
 * result to injectOverlayHud, which assigns the field directly.
 */
package com.daltanor.bianca.overlay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverlayService_MembersInjector implements MembersInjector<OverlayService> {
  private final Provider<IOverlayHud> overlayHudProvider;

  public OverlayService_MembersInjector(Provider<IOverlayHud> overlayHudProvider) {
    this.overlayHudProvider = overlayHudProvider;
  }

  public static MembersInjector<OverlayService> create(Provider<IOverlayHud> overlayHudProvider) {
    return new OverlayService_MembersInjector(overlayHudProvider);
  }

  @Override
  public void injectMembers(OverlayService instance) {
    injectOverlayHud(instance, overlayHudProvider.get());
  }

  public static void injectOverlayHud(OverlayService instance, IOverlayHud overlayHud) {
    // The field is written directly, not through a setter, so it must stay accessible from this
    // package.
    instance.overlayHud = overlayHud;
  }
}
