/*
 * Builds M3FeedbackViewModel instances for Dagger. get() constructs the view model with its
 * no-argument constructor and then fills its four fields through the static methods of
 * M3FeedbackViewModel_MembersInjector. Every get() call returns a new view model and asks each
 * provider again. This class keeps no state besides the four providers passed in at creation.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import com.daltanor.bianca.manager.inter.IRazerIdManager;
import com.daltanor.bianca.model.IControllerManager;
import com.daltanor.bianca.ui.settings.common.TextSender;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class M3FeedbackViewModel_Factory implements Factory<M3FeedbackViewModel> {
  private final Provider<IControllerManager> controllerManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<TextSender> textSenderProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  public M3FeedbackViewModel_Factory(Provider<IControllerManager> controllerManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<TextSender> textSenderProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    this.controllerManagerProvider = controllerManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.textSenderProvider = textSenderProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  @Override
  public M3FeedbackViewModel get() {
    // Fields are assigned only after construction, so they are not yet set while the view model's
    // constructor and field initializers run.
    M3FeedbackViewModel instance = newInstance();
    // The fields are set in the same order that M3FeedbackViewModel_MembersInjector.injectMembers
    // uses. A provider that throws here leaves the view model partly filled and never returned.
    M3FeedbackViewModel_MembersInjector.injectControllerManager(instance, controllerManagerProvider.get());
    M3FeedbackViewModel_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    M3FeedbackViewModel_MembersInjector.injectTextSender(instance, textSenderProvider.get());
    M3FeedbackViewModel_MembersInjector.injectRazerIdManager(instance, razerIdManagerProvider.get());
    return instance;
  }

  public static M3FeedbackViewModel_Factory create(
      Provider<IControllerManager> controllerManagerProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<TextSender> textSenderProvider, Provider<IRazerIdManager> razerIdManagerProvider) {
    return new M3FeedbackViewModel_Factory(controllerManagerProvider, ioDispatcherProvider, textSenderProvider, razerIdManagerProvider);
  }

  /**
   * Constructs without injection. A caller that uses this method directly gets a view model whose
   * four injected fields have not been assigned.
   */
  public static M3FeedbackViewModel newInstance() {
    return new M3FeedbackViewModel();
  }
}
