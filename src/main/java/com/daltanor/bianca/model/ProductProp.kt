/*
 * Product properties read by Gson, where missing encoder params leave the field null.
 */
package com.daltanor.bianca.model

import com.google.gson.annotations.SerializedName

data class ProductProp(
    @SerializedName("interhaptics_encoder_params") val interhapticsEncoderParams: InterhapticsEncoderParams? = null,
)
