/*
 * Holds two Hilt modules for GameDetailViewModel: BindsModule binds the concrete view model as a
 * ViewModel, and KeyModule supplies a boolean key entry.
 */
package com.daltanor.bianca.ui.detail;

import androidx.lifecycle.ViewModel;

public final class GameDetailViewModel_HiltModules {

    public abstract static class BindsModule {

        private BindsModule() {
        }

        public abstract ViewModel binds(GameDetailViewModel vm);
    }

    public static final class KeyModule {

        private KeyModule() {
        }

        /**
         * Constant true; callers never get any other value.
         */
        public static boolean provide() {
            return true;
        }
    }

    private GameDetailViewModel_HiltModules() {
    }
}
