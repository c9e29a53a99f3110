/*
 * Genre category built from a remote record; it counts as valid only when both the id and the
 * title are non-blank.
 */
package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.model.api.RemoteGenre
import com.daltanor.bianca.model.enums.Platform

data class Genre(
    val gid: String,
    override val title: String,
    val gameIds: List<String> = listOf(),
    val platformName: String = "",
) : HasValidationCheck, Category {

    /**
     * The genre's own platform wins, and the wrapper's platform is used only when that is null;
     * other missing fields become empty.
     */
    constructor(wrapperPlatform: String?, remoteGenre: RemoteGenre) : this(
        gid = remoteGenre.gid.orEmpty(),
        title = remoteGenre.title.orEmpty(),
        gameIds = remoteGenre.games.orEmpty(),
        platformName = remoteGenre.platform ?: wrapperPlatform.orEmpty()
    )

    override val id: String
        get() = gid

    val platform: Platform
        get() = Platform.fromValue(platformName)

    override val isValid
        get() = gid.isNotBlank() && title.isNotBlank()
}
