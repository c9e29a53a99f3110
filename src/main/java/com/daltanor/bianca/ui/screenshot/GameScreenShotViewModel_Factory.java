/*
 * Factory for GameScreenShotViewModel, which needs no dependencies; every get call builds a new
 * ViewModel, while create hands back one shared factory.
 */
package com.daltanor.bianca.ui.screenshot;

import dagger.internal.Factory;

public final class GameScreenShotViewModel_Factory implements Factory<GameScreenShotViewModel> {
  @Override
  public GameScreenShotViewModel get() {
    return newInstance();
  }

  public static GameScreenShotViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GameScreenShotViewModel newInstance() {
    return new GameScreenShotViewModel();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first touched, and the JVM's class initialization makes that
     * thread-safe.
     */
    private static final GameScreenShotViewModel_Factory INSTANCE = new GameScreenShotViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
