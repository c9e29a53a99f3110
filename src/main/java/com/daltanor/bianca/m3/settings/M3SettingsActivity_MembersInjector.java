/*
 * Sets the razerIdManager field on an M3SettingsActivity. injectMembers resolves the provider on
 * each call. The static injectRazerIdManager lets a component assign an instance it already holds,
 * with no provider involved.
 */
package com.daltanor.bianca.m3.settings;

import com.daltanor.bianca.manager.inter.IRazerIdManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M3SettingsActivity_MembersInjector implements MembersInjector<M3SettingsActivity> {
  /**
   * Held as a provider, so the manager is only fetched when injectMembers runs.
   */
  private final Provider<IRazerIdManager> razerIdManagerProvider;

  public M3SettingsActivity_MembersInjector(Provider<IRazerIdManager> razerIdManagerProvider) {
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  public static MembersInjector<M3SettingsActivity> create(
      Provider<IRazerIdManager> razerIdManagerProvider) {
    return new M3SettingsActivity_MembersInjector(razerIdManagerProvider);
  }

  @Override
  public void injectMembers(M3SettingsActivity instance) {
    injectRazerIdManager(instance, razerIdManagerProvider.get());
  }

  public static void injectRazerIdManager(M3SettingsActivity instance,
      IRazerIdManager razerIdManager) {
    // This is a direct field write, so the field must stay non-private and in this package for
    // this class to compile.
    instance.razerIdManager = razerIdManager;
  }
}
