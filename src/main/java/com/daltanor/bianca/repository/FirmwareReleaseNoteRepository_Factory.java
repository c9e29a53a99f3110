/*
 * Produces FirmwareReleaseNoteRepository instances for the injector from a FirmwareReleaseNoteDao
 * and an IControllerManager. create captures the two providers, and get resolves both on every
 * call and passes them to newInstance. newInstance invokes the repository constructor directly for
 * a caller that already holds both objects.
 */
package com.daltanor.bianca.repository;

import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.model.database.dao.FirmwareReleaseNoteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareReleaseNoteRepository_Factory implements Factory<FirmwareReleaseNoteRepository> {
  private final Provider<FirmwareReleaseNoteDao> releaseNoteDaoProvider;

  private final Provider<IControllerManager> controllerManagerProvider;

  public FirmwareReleaseNoteRepository_Factory(Provider<FirmwareReleaseNoteDao> releaseNoteDaoProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    this.releaseNoteDaoProvider = releaseNoteDaoProvider;
    this.controllerManagerProvider = controllerManagerProvider;
  }

  @Override
  public FirmwareReleaseNoteRepository get() {
    // The DAO is resolved before the controller manager, matching the constructor's argument
    // order. Swapping them would not compile, because the two types differ.
    return newInstance(releaseNoteDaoProvider.get(), controllerManagerProvider.get());
  }

  public static FirmwareReleaseNoteRepository_Factory create(Provider<FirmwareReleaseNoteDao> releaseNoteDaoProvider,
      Provider<IControllerManager> controllerManagerProvider) {
    return new FirmwareReleaseNoteRepository_Factory(releaseNoteDaoProvider, controllerManagerProvider);
  }

  public static FirmwareReleaseNoteRepository newInstance(FirmwareReleaseNoteDao releaseNoteDao,
      IControllerManager controllerManager) {
    return new FirmwareReleaseNoteRepository(releaseNoteDao, controllerManager);
  }
}
