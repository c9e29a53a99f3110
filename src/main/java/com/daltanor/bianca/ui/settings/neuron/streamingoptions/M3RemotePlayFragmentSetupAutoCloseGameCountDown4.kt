package com.daltanor.bianca.ui.settings.neuron.streamingoptions

internal class M3RemotePlayFragmentSetupAutoCloseGameCountDown4(
  private val values: List<Int>,
  private val names: Array<String>,
) : (Int) -> String {
  /**
   * Looks up the label for value from values and names.
   */
  override fun invoke(value: Int): String = M3RemotePlayFragment.autoCloseGameCountDownDisplayName(values, names, value)
}
