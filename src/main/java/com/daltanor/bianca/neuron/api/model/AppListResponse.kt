/*
 * Gson envelope that unwraps the JSON "root" object into an AppList.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName

data class AppListResponse(
    @SerializedName("root") override val root: AppList
) : Root
