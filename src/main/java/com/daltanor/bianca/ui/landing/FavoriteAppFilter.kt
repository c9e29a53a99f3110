/*
 * Predicate that keeps only apps whose isFavorite flag is set.
 */
package com.daltanor.bianca.ui.landing

import com.daltanor.bianca.model.database.entities.UserApp

object FavoriteAppFilter : Function1<UserApp, Boolean> {
    override fun invoke(app: UserApp) = app.isFavorite
}
