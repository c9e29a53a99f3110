/*
 * Contract for any item that exposes a string id and a title.
 */
package com.daltanor.bianca.model.database.entities

interface Category {
    val id: String
    val title: String
}
