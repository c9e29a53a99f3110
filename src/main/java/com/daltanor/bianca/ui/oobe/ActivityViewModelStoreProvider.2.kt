package com.daltanor.bianca.ui.oobe

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Provides view model store of activity. */
private class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Throws when the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
