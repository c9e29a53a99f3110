/*
 * Stores cast-related state in a private preferences file: whether Facebook and YouTube accounts
 * are linked, both false until set, and a recording start count.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import hu.valnerio.krate.Krate
import hu.valnerio.krate.base.booleanPref
import hu.valnerio.krate.optional.optionalPref

object CastPref : Krate {
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(CAST_SHARED_PREFERENCE, Context.MODE_PRIVATE)
    }
    private const val CAST_SHARED_PREFERENCE: String = "cast_sharedPreference"
    private const val KEY_FB_LINKED: String = "key_fb_linked"
    private const val KEY_YT_LINKED: String = "key_yt_linked"
    private const val KEY_RECORDING_STARTED_COUNT: String = "key_recording_started_count"


    var isFacebookLinked by booleanPref(KEY_FB_LINKED, false)
    var isYoutubeLinked by booleanPref(KEY_YT_LINKED, false)
    /**
     * Not stored: recomputed from both flags on each read, and true when either one is set.
     */
    val hasAnyLinked: Boolean
        get() = isFacebookLinked || isYoutubeLinked

    /**
     * Defaults to the Int 0; to change it, read the property, compute the new value and assign it
     * back.
     */
    var recordingStartedCount by optionalPref(KEY_RECORDING_STARTED_COUNT, 0 )
}
