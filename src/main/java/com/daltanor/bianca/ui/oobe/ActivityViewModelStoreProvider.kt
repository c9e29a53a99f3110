/*
 * Returns the host activity's ViewModelStore, so view models resolved through it are shared
 * activity-wide.
 */
package com.daltanor.bianca.ui.oobe

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
