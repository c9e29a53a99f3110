/*
 * Supplies the InterhapticsEncoder from AppModule with no dependencies. One stateless factory is
 * therefore shared through InstanceHolder, and every get() calls AppModule again.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.model.device.interfaces.InterhapticsEncoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRzInterHapticEncoderFactory implements Factory<InterhapticsEncoder> {
  @Override
  public InterhapticsEncoder get() {
    return provideRzInterHapticEncoder();
  }

  public static AppModule_ProvideRzInterHapticEncoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InterhapticsEncoder provideRzInterHapticEncoder() {
    InterhapticsEncoder encoder = AppModule.INSTANCE.provideRzInterHapticEncoder();
    Preconditions.checkNotNullFromProvides(encoder);
    return encoder;
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the shared factory
   * is created lazily and once, without locking.
   */
  public static final class InstanceHolder {
    private static final AppModule_ProvideRzInterHapticEncoderFactory INSTANCE = new AppModule_ProvideRzInterHapticEncoderFactory();

    private InstanceHolder() {}
  }
}
