/*
 * Supplies the hosting activity's default ViewModel factory at call time, for view models scoped
 * to that activity. It requires an attached fragment.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class M3RemotePlayFragmentSpecialInlinedActivityViewModelsDefault3(
  private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
