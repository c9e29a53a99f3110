/*
 * Builds StreamingStateViewModel for Dagger. get() takes one value from each of six providers,
 * passes five of them to the constructor through newInstance, and then sets the sixth, a global
 * CoroutineScope, as a field through StreamingStateViewModel_MembersInjector. create only stores
 * the providers, so nothing is resolved until get() runs. Each get() call builds a new ViewModel
 * and asks every provider again, so whether the dependencies are shared rests with the bindings
 * behind them.
 */
package com.daltanor.bianca.ui.landing;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.record.ScreenCastHelper;
import com.daltanor.bianca.repository.inter.IStreamingRepository;
import com.daltanor.bianca.ui.streaming.strategy.StreamingStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class StreamingStateViewModel_Factory implements Factory<StreamingStateViewModel> {
  /**
   * One provider per constructor parameter, held unresolved until get().
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<IStreamingRepository> repositoryProvider;

  private final Provider<StreamingStrategy> youtubeStrategyProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<ScreenCastHelper> screenCastHelperProvider;

  /**
   * Kept apart from the other five because its value goes into a field after construction, not
   * into the constructor.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  public StreamingStateViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<IStreamingRepository> repositoryProvider,
      Provider<StreamingStrategy> youtubeStrategyProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ScreenCastHelper> screenCastHelperProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.youtubeStrategyProvider = youtubeStrategyProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.screenCastHelperProvider = screenCastHelperProvider;
    this.globalScopeProvider = globalScopeProvider;
  }

  @Override
  public StreamingStateViewModel get() {
    // The argument order follows the constructor's parameter order, and all five types differ, so
    // a swapped argument fails to compile.
    StreamingStateViewModel instance = newInstance(ioDispatcherProvider.get(), repositoryProvider.get(), youtubeStrategyProvider.get(), analyticsManagerProvider.get(), screenCastHelperProvider.get());
    // Runs only after the constructor has returned, so this factory has not yet assigned
    // globalScope while the constructor runs, and code there cannot rely on it.
    StreamingStateViewModel_MembersInjector.injectGlobalScope(instance, globalScopeProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without calling any of them, so a binding that fails shows up at get() and
   * not here.
   */
  public static StreamingStateViewModel_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<IStreamingRepository> repositoryProvider,
      Provider<StreamingStrategy> youtubeStrategyProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ScreenCastHelper> screenCastHelperProvider,
      Provider<CoroutineScope> globalScopeProvider) {
    return new StreamingStateViewModel_Factory(ioDispatcherProvider, repositoryProvider, youtubeStrategyProvider, analyticsManagerProvider, screenCastHelperProvider, globalScopeProvider);
  }

  /**
   * Skips field injection, so a caller building the ViewModel this way must set globalScope
   * itself, for example through injectGlobalScope.
   */
  public static StreamingStateViewModel newInstance(CoroutineDispatcher ioDispatcher,
      IStreamingRepository repository, StreamingStrategy youtubeStrategy,
      IAnalyticsManager analyticsManager, ScreenCastHelper screenCastHelper) {
    return new StreamingStateViewModel(ioDispatcher, repository, youtubeStrategy, analyticsManager, screenCastHelper);
  }
}
