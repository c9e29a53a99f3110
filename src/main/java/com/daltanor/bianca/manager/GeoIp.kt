/*
 * Holds a country code and name read by Gson, and counts as valid only when the code is non-empty.
 */
package com.daltanor.bianca.manager

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.model.database.entities.HasValidationCheck

data class GeoIp(
    @SerializedName("code") val code: String?,
    @SerializedName("country_name") val countryName: String?
) : HasValidationCheck {
    override val isValid: Boolean get() {
        return !code.isNullOrEmpty()
    }
}
