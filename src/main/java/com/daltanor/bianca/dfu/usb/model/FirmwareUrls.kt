/*
 * Pairs firmware and release-note URLs; the two getters only re-expose them under other names.
 */
package com.daltanor.bianca.dfu.usb.model

data class FirmwareUrls(
  val firmwareUrl: String,
  val releaseNotesUrl: String
) {
  val manifestUrl: String get() = firmwareUrl
  val releaseNoteUrl: String get() = releaseNotesUrl
}
