/*
 * Builds StreamingViewModel objects for dependency injection. The constructor stores four
 * providers: streaming repository, streaming strategy, IO dispatcher and analytics manager. Each
 * get resolves all four and passes them to newInstance, which calls the view model constructor.
 * create is a static shortcut to the constructor.
 */
package com.daltanor.bianca.viewmodel;

import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.repository.inter.IStreamingRepository;
import com.daltanor.bianca.ui.streaming.strategy.StreamingStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StreamingViewModel_Factory implements Factory<StreamingViewModel> {
  private final Provider<IStreamingRepository> repositoryProvider;

  /**
   * The field is named youtubeStrategy but typed as StreamingStrategy, so the strategy the view
   * model receives is whatever the provider bound to that type supplies, not necessarily a
   * YoutubeStrategy.
   */
  private final Provider<StreamingStrategy> youtubeStrategyProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public StreamingViewModel_Factory(Provider<IStreamingRepository> repositoryProvider,
      Provider<StreamingStrategy> youtubeStrategyProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.youtubeStrategyProvider = youtubeStrategyProvider;
    this.ioProvider = ioProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public StreamingViewModel get() {
    // Providers are asked in constructor parameter order: repository, strategy, dispatcher, then
    // analytics manager. Each call builds a new view model.
    return newInstance(repositoryProvider.get(), youtubeStrategyProvider.get(), ioProvider.get(), analyticsManagerProvider.get());
  }

  public static StreamingViewModel_Factory create(Provider<IStreamingRepository> repositoryProvider,
      Provider<StreamingStrategy> youtubeStrategyProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new StreamingViewModel_Factory(repositoryProvider, youtubeStrategyProvider, ioProvider, analyticsManagerProvider);
  }

  /**
   * Callers holding all four values can build the view model directly here; the strategy may be
   * any StreamingStrategy implementation.
   */
  public static StreamingViewModel newInstance(IStreamingRepository repository,
      StreamingStrategy youtubeStrategy, CoroutineDispatcher io, IAnalyticsManager analyticsManager) {
    return new StreamingViewModel(repository, youtubeStrategy, io, analyticsManager);
  }
}
