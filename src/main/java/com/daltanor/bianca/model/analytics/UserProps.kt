/*
 * Holds a snapshot of user, device and attached-controller properties and exposes it as a
 * KinesisAnalyticsData event in the App category with the fixed action user_properties_update. The
 * same values reach two forms: Gson serialization driven by the SerializedName annotations, and
 * the eventDimension JSONObject assembled by hand. String.condense is a separate helper that
 * strips spaces before snake-casing a string.
 */
package com.daltanor.bianca.model.analytics

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.bigdata.model.KinesisAnalyticsData
import com.daltanor.bianca.util.camelToSnakeCase
import kotlin.jvm.Transient
import org.json.JSONObject

data class UserProps(
        @field:SerializedName("product_string")
        val productString: String? = null,

        @field:SerializedName("user_session_count")
        val userSessionCount: Int? = null,

        @field:SerializedName("last_app_review")
        val lastReviewDateISO8601: String? = null,

        @field:SerializedName("background_option")
        val backgroundOption: String? = null,

        @field:SerializedName("neuron_app_version")
        val neuronInstalledVersion: String? = null,

        @field:SerializedName("controller")
        val attachedControllerProductName: String? = null,

        @field:SerializedName("controller_mode")
        val attachedControllerMode: String? = null,

        @field:SerializedName("controller_fw")
        val attachedControllerFirmwareVersion: String? = null,

        @field:SerializedName("bt")
        val connectedWirelessDevice: String? = null,

        @Transient
        @field:SerializedName("bt_fw")
        val connectedWirelessDeviceFirmwareVersion: String? = null,

        @Transient
        @field:SerializedName("os")
        val os: String = "Android",

        @Transient
        @field:SerializedName("os_version")
        val androidBuildVersionRelease: String = Build.VERSION.RELEASE,

        @Transient
        @field:SerializedName("device_model")
        val androidBuildModel: String = Build.MODEL,

        @field:SerializedName("is_show_received_message")
        val isShowReceivedMessage: Boolean

) : KinesisAnalyticsData {

    // Both this flag and isEventWithControllerProps are fixed to true for every instance.
    override val isEventWithUserProps: Boolean get() = true
    // Typed Nothing?, so the timestamp and the uuid can only ever be null for this event.
    override val eventTimestamp: Nothing? = null
    override val eventUuid: Nothing? = null
    override val eventCategory: Category
        get() = Category.App
    override val eventAction: String
        get() = "user_properties_update"
    override val eventLabel: String?
        get() = null
    override val eventValue: Any?
        get() = null

    // Builds a new JSONObject on every read. Android's org.json put removes the key when the value
    // is null, so unset optional properties are left out rather than sent as null.
    override val eventDimension: JSONObject
        get() = this.run { JSONObject().also { json ->
            json.put("product_string", productString)
            // Each key equals its field's SerializedName, so this JSON and the Gson output share
            // names, yet the transient bt_fw, os, os_version and device_model appear only here.
            json.put("user_session_count", userSessionCount)
            json.put("is_show_received_message", isShowReceivedMessage)
            json.put("last_app_review", lastReviewDateISO8601)
            json.put("background_option", backgroundOption)
            json.put("neuron_app_version", neuronInstalledVersion)
            json.put("controller", attachedControllerProductName)
            json.put("controller_mode", attachedControllerMode)
            json.put("controller_fw", attachedControllerFirmwareVersion)
            json.put("bt", connectedWirelessDevice)
            json.put("bt_fw", connectedWirelessDeviceFirmwareVersion)
            json.put("os", os)
            json.put("os_version", androidBuildVersionRelease)
            json.put("device_model", androidBuildModel)
        }}

    override val isEventWithControllerProps: Boolean get() = true
}

/**
 * For example, "Pro Controller" becomes "ProController" before camelToSnakeCase runs; only plain
 * spaces are removed, not tabs or other whitespace.
 */
fun String.condense(): String {
    return this.replace(" ", "").camelToSnakeCase()
}
