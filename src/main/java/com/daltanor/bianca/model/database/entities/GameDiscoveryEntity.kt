/*
 * A Room row that caches one genre's game list, keyed by genre, with the whole list stored in a
 * single column.
 */
package com.daltanor.bianca.model.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "GameDiscoveryEntity")
data class GameDiscoveryEntity(
    @PrimaryKey
    @SerializedName("genre")
    val genre: String = "",
    val games: List<GameDiscoveryData> = emptyList()
)
