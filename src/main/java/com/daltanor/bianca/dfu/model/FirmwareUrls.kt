/*
 * Pairs the manifest URL with the release-note URL as one immutable value.
 */
package com.daltanor.bianca.dfu.model

data class FirmwareUrls(val manifestUrl: String, val releaseNoteUrl: String)
