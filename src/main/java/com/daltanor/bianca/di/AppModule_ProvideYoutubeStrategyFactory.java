/*
 * Supplies a StreamingStrategy on every get() by fetching the application context and the
 * streaming repository from their Providers. It passes them to AppModule.provideYoutubeStrategy
 * through the static method. The IStreamingRepository argument has the type that
 * AppModule_ProvideStreamingRepositoryFactory returns.
 */
package com.daltanor.bianca.di;

import android.content.Context;

import com.daltanor.bianca.repository.inter.IStreamingRepository;
import com.daltanor.bianca.ui.streaming.strategy.StreamingStrategy;

import dagger.internal.Factory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppModule_ProvideYoutubeStrategyFactory implements Factory<StreamingStrategy> {
  private final Provider<Context> appContextProvider;

  /**
   * Asked once per get(), so each strategy receives whatever repository this Provider returns at
   * that time.
   */
  private final Provider<IStreamingRepository> repositoryProvider;

  public AppModule_ProvideYoutubeStrategyFactory(Provider<Context> appContextProvider,
      Provider<IStreamingRepository> repositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StreamingStrategy get() {
    return provideYoutubeStrategy(appContextProvider.get(), repositoryProvider.get());
  }

  public static AppModule_ProvideYoutubeStrategyFactory create(Provider<Context> appContextProvider,
      Provider<IStreamingRepository> repositoryProvider) {
    // Makes a new factory per call; the Providers are only stored.
    return new AppModule_ProvideYoutubeStrategyFactory(appContextProvider, repositoryProvider);
  }

  /**
   * The result passes through checkNotNullFromProvides before it is returned.
   */
  public static StreamingStrategy provideYoutubeStrategy(Context appContext,
      IStreamingRepository repository) {
    StreamingStrategy strategy = AppModule.INSTANCE.provideYoutubeStrategy(appContext, repository);
    Preconditions.checkNotNullFromProvides(strategy);
    return strategy;
  }
}
