/*
 * Holds two module shapes for MultiPermissionsViewModel. BindsModule maps the concrete view model
 * to the ViewModel type, and KeyModule supplies a constant key value.
 */
package com.daltanor.bianca.ui.permissions;

import androidx.lifecycle.ViewModel;

public final class MultiPermissionsViewModel_HiltModules {
    /**
     * The private constructor blocks instantiation, since the class only groups the nested
     * modules.
     */
    private MultiPermissionsViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(MultiPermissionsViewModel multiPermissionsViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Returns the constant true on every call; no input changes it.
         */
        public static boolean provide() {
            return true;
        }
    }
}
