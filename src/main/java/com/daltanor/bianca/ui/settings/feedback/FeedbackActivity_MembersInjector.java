/*
 * Fills FeedbackActivity's injected fields from three Dagger providers: an IO dispatcher, a text
 * sender and an IRazerIdManager. Providers are only stored at construction or by create. The
 * dispatcher is written through SubmitTextActivity_MembersInjector's setter rather than one in
 * this class, while the other two go through the static setters here.
 */
package com.daltanor.bianca.ui.settings.feedback;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.ui.settings.common.FeedbackTextSender;
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity_MembersInjector;
import com.daltanor.bianca.ui.settings.common.TextSender;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<TextSender> textSenderProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  public FeedbackActivity_MembersInjector(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<TextSender> textSenderProvider, Provider<IRazerIdManager> razerIdManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.textSenderProvider = textSenderProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<TextSender> textSenderProvider, Provider<IRazerIdManager> razerIdManagerProvider) {
    return new FeedbackActivity_MembersInjector(ioDispatcherProvider, textSenderProvider, razerIdManagerProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // Order is dispatcher, then text sender, then ID manager; the superclass injector's setter
    // accepts this FeedbackActivity because Hilt_FeedbackActivity extends SubmitTextActivity.
    SubmitTextActivity_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectTextSender(instance, textSenderProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
  }

  public static void injectRazerIdManager(FeedbackActivity instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }

  /**
   * The FeedbackTextSender qualifier selects which TextSender binding this field receives; the
   * method only assigns it.
   */
  @FeedbackTextSender
  public static void injectTextSender(FeedbackActivity instance, TextSender textSender) {
    instance.textSender = textSender;
  }
}
