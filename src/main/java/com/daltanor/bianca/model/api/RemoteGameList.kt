/*
 * Gson-mapped root response carrying genre groups, playlists and game data; any absent JSON key
 * leaves its field null.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemoteGameList(
    @SerializedName("games_by_genre") val remoteGenres: List<RemoteGenreWrapper>? = null,
    @SerializedName("playlist") val remotePlaylist: List<RemotePlaylist>? = null,
    @SerializedName("games_data") val remoteGamesData: List<RemoteGameData>? = null
)
