/*
 * Supplies a TextSender built from the id manager held by the single provider. get() resolves that
 * provider and forwards the value to the static provideFeedbackTextSender, which delegates to
 * DataSourceModule.INSTANCE and throws if the module returns null.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.ui.settings.common.TextSender;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideFeedbackTextSenderFactory implements Factory<TextSender> {
  private final Provider<IRazerIdManager> razerIdManagerProvider;

  public DataSourceModule_ProvideFeedbackTextSenderFactory(
      Provider<IRazerIdManager> razerIdManagerProvider) {
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  @Override
  public TextSender get() {
    // No field keeps the sender, so each get() asks the provider again and builds through the
    // module again; any reuse depends on the provider and the module.
    return provideFeedbackTextSender(razerIdManagerProvider.get());
  }

  public static DataSourceModule_ProvideFeedbackTextSenderFactory create(
      Provider<IRazerIdManager> razerIdManagerProvider) {
    return new DataSourceModule_ProvideFeedbackTextSenderFactory(razerIdManagerProvider);
  }

  /**
   * Static form for callers that already hold the manager. The result goes through checkNotNullFromProvides before it
   * is returned.
   */
  public static TextSender provideFeedbackTextSender(IRazerIdManager razerIdManager) {
    TextSender sender = DataSourceModule.INSTANCE.provideFeedbackTextSender(razerIdManager);
    Preconditions.checkNotNullFromProvides(sender);
    return sender;
  }
}
