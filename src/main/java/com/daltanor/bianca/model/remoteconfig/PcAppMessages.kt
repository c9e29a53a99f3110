/*
 * Filters remotely configured messages down to those that apply to one PC app in the chosen
 * display mode. Each message is checked on its own for platform, display-mode flag, and a match on
 * either the app name or the custom image path.
 */
package com.daltanor.bianca.model.remoteconfig

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.database.entities.PcApp
import timber.log.Timber
import java.util.regex.Pattern

data class PcAppMessages(
    @SerializedName("version")
    val version: String?,
    @SerializedName("messages")
    val messages: List<PcAppMessage>,
) {

    /**
     * Returns matches in their configured order; a message whose pattern fails to compile is
     * logged and skipped, and the rest are still checked.
     */
    fun findMessages(pcApp: PcApp, displayModeOption: DisplayModeOption): List<PcAppMessage> {
        val results = mutableListOf<PcAppMessage>()
        messages.forEach { message ->
            try {
                // A null flag counts as false, so a message must opt in to each display mode.
                val matchesDisplayOption = when (displayModeOption) {
                    DisplayModeOption.SeparateDisplay -> (message.isVirtualDisplaySeparateScreen == true)
                    DisplayModeOption.DuplicateDisplay -> (message.isVirtualDisplayDuplicate == true)
                    DisplayModeOption.PhoneOnlyDisplay -> (message.isVirtualDisplayPhoneOnly == true)
                }
                // A pattern must match the whole app name, not part of it; a null or empty list
                // never matches.
                val matchesAppTitle: Boolean =
                    !message.appTitleRegex.isNullOrEmpty() && message.appTitleRegex.any { pat ->
                        Pattern.compile(pat).matcher(pcApp.name).matches()
                    }
                //ignore custom image if its size is zero
                val matchesImage = (pcApp.customImagePath.orEmpty().isNotEmpty()
                        && message.customImagePathRegex?.takeIf { it.isNotBlank() }?.let { pathRegex ->
                    Pattern.compile(pathRegex).matcher(pcApp.customImagePath!!).matches()
                } ?: false)
                Timber.v("findMessages: matchesDisplayOption=$matchesDisplayOption, matchesAppTitle=$matchesAppTitle, matchesImage=$matchesImage, pcApp=$pcApp")
                val matchesPlatform = message.platform == "android" || message.platform == null
                // Example: with platform null, the phone-only flag true, pattern "Steam.*" and app
                // name "Steam Big Picture", the message is added even without an image pattern.
                if (matchesPlatform && matchesDisplayOption && (matchesAppTitle || matchesImage)) {
                    results.add(message)
                }
            } catch (e: Throwable) {
                logAndRecordException(e)
                //regex expression could be invalid, report bug
            }
        }
        return results
    }
}
