/*
 * Describes a remotely configured size as a unit string plus a value, and converts it to pixels
 * through the dimension extension helpers.
 */
package com.daltanor.bianca.model.remoteconfig

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.preciseDp
import com.daltanor.bianca.common.extension.preciseSp

data class Dimen(
    @DimenUnit @SerializedName("unit") val unit: String? = UNIT_DP,
    @SerializedName("value") val value: Float = 0f
) {

    /**
     * A null or unknown unit falls through to dp. For sdp, a value of 3 gives three times the
     * pixel size of the _1dp resource.
     */
    fun convertToPx(): Float {
        return when (unit) {
            UNIT_PX -> value
            UNIT_SP -> preciseSp(value)
            UNIT_SDP -> dimenResToPx(R.dimen._1dp) * value
            else -> preciseDp(value)
        }
    }

    companion object {
        /**
         * Density independent pixel.
         */
        const val UNIT_DP = "dp"

        /**
         * Scale-independent pixel.
         */
        const val UNIT_SP = "sp"

        /**
         * Scalable dp, resolved through the _1dp dimension resource.
         */
        const val UNIT_SDP = "sdp"

        /**
         * Pixel.
         */
        const val UNIT_PX = "px"
    }
}
