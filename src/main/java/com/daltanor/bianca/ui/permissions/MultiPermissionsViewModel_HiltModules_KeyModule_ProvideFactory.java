/*
 * Provides KeyModule's boolean through a factory held as a single shared instance. create returns
 * that instance, and get boxes the constant from provide.
 */
package com.daltanor.bianca.ui.permissions;

import dagger.internal.Factory;

public final class MultiPermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    /**
     * Holder idiom: INSTANCE is built when create first touches this class, and JVM class
     * initialization makes that happen once and thread-safely.
     */
    public static final class InstanceHolder {
        private static final MultiPermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiPermissionsViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static MultiPermissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return MultiPermissionsViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        // Boolean.valueOf returns the cached Boolean.TRUE, so repeated calls allocate nothing.
        return Boolean.valueOf(provide());
    }
}
