/*
 * Holds the two Hilt modules for MoreGamesViewModel. BindsModule maps it to the ViewModel type,
 * and KeyModule provides the constant true as its key entry.
 */
package com.daltanor.bianca.ui.moregame;

import androidx.lifecycle.ViewModel;

public final class MoreGamesViewModel_HiltModules
{
    public static abstract class BindsModule
    {

        /**
         * This binds MoreGamesViewModel to the ViewModel type.
         */
        public abstract ViewModel binds(MoreGamesViewModel viewModel);

        private BindsModule()
        {
        }
    }

    public static final class KeyModule
    {

        public static boolean provide()
        {
            // This always returns true.
            return true;
        }

        private KeyModule()
        {
        }
    }


    private MoreGamesViewModel_HiltModules()
    {
    }
}
