/*
 * Yields an IOverlayRepository that AppModule.INSTANCE makes from a SettingsDao and a ProfileDao.
 * Each DAO is pulled from its Provider on every get, and a null result is rejected.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.database.dao.ProfileDao;
import com.daltanor.bianca.model.database.dao.SettingsDao;
import com.daltanor.bianca.repository.inter.IOverlayRepository;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOverlayRepositoryFactory implements Factory {
  private final Provider settingsDaoProvider;

  private final Provider profileDaoProvider;

  /**
   * Both Providers are raw, so passing them in swapped order compiles and fails only at the casts
   * in get, where the settings value must be a SettingsDao.
   */
  public AppModule_ProvideOverlayRepositoryFactory(Provider settingsDaoProvider,
      Provider profileDaoProvider) {
    this.settingsDaoProvider = settingsDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
  }

  @Override
  public IOverlayRepository get() {
    return provideOverlayRepository((SettingsDao) settingsDaoProvider.get(), (ProfileDao) profileDaoProvider.get());
  }

  public static AppModule_ProvideOverlayRepositoryFactory create(Provider settingsDaoProvider,
      Provider profileDaoProvider) {
    return new AppModule_ProvideOverlayRepositoryFactory(settingsDaoProvider, profileDaoProvider);
  }

  public static IOverlayRepository provideOverlayRepository(SettingsDao settingsDao,
      ProfileDao profileDao) {
    IOverlayRepository repository = AppModule.INSTANCE.provideOverlayRepository(settingsDao, profileDao);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
