/*
 * Injects an OobeFragment's analytics manager, unexpected-error handler and ID manager from three
 * Dagger providers. injectMembers pulls one value from each provider and writes it into the
 * fragment. The analytics field is handed to BaseFragment_MembersInjector, so the base fragment's
 * own setter assigns it, while the other two are set by static setters here.
 */
package com.daltanor.bianca.ui.oobe;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.UnexpectedExceptionHandler;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.manager.inter.IRazerIdManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class OobeFragment_MembersInjector implements MembersInjector<OobeFragment> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider;

  private final Provider<IRazerIdManager> razerIdManagerProvider;

  public OobeFragment_MembersInjector(Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.onUnexpectedErrorProvider = onUnexpectedErrorProvider;
    this.razerIdManagerProvider = razerIdManagerProvider;
  }

  public static MembersInjector<OobeFragment> create(
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineExceptionHandler> onUnexpectedErrorProvider,
      Provider<IRazerIdManager> razerIdManagerProvider) {
    return new OobeFragment_MembersInjector(analyticsManagerProvider, onUnexpectedErrorProvider, razerIdManagerProvider);
  }

  @Override
  public void injectMembers(OobeFragment instance) {
    // The base-class field is filled first. A provider that fails here leaves all three fields
    // unset.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectOnUnexpectedError(instance, onUnexpectedErrorProvider.get());
    injectRazerIdManager(instance, razerIdManagerProvider.get());
  }

  /**
   * The qualifier ties this field to the handler binding that carries the same annotation, not to
   * any other CoroutineExceptionHandler.
   */
  @UnexpectedExceptionHandler
  public static void injectOnUnexpectedError(OobeFragment instance,
      CoroutineExceptionHandler onUnexpectedError) {
    instance.onUnexpectedError = onUnexpectedError;
  }

  public static void injectRazerIdManager(OobeFragment instance, IRazerIdManager razerIdManager) {
    instance.razerIdManager = razerIdManager;
  }
}
