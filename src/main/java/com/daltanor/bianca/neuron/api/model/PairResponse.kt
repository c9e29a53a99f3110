/*
 * Gson envelope that unwraps the JSON "root" object into a PairStatus.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class PairResponse(
    @SerializedName("root") override val root: PairStatus
) : Root
