/*
 * Dagger Factory that exposes KeyModule.provide() as a boxed Boolean. create() returns the single
 * instance kept in InstanceHolder, which the JVM initializes on first access. get() always yields
 * TRUE because provide() returns the constant true.
 */
package com.daltanor.bianca.ui.moregame;

import dagger.internal.Factory;

public final class MoreGamesViewModel_HiltModules_KeyModule_ProvideFactory
    implements Factory
{

    public static MoreGamesViewModel_HiltModules_KeyModule_ProvideFactory create()
    {
        return com.daltanor.bianca.ui.moregame.MoreGamesViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide()
    {
        return MoreGamesViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get()
    {
        return Boolean.valueOf(provide());
    }


    public static final class InstanceHolder
    {

        private static final MoreGamesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreGamesViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder()
        {
        }
    }

}
