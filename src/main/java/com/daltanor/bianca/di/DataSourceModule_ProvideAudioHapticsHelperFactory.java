/*
 * Builds the foreground app monitor helper that depends on the audio haptics manager. The
 * constructor stores the manager provider, each get() resolves it again and hands it to the static
 * method, and that method asks the module for the helper and rejects null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.inter.IAudioHapticsManager;
import com.daltanor.bianca.services.AudioHapticsForegroundAppMonitorHelper;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAudioHapticsHelperFactory implements Factory {
  /**
   * This provider is not resolved until get() runs, so the manager is not requested when the
   * factory itself is created.
   */
  private final Provider audioHapticsManagerProvider;

  public DataSourceModule_ProvideAudioHapticsHelperFactory(
      Provider audioHapticsManagerProvider) {
    this.audioHapticsManagerProvider = audioHapticsManagerProvider;
  }

  @Override
  public AudioHapticsForegroundAppMonitorHelper get() {
    return provideAudioHapticsHelper((IAudioHapticsManager) audioHapticsManagerProvider.get());
  }

  public static DataSourceModule_ProvideAudioHapticsHelperFactory create(
      Provider audioHapticsManagerProvider) {
    return new DataSourceModule_ProvideAudioHapticsHelperFactory(audioHapticsManagerProvider);
  }

  /**
   * Can be called directly with a manager that is already built, bypassing the provider; the same
   * null check still applies.
   */
  public static AudioHapticsForegroundAppMonitorHelper provideAudioHapticsHelper(
      IAudioHapticsManager audioHapticsManager) {
    AudioHapticsForegroundAppMonitorHelper helper = DataSourceModule.INSTANCE.provideAudioHapticsHelper(audioHapticsManager);
    Preconditions.checkNotNullFromProvides(helper);
    return helper;
  }
}
