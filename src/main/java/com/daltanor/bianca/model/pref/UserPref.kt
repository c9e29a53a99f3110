/*
 * A singleton store over a private SharedPreferences file keeps session timestamps, launch and
 * foreground counters, review-request times, a cached geo-IP JSON string, a country and an email
 * as Krate delegated properties. Each property reads or writes its own key each time it is
 * accessed. The file is opened lazily on first property access, so the application context must be
 * available by then. Two values are derived: an installation UUID created once, and a legal-terms
 * flag stored as an acceptance timestamp.
 */
package com.daltanor.bianca.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.BiancaApplication
import hu.valnerio.krate.Krate
import hu.valnerio.krate.default.withDefault
import hu.valnerio.krate.intPref
import hu.valnerio.krate.longPref
import hu.valnerio.krate.stringPref
import java.util.UUID

object UserPref : Krate {
    private const val USER_SHARED_PREFERENCE = "user_shared_preference"
    /**
     * Lazy, so appContext is read only when a preference is first touched, not when the object is
     * initialized.
     */
    override val sharedPreferences: SharedPreferences by lazy {
        BiancaApplication.appContext.getSharedPreferences(
            USER_SHARED_PREFERENCE,
            Context.MODE_PRIVATE
        )
    }

    const val KEY_SESSION_STARTED_AT = "key_session_started_at"
    private const val KEY_SESSION_STOPPED_AT = "key_session_stopped_at"
    private const val KEY_PACKAGE_LAUNCH_COUNT = "key_package_launch_count"
    private const val KEY_USER_SESSION_COUNT = "key_user_session_count"
    private const val KEY_FIRST_INSTALLATION_UUID = "key_first_installation_uuid"

    private const val KEY_LAST_REVIEW_REQUEST_AT = "key_last_review_request_at"
    private const val KEY_LAST_REVIEW_COMPLETED_AT = "key_last_review_completed_at"
    private const val KEY_LAST_REVIEW_CANCELLED_AT = "key_last_review_cancelled_at"

    private const val KEY_FIRST_LAUNCH_AT = "key_first_launch_at"
    private const val KEY_APP_FOREGROUND_COUNT = "key_app_foreground_count"
    private const val KEY_CACHED_GEOIP_JSON = "key_cached_geoip_json"
    private const val KEY_CUSTOM_COUNTRY = "key_custom_country"
    private const val KEY_LAST_USER_EMAIL = "key_last_user_email"
    const val KEY_ALL_LEGAL_TERMS_ACCEPTED_TIME = "key_all_legal_terms_accepted_time"

    var sessionStartedAt by longPref(KEY_SESSION_STARTED_AT)
    var sessionStoppedAt by longPref(KEY_SESSION_STOPPED_AT)
    /**
     * withDefault(0) makes these two counters read 0 before any write, while the plain longPref
     * and stringPref properties can read null.
     */
    var packageLaunchCount by intPref(KEY_PACKAGE_LAUNCH_COUNT).withDefault(0)
    var userSessionCount by intPref(KEY_USER_SESSION_COUNT).withDefault(0)
    private var _firstInstallationUuid by stringPref(KEY_FIRST_INSTALLATION_UUID)
    var lastRequestReviewLaunchedAt by longPref(KEY_LAST_REVIEW_REQUEST_AT)
    var lastRequestReviewCompletedAt by longPref(KEY_LAST_REVIEW_COMPLETED_AT)
    var firstLaunchAt by longPref(KEY_FIRST_LAUNCH_AT)
    var appForegroundCount by longPref(KEY_APP_FOREGROUND_COUNT)
    var cachedGeoIpJson by stringPref(KEY_CACHED_GEOIP_JSON)
    /**
     * Tests only whether the key exists and does not read or parse the stored JSON.
     */
    val hasCachedGeoIpJson get() = sharedPreferences.contains(KEY_CACHED_GEOIP_JSON)
    var customCountry by stringPref(KEY_CUSTOM_COUNTRY)
    var lastUserEmail by stringPref(KEY_LAST_USER_EMAIL)

    // Generated once and persisted on first access
    @get:Synchronized
    val firstInstallationUuid: String
        get() {
            // The synchronized getter stops two threads from both seeing null and storing
            // different UUIDs.
            return _firstInstallationUuid ?: UUID.randomUUID().toString().apply {
                _firstInstallationUuid = this
            }
        }

    var allLegalTermsAcceptedTime by longPref(KEY_ALL_LEGAL_TERMS_ACCEPTED_TIME)
        /**
         * Writes must go through setAllLegalTermsAccepted, so the stored value is either a
         * millisecond timestamp or null.
         */
        private set
    val allLegalTermsAccepted get() = allLegalTermsAcceptedTime != null
    fun setAllLegalTermsAccepted(value: Boolean) {
        // true records the current epoch milliseconds, and false stores null, which makes
        // allLegalTermsAccepted read false.
        allLegalTermsAcceptedTime = when (value) {
            true -> System.currentTimeMillis()
            else -> null
        }
    }
}
