/*
 * Builds YoutubeStrategy objects for dependency injection. The constructor only stores two
 * providers. Each get call pulls a Context and an IStreamingRepository from them and hands both to
 * newInstance, which calls the YoutubeStrategy constructor. create is a static shortcut to the
 * constructor.
 */
package com.daltanor.bianca.ui.streaming.strategy;

import android.content.Context;

import com.daltanor.bianca.repository.inter.IStreamingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YoutubeStrategy_Factory implements Factory<YoutubeStrategy> {
  private final Provider<Context> ctxProvider;

  private final Provider<IStreamingRepository> repositoryProvider;

  public YoutubeStrategy_Factory(Provider<Context> ctxProvider,
      Provider<IStreamingRepository> repositoryProvider) {
    this.ctxProvider = ctxProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public YoutubeStrategy get() {
    // Both providers are asked on every call, context first, and get keeps no result of its own,
    // so whether instances are shared depends only on what the providers return.
    return newInstance(ctxProvider.get(), repositoryProvider.get());
  }

  public static YoutubeStrategy_Factory create(Provider<Context> ctxProvider,
      Provider<IStreamingRepository> repositoryProvider) {
    return new YoutubeStrategy_Factory(ctxProvider, repositoryProvider);
  }

  public static YoutubeStrategy newInstance(Context ctx, IStreamingRepository repository) {
    return new YoutubeStrategy(ctx, repository);
  }
}
