/*
 * Supplies ChromaDynamicLightingLocalDataSource objects to Dagger; the data source needs no
 * dependencies, so every caller of create shares one factory held in InstanceHolder, and each get
 * builds a new object.
 */
package com.daltanor.bianca.repository.datasource;

import dagger.internal.Factory;

public final class ChromaDynamicLightingLocalDataSource_Factory implements Factory<ChromaDynamicLightingLocalDataSource> {
  @Override
  public ChromaDynamicLightingLocalDataSource get() {
    return newInstance();
  }

  public static ChromaDynamicLightingLocalDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChromaDynamicLightingLocalDataSource newInstance() {
    return new ChromaDynamicLightingLocalDataSource();
  }

  /**
   * The holder is initialized only when create first reads INSTANCE, and Java class initialization
   * makes that single construction run once.
   */
  public static final class InstanceHolder {
    private static final ChromaDynamicLightingLocalDataSource_Factory INSTANCE = new ChromaDynamicLightingLocalDataSource_Factory();

    private InstanceHolder() {
    }
  }
}
