/*
 * Holds the discovery catalogue built from a RemoteGameList. Null remote lists are read as empty,
 * and entries rejected by filterValidOnly are dropped. Lazy properties, computed on first read,
 * index the games by id and split off the games whose package name any playlist uses.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.model.api.RemoteGameList
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.Playlist
import com.daltanor.bianca.model.database.entities.filterValidOnly

data class GameList(
    val genres: List<Genre>,
    val playlists: List<Playlist>,
    val games: List<DiscoveryGame>,
) {
    val allGamesById: Map<String, DiscoveryGame> by lazy { games.associateBy { it.id } }
    /**
     * Looks up each playlist's game ids through allGamesById, and ids with no matching game are
     * dropped.
     */
    val playlistPkgNames: Set<String> by lazy { playlists.flatMap { playlist -> playlist.games.map { allGamesById[it]?.pkgName } }.filterNotNull().toSet() }
    /**
     * Matching is by package name, not id. If a playlist lists game "a" with package "p", then any
     * other game with package "p" is also removed.
     */
    val nonPlaylistGames: List<DiscoveryGame> by lazy { games.toMutableList().apply { removeIf { playlistPkgNames.contains(it.pkgName) } } }

    constructor(obj: RemoteGameList): this(
        genres = obj.remoteGenres?.flatMap { genre ->
            genre.genres?.map { sub ->
                Genre(genre.platform, sub)
            }?.filterValidOnly() ?: emptyList()
        }?.toList() ?: emptyList(),
        playlists =  obj.remotePlaylist?.map { playlist ->
            Playlist(playlist)
        }?.filterValidOnly() ?: emptyList(),
        games = obj.remoteGamesData?.map { game ->
            DiscoveryGame(game)
        }?.filterValidOnly() ?: emptyList()
    )
}
