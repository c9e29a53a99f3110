/*
 * Default broadcast status, set to private visibility and not self-declared as made for kids,
 * serialized under the annotated keys.
 */
package com.daltanor.bianca.ui.streaming.strategy.model

import com.google.gson.annotations.SerializedName

data class BroadcastBodyStatus(
    @SerializedName("privacyStatus")
    val privacyStatus: String = "private",
    @SerializedName("selfDeclaredMadeForKids")
    val selfDeclaredMadeForKids: Boolean = false
)
