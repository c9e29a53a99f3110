/*
 * The Gson target for a games_by_genre JSON array of per-genre rows.
 */
package com.daltanor.bianca.model.database.entities

import com.google.gson.annotations.SerializedName

data class GameDiscoveryResult(
    @SerializedName("games_by_genre")
    val gamesByGenre: List<GameDiscoveryEntity>
)
