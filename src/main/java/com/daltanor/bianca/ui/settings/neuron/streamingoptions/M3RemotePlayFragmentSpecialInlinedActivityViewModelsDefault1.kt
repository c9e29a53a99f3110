/*
 * Resolves the hosting activity's ViewModelStore at call time, so view models are shared with the
 * activity. It throws if the fragment is detached.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class M3RemotePlayFragmentSpecialInlinedActivityViewModelsDefault1(
  private val fragment: Fragment,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
