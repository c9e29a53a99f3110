package com.daltanor.bianca.model

/**
 * Frame pacing choices, each paired with its neuronSettingValueString text.
 */
enum class FramePacingOption(val neuronSettingValueString : String) {
  LowLatency("latency"),
  Balanced("balanced"),
  SmoothestVideo("smoothness")
}
