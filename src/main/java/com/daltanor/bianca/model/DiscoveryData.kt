/*
 * Holds discovery genres, playlist games and playlists, and derives lazy views from them: a map
 * from game id to discovery game, and genre lists filtered by platform. Playlists are resolved
 * through that map into discovery games and other items.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.Playlist
import com.daltanor.bianca.model.enums.Platform

data class DiscoveryData(val allGenres: List<Genre>, val playlistGames: List<DiscoveryGame>, val playlists: List<Playlist>) {
    /**
     * Built once on first use; if two games share an id, associateBy keeps the last one.
     */
    private val playlistGamesMap : Map<String, DiscoveryGame> by lazy {
        playlistGames.associateBy { it.id }
    }
    val xboxGenres: List<Genre> by lazy {
        this.allGenres.filter { it.platform == Platform.Xbox }
    }

    val googlePlayGenres : List<Genre> by lazy {
        this.allGenres.filter { it.platform == Platform.GooglePlay }
    }

    companion object {
        val empty = DiscoveryData(emptyList(), emptyList(), emptyList())
    }

    // Playlist games are resolved to their discovery game (dropped if unknown); other items are kept as they are.
    fun getDiscoveryGamesOrArticles(playlist: Playlist): List<Any> =
        playlist.items.mapNotNull {
            when(it) {
                is PlaylistGame -> playlistGamesMap[it.id]
                is PlaylistArticle -> it
                else -> it
            }
        }

    /**
     * Reading googlePlayGenres and xboxGenres here forces both lazy filters to run.
     */
    override fun toString() =
        "DiscoveryData(${hashCode()}): playlistGames.size=${playlistGames.size}, goolePlayGenres.size=${googlePlayGenres.size}, xboxGenres.size=${xboxGenres.size}, playlists.size=${playlists.size}"
}
