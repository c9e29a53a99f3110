/*
 * Gson model holding the lifeCycleStatus string from a bind response's status object.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class BindResultStatus(
    @SerializedName("lifeCycleStatus")
    val lifeCycleStatus: String,
)
