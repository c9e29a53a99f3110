/*
 * Supplies ChromaStaticColorLocalDataSource objects to Dagger; with no dependencies to pass, every
 * caller of create shares one factory from InstanceHolder, and each get builds a new object.
 */
package com.daltanor.bianca.repository.datasource;

import dagger.internal.Factory;

public final class ChromaStaticColorLocalDataSource_Factory implements Factory<ChromaStaticColorLocalDataSource> {
  @Override
  public ChromaStaticColorLocalDataSource get() {
    return newInstance();
  }

  public static ChromaStaticColorLocalDataSource_Factory create() {
    return ChromaStaticColorLocalDataSource_Factory.InstanceHolder.INSTANCE;
  }

  public static ChromaStaticColorLocalDataSource newInstance() {
    return new ChromaStaticColorLocalDataSource();
  }

  /**
   * INSTANCE is built on the first read inside create, and class initialization ensures it is
   * built just once.
   */
  public static final class InstanceHolder {
    private static final ChromaStaticColorLocalDataSource_Factory INSTANCE = new ChromaStaticColorLocalDataSource_Factory();

    private InstanceHolder() {
    }
  }
}
