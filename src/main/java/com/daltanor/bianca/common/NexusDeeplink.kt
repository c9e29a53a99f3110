package com.daltanor.bianca.common

import android.app.Activity
import com.daltanor.bianca.ui.landing.LandingActivity

/**
 * To add a new deeplink, first think of a host.
 * Define a new data object class extending Host, then add it to allHosts.
 */
object NexusDeeplink {
    const val SCHEME = "nexus"

    /**
     * Each subclass pairs a URI host name with its activity class.
     */
    sealed class Host {
        abstract val host: String
        abstract val activityClass: Class<out Activity>

        data object Landing : Host() {
            const val ARTICLE_ID = "article-id"
            const val SCROLL_TO = "scroll-to"
            const val PERFORM_CLICK = "perform-click"
            const val ENV = "env"
            const val RAZER_ID_REQUIRED = "razer-id-required"
            const val APP_ID = "app-id"
            const val PLAYLIST_ANALYTICS_KEY = "playlist-analytics-key"

            override val host: String = "landing"
            override val activityClass = LandingActivity::class.java
        }
    }

    /**
     * Must list every Host subclass by hand, because the sealed class does not add them here.
     */
    val allHosts by lazy {
        listOf(
            Host.Landing,
        )
    }
}
