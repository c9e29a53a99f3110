/*
 * Injects an M3OobeFragment from three providers. The analytics manager is set through
 * BaseFragment_MembersInjector's static setter rather than one of its own, while the error handler
 * and the id manager are written by the setters here.
 */
package com.daltanor.bianca.ui.oobe;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;

import dagger.MembersInjector;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Providers stay unresolved until injectMembers runs.
 */
public final class M3OobeFragment_MembersInjector implements MembersInjector<M3OobeFragment> {
  private final javax.inject.Provider<IAnalyticsManager> analyticsManagerProvider;

  private final javax.inject.Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final javax.inject.Provider<IRazerIdManager> razerIdManagerProvider;

  public M3OobeFragment_MembersInjector(
      javax.inject.Provider<IAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      javax.inject.Provider<IRazerIdManager> razerIdManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  public static MembersInjector<M3OobeFragment> create(
      javax.inject.Provider<IAnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      javax.inject.Provider<IRazerIdManager> razerIdManagerProvider) {
    return new M3OobeFragment_MembersInjector(analyticsManagerProvider, onUnexpectedErrorProvider, razerIdManagerProvider);
  }

  /**
   * Order is analytics manager, then error handler, then id manager; each provider's get runs once
   * per call.
   */
  @Override
  public void injectMembers(M3OobeFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectOnUnexpectedError(instance, onUnexpectedErrorProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
  }

  /**
   * The qualifier names which CoroutineExceptionHandler binding is meant.
   */
  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(M3OobeFragment instance, CoroutineExceptionHandler onUnexpectedError) {
    instance.onUnexpectedError = onUnexpectedError;
  }

  public static void injectRazerIdManager(M3OobeFragment instance,
      IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }
}
