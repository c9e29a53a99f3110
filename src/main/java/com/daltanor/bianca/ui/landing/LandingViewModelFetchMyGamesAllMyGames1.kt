/*
 * Selects apps with a positive last-used time that are not favorites.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.UserApp

internal val allMyGames: (UserApp) -> Boolean = { userApp: UserApp -> userApp.lastUsed > 0L && !userApp.isFavorite }
