/*
 * Gson envelope that unwraps the JSON "root" object into a CancelResult.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class CancelResponse(
    @SerializedName("root") override val root: CancelResult
) : Root
