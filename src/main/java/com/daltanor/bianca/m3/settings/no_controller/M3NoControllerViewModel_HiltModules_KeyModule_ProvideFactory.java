/*
 * Hands Dagger the constant true from KeyModule.provide, boxed as a Boolean. create always returns
 * one shared factory.
 */
package com.daltanor.bianca.m3.settings.no_controller;

import dagger.internal.Factory;

public final class M3NoControllerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }

    public static M3NoControllerViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return M3NoControllerViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The JVM builds INSTANCE only when create first touches this holder, and builds it just once.
     */
    public static final class InstanceHolder {
        private static final M3NoControllerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new M3NoControllerViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
