package com.daltanor.bianca.ui.oobe

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Provides activity view model factory. */
private class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the host activity's factory; throws when the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
