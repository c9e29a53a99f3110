/*
 * Sealed root for every grid entry, each of which must expose a string id.
 */
package com.daltanor.bianca.ui

sealed interface GridItem {
    val id: String
}
