/*
 * A playlist entry that also carries a type string.
 */
package com.daltanor.bianca.model

data class PlaylistGame(
    override val id: String,
    override val pid: String,
    val type: String,
    override val position: Int
) : PlaylistItem {
    /**
     * Position 0 counts as valid, while -1 or a blank id does not.
     */
    override val isValid get() = id.isNotBlank() && position > -1
}
