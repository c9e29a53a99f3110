/*
 * Gives a CapturesActivity its IO coroutine dispatcher. injectMembers takes one from the provider
 * and passes it to injectIoDispatcher, which writes it into the activity's field.
 */
package com.daltanor.bianca.ui.captures;

import com.daltanor.bianca.di.IoDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CapturesActivity_MembersInjector implements MembersInjector<CapturesActivity> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CapturesActivity_MembersInjector(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // Static factory equivalent to the constructor, returning the injector as its MembersInjector
  // interface.
  public static MembersInjector<CapturesActivity> create(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CapturesActivity_MembersInjector(ioDispatcherProvider);
  }

  @Override
  public void injectMembers(CapturesActivity instance) {
    // The provider is queried on each injectMembers call, not once in the constructor.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  @IoDispatcher
  public static void injectIoDispatcher(CapturesActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
