/*
 * Returns creation extras from the given producer. It falls back to the host activity's defaults
 * when the producer is absent or yields null.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class M3RemotePlayFragmentSpecialInlinedActivityViewModelsDefault2(
  private val extrasProducer: Function0<CreationExtras?>?,
  private val fragment: Fragment,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
      fragment.requireActivity().defaultViewModelCreationExtras
}
