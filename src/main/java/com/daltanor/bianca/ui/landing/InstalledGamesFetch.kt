package com.daltanor.bianca.ui.landing

import android.content.pm.ResolveInfo

// Returns the cached installed apps, fetching and caching them on first use
internal suspend fun LandingViewModel.installedGames(): List<ResolveInfo> =
    when (val cached = cachedInstalledApps) {
        // Only a null cache triggers a fetch; an empty result is still cached.
        null -> gameDataRepository.fetchInstalledApps().also { cachedInstalledApps = it }
        else -> cached
    }
