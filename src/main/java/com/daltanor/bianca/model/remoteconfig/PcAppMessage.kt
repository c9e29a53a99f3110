/*
 * Holds one remotely configured message for PC apps, read by Gson from snake_case JSON keys;
 * PcAppMessages.findMessages matches its display-mode flags, title patterns and image-path pattern
 * against an app.
 */
package com.daltanor.bianca.model.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Every field except uuid, messageId and message may be null, and message maps language tags such
 * as "en" to text for toLocalizedString.
 */
data class PcAppMessage(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("app_title_regex")
    val appTitleRegex: List<String>?,
    @SerializedName("custom_image_path_regex")
    val customImagePathRegex: String?,
    @SerializedName("virtual_display_phone_only")
    val isVirtualDisplayPhoneOnly: Boolean?,
    @SerializedName("virtual_display_separate_screen")
    val isVirtualDisplaySeparateScreen: Boolean?,
    @SerializedName("virtual_display_duplicate")
    val isVirtualDisplayDuplicate: Boolean?,
    @SerializedName("message")
    val message: Map<String, String>,
)
