/*
 * Yields every FramePacingOption constant in declaration order whenever it is invoked, from one
 * shared instance.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import com.daltanor.bianca.model.FramePacingOption

internal object M3RemotePlayFragmentSetupFramePacing1 : () -> List<FramePacingOption> {
  override fun invoke(): List<FramePacingOption> = FramePacingOption.entries
}
