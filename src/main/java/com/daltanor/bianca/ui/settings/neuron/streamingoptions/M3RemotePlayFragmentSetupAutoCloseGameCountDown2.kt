/*
 * Returns the same captured list of integers on every call.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

internal class M3RemotePlayFragmentSetupAutoCloseGameCountDown2(
  private val values: List<Int>,
) : () -> List<Int> {
  override fun invoke(): List<Int> = values
}
