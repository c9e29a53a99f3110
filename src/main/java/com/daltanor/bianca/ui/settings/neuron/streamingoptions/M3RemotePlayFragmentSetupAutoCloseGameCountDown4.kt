package com.daltanor.bianca.ui.settings.neuron.streamingoptions

internal class M3RemotePlayFragmentSetupAutoCloseGameCountDown4(
  private val values: List<Int>,
  private val names: Array<String>,
) : (Int) -> String {
  /**
   * Looks up the label for value p1 from values and names.
   */
  override fun invoke(p1: Int): String = M3RemotePlayFragment.autoCloseGameCountDownDisplayName(values, names, p1)
}
