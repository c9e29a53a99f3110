package com.daltanor.bianca.util

/** API keys of outside services that this build carries. */
object Keys {
    /**
     * The YouTube Data API key; this build has none, so requests carry no key parameter and
     * authenticate with the signed-in account's OAuth token alone.
     */
    fun youtubeApiKey(): String? = null
}
