/*
 * Holds a firmware manifest that Gson fills from JSON under the snake_case keys; the no-argument
 * constructor runs the field initializers first, so a key missing from the JSON keeps its initial
 * value. getFirmwareVersionNumber turns the dotted firmware version string into one integer.
 */
package com.daltanor.bianca.dfu.model

import com.google.gson.annotations.SerializedName
import java.util.regex.Matcher
import java.util.regex.Pattern

class FirmwareManifest {

    @SerializedName("latest_nexus_version_code")
    val latestNexusVersionCode: Int = 3600012

    /**
     * Gson sets this through reflection, but the private setter keeps it read-only outside the
     * class.
     */
    @SerializedName("min_supported_nexus_version_code")
    var minSupportedNexusVersionCode: Int = 0
        private set

    @SerializedName("firmware_version")
    val firmwareVersion: String = ""

    @SerializedName("firmware_release_label")
    val firmwareReleaseLabel: String = ""

    @SerializedName("relative_url")
    val relativeUrl: String = ""

    // Turns "a.b.c.d" into a single number, two decimal digits per part after the first
    private fun convertVersion(version: String): Int {
        val pattern: Pattern = Pattern.compile("[^0-9.]")
        val matcher: Matcher = pattern.matcher(version)
        val cleanVersion = matcher.replaceAll("")
        val majorVersion = cleanVersion.split(".")
        return 1_000_000 * majorVersion[0].toInt() +
            10_000 * majorVersion[1].toInt() +
            100 * majorVersion[2].toInt() +
            majorVersion[3].toInt()
    }

    fun getFirmwareVersionNumber(): Int {
        return convertVersion(firmwareVersion)
    }
}
