/*
 * Holds one game's catalog data as a Room-annotated row, built either directly or from remote game
 * data through the secondary constructor. That constructor turns missing remote values into empty
 * strings, empty lists or fixed defaults, and lowercases and filters the controller,
 * vibration-permission, audio-haptics and controller-mode tags. The companion's constants are
 * written in that same lowercase, separator-free form, so the compatibility checks can compare
 * fields against them with plain equality. The remaining members compute image URLs with
 * fallbacks, parsed timestamps, the platform and display aliases from the stored fields.
 */
package com.daltanor.bianca.model.database.entities

import android.os.Build
import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.daltanor.bianca.common.isBelowOrEqual
import com.daltanor.bianca.model.api.RemoteGameData
import com.daltanor.bianca.model.enums.Platform
import com.daltanor.bianca.util.filterLetterAndDigit
import com.daltanor.bianca.util.serverDateFormats
import com.daltanor.bianca.util.toTimeMillis

/**
 * The defaultValue on controllerVibrationPermission and controllerMode gives Room a column
 * default, so rows without those values read as an empty string and "unknown".
 */
data class DiscoveryGame(
    @ColumnInfo(name = COL_ID) @PrimaryKey val id: String,
    @ColumnInfo(name = COL_PKG_NAME) val pkgName: String,
    val rawName: String,
    val url: String,
    val developer: String,
    val description: String,
    val versionNotes: String?,
    val releaseDate: String?,
    val lastUpdatedDate: String,
    val _primaryGenre: String?,
    val featuredImage: String?,
    val squareImageUrl: String?,
    val backgroundImageUrl: String?,
    val heroVideo: String?,
    val video: String? = null,
    val videoId: String?,
    val videoPreview: String?,
    val platformId: String,
    val storeId: String,
    val price: String,
    val rating: String? = null,
    val appCountry: String? = null,
    val controller: String = CONTROLLER_UNKNOWN,
    val isHapticsCompatible: Boolean = false,
    val otherImages: List<FeaturedImage>,
    val genres: List<String>,
    val regions: List<String>,
    val nativeVibration: Boolean = false,
    @ColumnInfo(defaultValue = "''") val controllerVibrationPermission: String = EMPTY,
    val isInvertVibrationCompatible: Boolean = false,
    val featuredImageBlurHash: String? = null,
    val audioHaptics: String? = null,
    @ColumnInfo(defaultValue = CONTROLLER_MODE_UNKNOWN) val controllerMode: String? = null,
) : HasValidationCheck {
    /**
     * Room ignores this property and it is transient, so it is never stored and every instance
     * reports true.
     */
    @Ignore
    @Transient
    override val isValid: Boolean = true

    // Builds a game from the remote data, filling missing values and normalizing the tag values
    constructor(remoteGame: RemoteGameData) : this(
        remoteGame.uid,
        remoteGame.appId.orEmpty(),
        remoteGame.name.orEmpty(),
        remoteGame.url.orEmpty(),
        remoteGame.developer.orEmpty(),
        remoteGame.description.orEmpty(),
        remoteGame.versionNotes,
        remoteGame.releaseDate,
        remoteGame.lastUpdatedDate.orEmpty(),
        remoteGame.primaryGenre,
        remoteGame.featuredImage,
        remoteGame.squareImageUrl,
        remoteGame.backgroundImageUrl,
        remoteGame.heroVideo,
        remoteGame.video,
        remoteGame.videoId,
        remoteGame.videoPreview,
        remoteGame.platformId.orEmpty(),
        remoteGame.storeId.orEmpty(),
        remoteGame.price?.takeIf { it.isNotBlank() } ?: "0",
        remoteGame.rating,
        remoteGame.appCountry,
        remoteGame.controller?.lowercase()?.filterLetterAndDigit() ?: CONTROLLER_UNKNOWN,
        remoteGame.hapticEnabled ?: false,
        remoteGame.otherImages ?: emptyList(),
        remoteGame.genres ?: emptyList(),
        remoteGame.regions ?: emptyList(),
        if (remoteGame.nativeVibration == true) true else false,
        remoteGame.controllerVibrationPermission?.lowercase()?.filterLetterAndDigit() ?: EMPTY,
        if (remoteGame.invertVibration == true) true else false,
        remoteGame.blurHashes?.firstOrNull { it.url == remoteGame.featuredImage }?.blurHash,
        remoteGame.audioHaptics?.lowercase()?.filterLetterAndDigit(),
        (remoteGame.controllerModeBeforeAndroid14?.takeIf {
            // The pre-Android-14 mode wins only when non-blank and the API level is at most TIRAMISU;
            // otherwise controllerMode is used. Either is lowercased and filtered to letters and
            // digits, and null becomes CONTROLLER_MODE_UNKNOWN.
            it.isNotBlank() && isBelowOrEqual(Build.VERSION_CODES.TIRAMISU)
        } ?: remoteGame.controllerMode)?.lowercase()?.filterLetterAndDigit() ?: CONTROLLER_MODE_UNKNOWN
    )

    /**
     * The aliases below hold the same strings as the base constants, so either name matches the
     * same stored value.
     */
    companion object {

        const val ANDROID_11_AND_BELOW = "android11andbelow"
        const val ANDROID_13_AND_BELOW = "android13andbelow"
        const val NONE = "none"
        const val REQUIRED = "required"
        const val ALWAYS = "always"
        // The empty string is the fallback for controllerVibrationPermission and for primaryGenre
        // when no genre is known.
        const val EMPTY = ""

        // audio haptics tag
        const val AUDIO_HAPTICS_UNKNOWN = "unknown"
        const val AUDIO_HAPTICS_INCOMPATIBLE = "incompatible"
        const val AUDIO_HAPTICS_ANDROID_13_AND_BELOW = ANDROID_13_AND_BELOW
        const val AUDIO_HAPTICS_GOOD = "good"
        const val AUDIO_HAPTICS_BAD = "bad"

        const val CONTROLLER_NONE = "none"
        const val CONTROLLER_PARTIAL = "partial"
        const val CONTROLLER_FULL = "full"
        const val CONTROLLER_UNKNOWN = "unknown"

        const val CONTROLLER_MODE_NONE = NONE
        const val CONTROLLER_MODE_X_INPUT_ONLY = "xinputonly"
        const val CONTROLLER_MODE_HID_ONLY = "hidonly"
        const val CONTROLLER_MODE_X_INPUT_AND_HID = "xinputandhid"
        const val CONTROLLER_MODE_VIRTUAL_CONTROLLER = "virtualcontroller"
        // This is the same "unknown" string as CONTROLLER_UNKNOWN, and it is both the column
        // default and the constructor's fallback for controllerMode.
        const val CONTROLLER_MODE_UNKNOWN = CONTROLLER_UNKNOWN

        // These names are used by the ColumnInfo annotations on id and pkgName, so renaming a
        // constant renames its column.
        const val COL_ID = "id"
        const val COL_PKG_NAME = "pkgName"

        const val CONTROLLER_EMPTY = "Empty"
    }

    /**
     * A game counts as metadata-only when it has no entries in otherImages, whatever the other
     * fields hold.
     */
    fun isMetaDataOnly(): Boolean {
        return otherImages.isEmpty()
    }

    /**
     * Only an exact "incompatible" tag, after lowercasing, returns false. Null, "unknown", "bad"
     * and any other value return true.
     */
    fun isAudioHapticsCompatible(): Boolean {
        return when (audioHaptics?.lowercase()) {
            AUDIO_HAPTICS_INCOMPATIBLE -> false
            else -> true
        }
    }

    /**
     * Only "xinputonly" is compatible on its own. Every other mode, including null, follows
     * nativeVibration. For example, "hidonly" with nativeVibration false gives false.
     */
    fun isAutoXInputModeCompatible(): Boolean {
        return when (controllerMode) {
            CONTROLLER_MODE_X_INPUT_AND_HID -> nativeVibration
            CONTROLLER_MODE_X_INPUT_ONLY -> true

            // null, CONTROLLER_MODE_NONE, CONTROLLER_MODE_HID_ONLY, CONTROLLER_MODE_VIRTUAL_CONTROLLER
            else -> nativeVibration
        }
    }

    /**
     * Either signal is enough. A controller tag of "none" qualifies even when the mode is
     * "xinputonly".
     */
    val isConfiguredAsVirtualControllerCompatible: Boolean
        get() = controller == CONTROLLER_NONE || controllerMode == CONTROLLER_MODE_VIRTUAL_CONTROLLER

    /**
     * This is a case-insensitive substring test, so any platformId containing "XBOX" or "xbox"
     * matches.
     */
    val isXboxGame: Boolean
        get() = platformId.contains("xbox", ignoreCase = true)

    /**
     * Each type tries its sources in order, and a null result becomes "". Square takes the first
     * non-blank of squareImageUrl and featuredImage, then the first image's url even if it is
     * blank. Cover16By9 skips blank urls in otherImages. Wallpaper has no fallback.
     */
    fun gameImageUrl(type: GameImageType): String = when (type) {
        GameImageType.Square -> squareImageUrl?.takeIf { it.isNotBlank() }
            ?: featuredImage?.takeIf { it.isNotBlank() }
            ?: otherImages.firstOrNull()?.url
        GameImageType.Cover16By9 -> featuredImage?.takeIf { it.isNotBlank() }
            ?: otherImages.firstNotNullOfOrNull { it.url?.takeIf { url -> url.isNotBlank() } }
        GameImageType.Wallpaper -> backgroundImageUrl
    } ?: ""

    /**
     * This is null when releaseDate is null. Otherwise the string is handed to toTimeMillis with
     * every server date format.
     */
    val releaseTimeMillis: Long? get() = releaseDate?.toTimeMillis(*serverDateFormats)

    /**
     * lastUpdatedDate is never null, but the remote constructor can set it to "", and that string
     * is still parsed.
     */
    val lastUpdatedTimeMillis: Long? get() = lastUpdatedDate.toTimeMillis(*serverDateFormats)

    val platform: Platform get() = Platform.fromValue(platformId)

    val name: String get() = rawName
    val controllerSupport: String get() = controller
    /**
     * An explicit primary genre wins, then the first entry of genres, then "". For example, a null
     * _primaryGenre with genres ["Racing"] gives "Racing".
     */
    val primaryGenre: String get() = _primaryGenre ?: genres.getOrNull(0) ?: EMPTY
}
