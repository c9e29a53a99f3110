/*
 * Holds only a package name, with no column constants or behaviour of its own.
 */
package com.daltanor.bianca.model.database.entities

data class OverlayApp(
    val packageName: String,
)
