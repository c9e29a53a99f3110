/*
 * Produces all TouchScreenControlOption constants in declaration order on each call, through one
 * shared singleton instance.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import com.daltanor.bianca.model.TouchScreenControlOption

internal object M3RemotePlayFragmentSetupTouchScreen1 : () -> List<TouchScreenControlOption> {
  override fun invoke(): List<TouchScreenControlOption> = TouchScreenControlOption.entries
}
