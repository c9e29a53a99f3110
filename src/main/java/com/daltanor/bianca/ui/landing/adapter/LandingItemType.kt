/*
 * Integer codes for landing item view types and for landing row types.
 */
package com.daltanor.bianca.ui.landing.adapter

const val TYPE_NO_GAME_HINT = 0
const val TYPE_LOCAL_GAME_SQUARE = 1
const val TYPE_MANAGE_GAMES = 2
const val TYPE_REMOTE_GAME_RECT = 3
const val TYPE_MORE_GAMES = 4
const val TYPE_GENRE = 5
const val TYPE_REMOTE_GAME_SQUARE = 6
const val TYPE_ARTICLE = 7
const val TYPE_INSTALLING_GAME_SQUARE = 8
const val TYPE_NEURON_SETUP = 9
/**
 * The item codes skip 10, 12, 13 and 17.
 */
const val TYPE_PC_GAME_16X9 = 11
const val TYPE_PC_DESKTOP = 14
const val TYPE_PC_GAME_188x105 = 15
const val TYPE_PC_MORE_GAMES = 16
const val TYPE_FAV_PC_GAME_16X9 = 18
const val TYPE_FAV_PC_DESKTOP = 19
const val TYPE_FAV_PC_GAME_188x105 = 20
const val TYPE_PC_UNAVAILABLE = 21

/**
 * Row codes share values with item codes, so 1 and 3 each name both an item type and a row type.
 */
const val TYPE_ROW_DISCOVERY_GAMES_TILES = 1
const val TYPE_ROW_GENRES = 3
const val TYPE_ROW_PLAYABLE_GAMES_TILES = 5
