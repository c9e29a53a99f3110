/*
 * Names the image kinds a game can supply: 16:9 cover, square and wallpaper.
 */
package com.daltanor.bianca.model.database.entities

enum class GameImageType {
    Cover16By9,
    Square,
    Wallpaper
}
