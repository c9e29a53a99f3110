/*
 * Carries two Interhaptics URLs, one version-specific and one generic, as a data-class value.
 */
package com.daltanor.bianca.dfu.usb.model

data class InterhapticsUrls(
  val versionSpecificUrl: String,
  val genericUrl: String
)
