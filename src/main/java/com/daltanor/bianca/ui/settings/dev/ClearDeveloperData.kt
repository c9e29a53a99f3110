/*
 * Wipes stored games, genres, playlists, game settings and profiles one after another, logging
 * before each step.
 */
package com.daltanor.bianca.ui.settings.dev

import timber.log.Timber

suspend fun DeveloperOptionsActivity.clearDeveloperData() {

    Timber.v("Deleting localGamesDataSource")
    // If any deletion throws, the later ones never run.
    localGamesDataSource.deleteAll()

    Timber.v("Deleting localGenreDataSource")
    localGenreDataSource.deleteAll()

    Timber.v("Deleting localPlaylistDataSource")
    localPlaylistDataSource.deleteAllPlaylists()

    Timber.v("Deleting game setting DAO")
    settingsDao.deleteAll()

    Timber.v("Deleting game profile DAO")
    profileDao.deleteAll()
}
