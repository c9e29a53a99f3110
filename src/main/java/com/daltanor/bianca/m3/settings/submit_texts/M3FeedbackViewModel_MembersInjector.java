/*
 * Fills the four injectable fields of an M3FeedbackViewModel from Dagger providers. injectMembers
 * resolves each provider in turn and passes the value to a static inject method that assigns the
 * field. M3FeedbackViewModel_Factory calls the same static methods right after construction, so a
 * field rename made in these methods serves both paths.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.ui.settings.common.FeedbackTextSender;
import com.daltanor.bianca.ui.settings.common.TextSender;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class M3FeedbackViewModel_MembersInjector implements MembersInjector<M3FeedbackViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<TextSender> textSenderProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public M3FeedbackViewModel_MembersInjector(Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<TextSender> textSenderProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.textSenderProvider = textSenderProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  public static MembersInjector<M3FeedbackViewModel> create(Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<TextSender> textSenderProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    return new M3FeedbackViewModel_MembersInjector(controllerManagerProvider, ioDispatcherProvider, textSenderProvider, razerIdManagerProvider);
  }

  @Override
  public void injectMembers(M3FeedbackViewModel instance) {
    // Each get() happens just before its field is set. A failing provider leaves the earlier
    // fields assigned and the later ones untouched.
    injectControllerManager(instance, controllerManagerProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectTextSender(instance, textSenderProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
  }

  public static void injectControllerManager(M3FeedbackViewModel instance,
      IControllerManager controllerManager) {
    instance.controllerManager = controllerManager;
  }

  /**
   * The IoDispatcher qualifier picks which CoroutineDispatcher binding fills this field.
   */
  @IoDispatcher
  public static void injectIoDispatcher(M3FeedbackViewModel instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  /**
   * FeedbackTextSender picks the feedback binding of TextSender. The customer support injector
   * uses CustomerSupportTextSender for a field of the same type.
   */
  @FeedbackTextSender
  public static void injectTextSender(M3FeedbackViewModel instance, TextSender textSender) {
    instance.textSender = textSender;
  }

  public static void injectRazerIdManager(M3FeedbackViewModel instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }
}
