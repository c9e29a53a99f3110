package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

/**
 * One display mode of the host, as sent in serverinfo ("SupportedDisplayMode" and
 * "PrimaryDisplayMode"). Numbers stay raw strings as sent; the getters parse them.
 */
data class DisplayMode(
    @SerializedName("Width") val width: String?,
    @SerializedName("Height") val height: String?,
    @SerializedName("RefreshRate") val refreshRate: String?,
    @SerializedName("Active") val active: String? = null,
) {
    val widthInt: Int? get() = width?.toIntOrNull()
    val heightInt: Int? get() = height?.toIntOrNull()
    val refreshRateInt: Int? get() = refreshRate?.toIntOrNull()

    /**
     * Only the exact string "1" marks the mode in use.
     */
    val isActive: Boolean get() = active == "1"

    /**
     * Width, height and refresh rate must all be positive numbers.
     */
    fun isValid(): Boolean = (widthInt ?: 0) > 0 && (heightInt ?: 0) > 0 && (refreshRateInt ?: 0) > 0
}
