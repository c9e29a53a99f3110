/*
 * Models a playlist whose entries are kept as a JSON string and decoded lazily into article and
 * game entries. When that JSON is absent or decodes to an empty list, gameIds is used instead.
 * Both secondary constructors turn a remote playlist into that JSON, and games then reads the game
 * ids back out of the decoded items.
 */
package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.PlaylistGame
import com.daltanor.bianca.model.PlaylistItem
import com.daltanor.bianca.model.api.RemotePlayItem2
import com.daltanor.bianca.model.api.RemotePlayItems2
import com.daltanor.bianca.model.api.RemotePlaylist
import com.daltanor.bianca.model.api.RemotePlaylist2
import com.daltanor.bianca.util.getDefaultJson

data class Playlist (
    val pid: String,
    override val title: String,
    val analyticsKey: String = "",
    val displayType: String = "",
    /**
     * A list of game ids, used when [itemsJson] holds no items.
     */
    val gameIds: List<String> = emptyList(),
    val itemsJson: String? = null
) : HasValidationCheck, Category {

    /**
     * Decoded at most once per instance, on first access. Entries of an unknown type are dropped,
     * but each kept entry retains its original position as its index. For example, types ARTICLE,
     * VIDEO, APP give an article at 0 and a game at 2.
     */
    val items: List<PlaylistItem> by lazy {
        itemsJson
            ?.let {
                getDefaultJson().fromJson(it, RemotePlayItems2::class.java)
            }
            ?.takeIf(List<*>::isNotEmpty)
            ?.mapIndexedNotNull { index, item ->
                val id = item.id.orEmpty()
                val title = item.title.orEmpty()
                when (item.type) {
                    "ARTICLE" -> PlaylistArticle(
                        id,
                        pid,
                        index,
                        title,
                        item.meta
                    )

                    "APP" -> PlaylistGame(
                        id,
                        pid,
                        item.type,
                        index,
                    )

                    else -> null
                }
            }
            ?: gameIds.mapIndexed { index, id ->
                PlaylistGame(
                    id,
                    pid,
                    "APP",
                    index,
                )
            }
    }

    /**
     * Falls back to gameIds when the decoded items contain no game, which also happens when every
     * entry is an article.
     */
    val games: List<String>
        get() {
            val itemIds = items
                .filterIsInstance<PlaylistGame>()
                .map { it.id }
            if (itemIds.isNotEmpty()) {
                return itemIds
            }
            return gameIds
        }

    override val id: String
        get() = pid

    override val isValid: Boolean
        get() = pid.isNotBlank() && title.isNotBlank()

    /**
     * A null games list is encoded as an empty list. items then treats that as absent and replaces
     * it with gameIds, which is itself empty here.
     */
    constructor(remotePlaylist: RemotePlaylist) : this(
        pid = remotePlaylist.pid ?: "",
        title = remotePlaylist.title ?: "",
        analyticsKey = remotePlaylist.analyticsKey ?: "",
        displayType = remotePlaylist.displayType ?: "",
        itemsJson = getDefaultJson().toJson(
            (remotePlaylist.games ?: emptyList()).map { id ->
                RemotePlayItem2(id, "APP")
            }
        ),
    )

    constructor(remotePlaylist: RemotePlaylist2) : this(
        pid = remotePlaylist.pid ?: "",
        title = remotePlaylist.title ?: "",
        analyticsKey = remotePlaylist.analyticsKey ?: "",
        displayType = remotePlaylist.displayType ?: "",
        itemsJson = getDefaultJson().toJson(remotePlaylist.items ?: RemotePlayItems2()),
    )
}
