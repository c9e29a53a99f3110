/*
 * Builds an OverlayRepository for the injector from a SettingsDao and a ProfileDao, each taken
 * from its own provider. create wraps the two providers in a factory. get resolves both providers
 * on every call and passes them to newInstance. newInstance calls the repository constructor
 * directly, so a caller that already holds both DAOs can use it without providers.
 */
package com.daltanor.bianca.overlay.model;

import com.daltanor.bianca.model.database.dao.ProfileDao;
import com.daltanor.bianca.model.database.dao.SettingsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayRepository_Factory implements Factory<OverlayRepository> {
  private final Provider<SettingsDao> settingsDaoProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  public OverlayRepository_Factory(Provider<SettingsDao> settingsDaoProvider,
      Provider<ProfileDao> profileDaoProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
  }

  @Override
  public OverlayRepository get() {
    // Java evaluates arguments left to right, so the settings provider is queried before the
    // profile provider, matching the constructor's parameter order.
    return newInstance(settingsDaoProvider.get(), profileDaoProvider.get());
  }

  public static OverlayRepository_Factory create(Provider<SettingsDao> settingsDaoProvider,
      Provider<ProfileDao> profileDaoProvider) {
    return new OverlayRepository_Factory(settingsDaoProvider, profileDaoProvider);
  }

  public static OverlayRepository newInstance(SettingsDao settingsDao, ProfileDao profileDao) {
    return new OverlayRepository(settingsDao, profileDao);
  }
}
