/*
 * Holds landing page layout values, read through Gson with a built-in default row space.
 */
package com.daltanor.bianca.model.remoteconfig

import com.google.gson.annotations.SerializedName

data class LandingPageConfig(
    @SerializedName("row_space")
    val rowSpace: Dimen
) {
    companion object {
        val default = LandingPageConfig(rowSpace = Dimen("sdp", 27f))
    }
}
