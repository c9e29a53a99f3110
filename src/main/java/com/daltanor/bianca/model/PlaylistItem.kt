/*
 * The common shape of playlist entries, each able to report whether it is valid.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.model.database.entities.HasValidationCheck

interface PlaylistItem : HasValidationCheck {
    val pid: String
    val id: String
    val position: Int
}
