/*
 * Holds a Gson-mapped secret together with its identifier and expiry string.
 */
package com.daltanor.bianca.manager.inter

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.model.database.entities.HasValidationCheck

data class GeneratedSecret(
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("secret")
    val secret: String = "",
    @SerializedName("expire")
    val expire: String = "",
) : HasValidationCheck {
    /**
     * A secret is valid only when none of the three fields is blank; a single whitespace-only
     * field makes the whole secret invalid.
     */
    override val isValid get() = uuid.isNotBlank() && secret.isNotBlank() && expire.isNotBlank()
}
