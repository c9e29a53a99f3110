/*
 * Models each tile a landing row can show as a focusable node tied to its row by rowId, with one
 * sealed subtype per kind of tile. Each subtype supplies id, either from the entity it wraps or as
 * a fixed string. Game tiles go through GameItem, which takes id from packageName, and sortable
 * tiles also expose name and lastModified through LandingSortable. uniqueId mixes rowId with id,
 * so the same game in two rows gets two different keys.
 */
package com.daltanor.bianca.ui.landing.model

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.model.GameData
import com.daltanor.bianca.model.PlaylistArticle
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.database.entities.DiscoveryGame
import com.daltanor.bianca.model.database.entities.Genre
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.database.entities.UserApp
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.behavior.ConnectionState
import com.daltanor.bianca.util.MD5
import com.daltanor.bianca.util.convertToHex

sealed class LandingItem(val rowId: String) : FocusableNode(null, true) {
    /**
     * Lazy is needed because id is abstract and often reads subclass properties such as genre,
     * which are not yet set while this base constructor runs; deferring to first access lets the
     * subclass finish first, and the value is then cached.
     */
    val uniqueId: String by lazy {
        "$rowId/${this.id}".MD5()?.convertToHex()?.let { hexId ->
            if (hexId.length > 6) {
                hexId.substring(hexId.length - 6)
            } else {
                // Digests of six characters or fewer are kept whole.
                hexId
            }
        }.orEmpty()
    }

    /**
     * Feeds both uniqueId and toString, so changing how a subtype builds it changes its key.
     */
    abstract val id: String

    override fun toString(): String {
        return toString(id)
    }

    class GenreButton(
        rowId: String,
        val genre: Genre
    ) : LandingItem(rowId) {
        override val id: String
            get() = genre.gid
    }

    class MoreGameButton(
        rowId: String,
        val playlistId: String
    ) : LandingItem(rowId) {
        override val id: String
            get() = playlistId
    }


    open class LocalGame(
        rowId: String,
        val game: GameData,
    ) : GameItem(rowId) {
        override val packageName: String
            get() = game.packageName
    }

    open class RemoteGame(
        rowId: String,
        val game: DiscoveryGame,
        val userApp: UserApp?
    ) : GameItem(rowId), LandingSortable {
        override val lastModified: Long?
            get() = userApp?.lastModified

        override val name: String
            get() = game.name

        override val packageName: String
            get() = game.pkgName
    }

    class MyLocalGame(
        rowId: String,
        game: GameData,
        val userApp: UserApp?,
    ) : LocalGame(rowId, game), LandingSortable {
        override val lastModified: Long?
            get() = userApp?.lastModified

        /**
         * An absent name becomes an empty string here, whereas FavoriteLocalGame falls back to the
         * package name.
         */
        override val name: String
            get() = game.name ?: ""
    }

    class FavoriteLocalGame(
        rowId: String,
        game: GameData,
        val userApp: UserApp?,
    ) : LocalGame(rowId, game), LandingSortable {
        override val lastModified: Long?
            get() = userApp?.lastModified

        override val name: String
            get() = game.name ?: game.packageName
    }

    /**
     * Requires a non-null UserApp even though RemoteGame accepts null.
     */
    class MyRemoteGame(
        rowId: String,
        game: DiscoveryGame,
        userApp: UserApp
    ) : RemoteGame(rowId, game, userApp)

    class FavoriteRemoteGame(
        rowId: String,
        game: DiscoveryGame,
        val favUserApp: UserApp
    ) : RemoteGame(rowId, game, favUserApp)

    /**
     * lastProgress is a var so progress can be updated in place on the same tile.
     */
    class InstallingGame(
        rowId: String,
        override val packageName: String,
        override val name: String,
        sessionCreatedAt: Long,
        var lastProgress: Float,
        val imageUrl: String?,
    ) : GameItem(rowId), LandingSortable {
        /**
         * Sort time is fixed to when the install session was created.
         */
        override val lastModified: Long = sessionCreatedAt
    }

    /**
     * Pinned to the "my_games" row, so as an object its uniqueId never changes.
     */
    object NoGameHint : LandingItem("my_games") {
        override val id: String = "no_games_hint"
    }

    open class NeuronSetup(rowId: String) : LandingItem(rowId) {
        override val id: String = "neuron_setup_btn"
        /**
         * The label is resolved once, when the item is constructed.
         */
        val name: String = getStringExt(R.string.neuron_setup)
    }

    object ManageGamesButton : LandingItem("my_games") {
        override val id: String = "manage_games_btn"
    }

    /**
     * The computer's uuid serves as rowId, so the shared id "pc_more_games" still gives each
     * computer a distinct uniqueId.
     */
    class PcMoreGameButton(
        computerUuid: String,
        val computerName: String,
    ) : LandingItem(computerUuid) {
        override val id: String = "pc_more_games"
    }

    class ArticleTile(
        rowId: String,
        val article: PlaylistArticle
    ) : LandingItem(rowId) {
        override val id: String
            get() = article.id

        val featuredImage
            get() = article.featuredImage

        val title
            get() = article.title

    }

    /**
     * Game tiles are keyed by package, so two games with the same package in one row share a
     * uniqueId.
     */
    abstract class GameItem(rowId: String) : LandingItem(rowId) {
        abstract val packageName: String
        override val id: String
            get() = packageName
    }

    open class MyPcGame(
        rowId: String,
        val pcApp: PcApp,
        val userApp: UserApp?,
        val computerName: String? = null,
        val isRunning: Boolean = false,
        val connectionState: ConnectionState? = null,
    ) : GameItem(rowId), LandingSortable {
        override val lastModified: Long?
            get() = userApp?.lastModified

        override val name: String
            get() = pcApp.name

        override val packageName: String
            get() = pcApp.packageName
    }

    class PcUnavailable(
        rowId: String,
        val computerDetails: ComputerDetails,
        val connectionState: ConnectionState
    ) : LandingItem(rowId) {
        override val id: String = "unavailable"

        val computerName: String
            get() = computerDetails.name

        init {
            // Any other state throws IllegalArgumentException at construction.
            require(connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.OFFLINE) {
                "connectionState must be CONNECTING or OFFLINE"
            }
        }
    }
}
