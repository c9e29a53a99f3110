/*
 * Wraps the server info that Gson finds under the reply's "root" key.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class ServerInfoResponse(
    @SerializedName("root") override val root: ServerInfo
) : Root
