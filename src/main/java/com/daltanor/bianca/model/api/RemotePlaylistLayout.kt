/*
 * Top-level layout wrapping the playlist array as RemotePlaylist2 entries.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName

data class RemotePlaylistLayout(
    @SerializedName("playlist") val playlists: List<RemotePlaylist2>
)
