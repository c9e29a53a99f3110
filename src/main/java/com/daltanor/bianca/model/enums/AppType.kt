/*
 * Enumerates three app list filters, ALL, FAVORITE and MY_GAMES, with no extra data.
 */
package com.daltanor.bianca.model.enums

enum class AppType {
    ALL, FAVORITE, MY_GAMES
}
