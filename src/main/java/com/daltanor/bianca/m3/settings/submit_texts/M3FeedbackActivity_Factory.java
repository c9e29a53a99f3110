/*
 * Creates M3FeedbackActivity instances through its no-argument constructor for Dagger, and shares
 * one stateless factory object through a holder class.
 */
package com.daltanor.bianca.m3.settings.submit_texts;

import dagger.internal.Factory;

public final class M3FeedbackActivity_Factory implements Factory<M3FeedbackActivity> {
  @Override
  public M3FeedbackActivity get() {
    return newInstance();
  }

  /**
   * The holder class is initialized only on the first call, which the JVM makes thread-safe. Every
   * call after that returns the same factory.
   */
  public static M3FeedbackActivity_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static M3FeedbackActivity newInstance() {
    return new M3FeedbackActivity();
  }

  public static final class InstanceHolder {
    private static final M3FeedbackActivity_Factory INSTANCE = new M3FeedbackActivity_Factory();

    private InstanceHolder() {
    }
  }
}
