/*
 * Pairs a version-specific URL with a generic URL as one value.
 */
package com.daltanor.bianca.dfu.model

data class InterhapticsUrls(val versionSpecificUrl: String, val genericUrl: String)
