/*
 * Holds remote app settings that Gson reads from JSON, with each field mapped from a snake_case
 * key through @SerializedName. Every parameter has a default, so Kotlin emits a no-argument
 * constructor and keys missing from the JSON keep these values.
 */
package com.daltanor.bianca.model.remoteconfig

import com.google.gson.annotations.SerializedName

data class AppConfig(

    @SerializedName("background_wallpaper_option_enabled")
    val isWallpaperEnabled: Boolean = true,

    @SerializedName("google_image_domains")
    val googleImageDomains: Set<String>? = null,

    @SerializedName("is_analytics_enabled")
    val isAnalyticsEnabled: Boolean = false,

    @SerializedName("is_request_app_review")
    val isRequestAppReview: Boolean = false,

    @SerializedName("max_session_gap_ms")
    val maxSessionGapMs: Long = 15000,

    @SerializedName("min_session_duration_ms")
    val minSessionDurationMs: Long = 3000,

    @SerializedName("min_session_count_before_app_review")
    val minSessionCountBeforeAppReview: Int = 2,

    @SerializedName("idle_timer_ms")
    val idleTimerMs: Long = 5000,

    @SerializedName("min_days_after_first_launch_before_app_review")
    val minDaysBeforeAppReview: Int = 1,

    @SerializedName("min_foregrounds_before_app_review")
    val minForegroundsBeforeAppReview: Int = 4,

    @SerializedName("min_game_launch_before_app_review")
    val minGameLaunchBeforeAppReview: Int = 2,

    @SerializedName("request_app_review_mode")
    val requestAppReviewMode: String? = null
)
