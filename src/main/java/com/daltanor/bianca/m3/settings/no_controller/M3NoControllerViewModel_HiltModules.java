package com.daltanor.bianca.m3.settings.no_controller;

import androidx.lifecycle.ViewModel;

public final class M3NoControllerViewModel_HiltModules {
    private M3NoControllerViewModel_HiltModules() {
    }

    /**
     * Only declares the binding from the view model to ViewModel. The private constructor keeps it from
     * being instantiated.
     */
    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(M3NoControllerViewModel m3NoControllerViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always true. Both holder classes have private constructors and are never instantiated.
         */
        public static final boolean provide() {
            return true;
        }
    }
}
