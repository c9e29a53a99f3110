/*
 * Models a playlist article that links to a web page and a featured image, with optional region
 * and product targeting. The secondary constructor builds it from remote metadata, and isValid
 * rejects articles missing either link.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.model.api.RemotePlaylistMeta

data class PlaylistArticle(
    override val id: String,
    override val pid: String,
    override val position: Int,
    val title: String,
    val webViewUrl: String,
    val featuredImage: String,
    val includeAuthHash: Boolean,
    val targetRegions: Set<String> = emptySet(),
    val targetProducts: Set<String> = emptySet(),
): PlaylistItem {

    val isTargeted: Boolean
        get() = targetProducts.isNotEmpty() || targetRegions.isNotEmpty()

    /**
     * A null meta gives blank links, no auth hash and no targets. Targets are split on commas,
     * trimmed, and cleared of empty parts, so " EU, ,US" becomes {"EU","US"}.
     */
    constructor(
        id: String,
        pid: String,
        position: Int,
        title: String,
        meta: RemotePlaylistMeta?
    ) : this(
        id = id,
        pid = pid,
        position = position,
        title = title,
        webViewUrl = meta?.url.orEmpty(),
        featuredImage = meta?.imageUrl.orEmpty(),
        includeAuthHash = meta?.includeAuthHash ?: false,
        targetRegions = meta?.targetRegions?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet().orEmpty(),
        targetProducts = meta?.targetProducts?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet().orEmpty(),
    )

    /**
     * An article from null meta is therefore always invalid.
     */
    override val isValid: Boolean
        get() = webViewUrl.isNotBlank() && featuredImage.isNotBlank()
}
