package com.daltanor.bianca.dfu.usb.model

/**
 * Both URLs are required non-null strings; nothing here checks them.
 */
data class FirmwareUrls(
  val manifestUrl: String,
  val releaseNoteUrl: String
)
