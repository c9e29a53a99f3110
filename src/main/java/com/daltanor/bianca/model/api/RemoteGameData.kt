/*
 * Holds one game record as it arrives from a remote JSON API, with each property bound to its JSON
 * key by a Gson @SerializedName annotation, so Kotlin names may differ from the wire names
 * (square_icon becomes squareImageUrl, featured_images becomes otherImages). Every field except
 * uid is nullable and defaults to null, so a partial payload can still be built.
 */
package com.daltanor.bianca.model.api

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.model.database.entities.FeaturedImage

/**
 * Only uid is non-null and has no default, so every record must supply it. Dates, price and rating
 * stay as the received strings, with no parsing or numeric checks. The Boolean fields are
 * nullable, so an absent key reads as null rather than false. The nested lists reuse the
 * FeaturedImage database entity directly, while blur hashes keep their own RemoteBlurHash type.
 */
data class RemoteGameData(
    @SerializedName("uid") val uid: String,
    @SerializedName("app_id") val appId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("developer") val developer: String? = null,

    @SerializedName("description") val description: String? = null,
    @SerializedName("version_notes") val versionNotes: String? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("last_updated_date") val lastUpdatedDate: String? = null,
    @SerializedName("primary_genre") val primaryGenre: String? = null,

    @SerializedName("featured_image") val featuredImage: String? = null,
    @SerializedName("square_icon") val squareImageUrl: String? = null,
    @SerializedName("background_image") val backgroundImageUrl: String? = null,
    @SerializedName("hero_video") val heroVideo: String? = null,
    @SerializedName("video") val video: String? = null,
    @SerializedName("video_id") val videoId: String? = null,
    @SerializedName("video_preview") val videoPreview: String? = null,

    @SerializedName("platform_id") val platformId: String? = null,
    @SerializedName("store_id") val storeId: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("app_country") val appCountry: String? = null,

    @SerializedName("controller") val controller: String? = null,
    @SerializedName("haptic_enabled") val hapticEnabled: Boolean? = null,
    @SerializedName("featured_images") val otherImages: List<FeaturedImage>? = null,
    @SerializedName("genres") val genres: List<String>? = null,
    @SerializedName("regions") val regions: List<String>? = null,
    @SerializedName("native_vibration") val nativeVibration: Boolean? = null,
    @SerializedName("controller_vibration_permission") val controllerVibrationPermission: String? = null,

    @SerializedName("invert_vibration") val invertVibration: Boolean? = null,
    @SerializedName("blurhashes") val blurHashes: List<RemoteBlurHash>? = null,

    @SerializedName("audio_haptics") val audioHaptics: String? = null,
    @SerializedName("controller_mode") val controllerMode: String? = null,
    @SerializedName("controller_mode_before_android_14") val controllerModeBeforeAndroid14: String? = null,
)
