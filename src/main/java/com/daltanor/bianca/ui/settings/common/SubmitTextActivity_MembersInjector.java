/*
 * Supplies SubmitTextActivity with its I/O coroutine dispatcher for Dagger member injection. A
 * Provider is stored at creation and queried on each injectMembers call, and the result is written
 * straight into the activity's ioDispatcher field.
 */
package com.daltanor.bianca.ui.settings.common;

import com.daltanor.bianca.di.IoDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SubmitTextActivity_MembersInjector implements MembersInjector {
  private final Provider ioDispatcherProvider;

  public SubmitTextActivity_MembersInjector(Provider ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  public static MembersInjector create(Provider ioDispatcherProvider) {
    return new SubmitTextActivity_MembersInjector(ioDispatcherProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((SubmitTextActivity) instance);
  }

  public void injectMembers(SubmitTextActivity instance) {
    injectIoDispatcher(instance, (CoroutineDispatcher) ioDispatcherProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; the qualifier marks which
   * dispatcher binding is meant.
   */
  @IoDispatcher
  public static void injectIoDispatcher(SubmitTextActivity instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
