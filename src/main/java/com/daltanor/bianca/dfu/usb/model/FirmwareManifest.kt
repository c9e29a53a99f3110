/*
 * Holds a firmware manifest read from JSON through Gson's SerializedName keys, with defaults kept
 * for keys the JSON omits, and turns its dotted firmware version string into one comparable
 * integer.
 */
package com.daltanor.bianca.dfu.usb.model

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.common.BiancaDebugTree

import java.util.regex.Matcher
import java.util.regex.Pattern

import timber.log.Timber

class FirmwareManifest {
  @SerializedName("firmware_version")
  val firmwareVersion: String = ""

  @SerializedName("firmware_release_label")
  val firmwareReleaseLabel: String = ""

  @SerializedName("latest_nexus_version_code")
  val latestNexusVersionCode: Int = 5004004

  @SerializedName("min_supported_nexus_version_code")
  var minSupportedNexusVersionCode: Int = 0
    private set

  @SerializedName("relative_url")
  val relativeUrl: String = ""

  private fun convertVersion(version: String): Int {
    val regex = "[^0-9.]"
    val p: Pattern = Pattern.compile(regex)
    val m: Matcher = p.matcher(version)
    val ver = m.replaceAll("").split(".").toTypedArray()
    return (((ver[0].toInt() * 1000000) + (ver[1].toInt() * 10000) + (ver[2].toInt() * 100)
        + ver[3].toInt())).also {
          Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("convert version=$it")
        }
  }

  fun getFirmwareVersionNumber(): Int = convertVersion(firmwareVersion)
}
