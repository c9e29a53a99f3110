package com.daltanor.bianca.m3.settings.submit_texts;

import androidx.lifecycle.ViewModel;

public final class M3CustomerSupportViewModel_HiltModules {
    private M3CustomerSupportViewModel_HiltModules() {
    }

    /**
     * Only declares the binding from the view model to ViewModel and cannot be instantiated.
     */
    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(M3CustomerSupportViewModel m3CustomerSupportViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Always true. Both holders have private constructors.
         */
        public static boolean provide() {
            return true;
        }
    }
}
