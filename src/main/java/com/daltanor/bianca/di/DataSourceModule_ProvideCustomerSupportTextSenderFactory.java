/*
 * Produces the customer support text sender from the id manager. The factory keeps the manager's
 * provider and resolves it on every get(). It then passes the manager to the static method, which
 * gets the sender from the module and refuses a null one.
 */
package com.daltanor.bianca.di;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.ui.settings.common.TextSender;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideCustomerSupportTextSenderFactory implements Factory {
  private final Provider razerIdManagerProvider;

  public DataSourceModule_ProvideCustomerSupportTextSenderFactory(
      Provider razerIdManagerProvider) {
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  @Override
  public TextSender get() {
    // Each call yields whatever the module returns for the currently provided manager; no sender
    // is stored between calls.
    return provideCustomerSupportTextSender((IRazerIdManager) razerIdManagerProvider.get());
  }

  public static DataSourceModule_ProvideCustomerSupportTextSenderFactory create(
      Provider razerIdManagerProvider) {
    return new DataSourceModule_ProvideCustomerSupportTextSenderFactory(razerIdManagerProvider);
  }

  public static TextSender provideCustomerSupportTextSender(IRazerIdManager razerIdManager) {
    TextSender sender = DataSourceModule.INSTANCE.provideCustomerSupportTextSender(razerIdManager);
    Preconditions.checkNotNullFromProvides(sender);
    return sender;
  }
}
