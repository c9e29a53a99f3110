/*
 * Describes a game with optional display overrides and an optional launch option, and copies it
 * through Android Parcels by hand. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order. The launch option is preceded by a presence flag and parceled by
 * LaunchOption itself. The with* getters forward launch option flags.
 */
package com.daltanor.bianca.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Model class to hold data regarding a game.
 *
 * [name] is [customDisplayName] when it is not blank, otherwise [localName], which may be null.
 */
data class GameData(
    val packageName: String,
    val localName: String?,
    val iconRes: Int,
    var isFavorite: Boolean = false,
    var launchOption: LaunchOption? = null,
    val isVirtualControllerCompatible: Boolean = false,
    val isHapticsCompatible: Boolean = false,
    val customSquareImageUrl: String? = null,
    val customDisplayName: String? = null,
    val custom16x9ImageUrl: String? = null,
) : Parcelable {

    val name: String?
        get() = customDisplayName?.takeIf { it.isNotBlank() } ?: localName

    /**
     * When launchOption is null, this and the three getters below report false.
     */
    val withOverlay: Boolean
        get() = launchOption?.withOverlay ?: false

    val withHaptics: Boolean
        get() = launchOption?.withHaptics ?: false

    val withAutoControllerInputMode: Boolean
        get() = launchOption?.withAutoControllerInputMode ?: false

    val withoutControllerSupport: Boolean
        get() = launchOption?.withoutControllerSupport ?: false


    /**
     * Booleans go out as ints, 1 or 0, and the order here must match the constructor arguments
     * read in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(localName)
        parcel.writeInt(iconRes)
        parcel.writeInt(if (isFavorite) 1 else 0)
        // A 0 marks a missing launch option; createFromParcel reads this int first and skips
        // LaunchOption when it sees 0.
        if (launchOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            launchOption?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isVirtualControllerCompatible) 1 else 0)
        parcel.writeInt(if (isHapticsCompatible) 1 else 0)
        parcel.writeString(customSquareImageUrl)
        parcel.writeString(customDisplayName)
        parcel.writeString(custom16x9ImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GameData> {
        override fun createFromParcel(parcel: Parcel): GameData {
            // Each read consumes the next value, so reordering arguments would shift every later
            // field; any nonzero int reads back as true.
            return GameData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<LaunchOption>().createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GameData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val TAG = "GameData"
        /**
         * Exposed as a static Java field named CREATOR, which Android looks up to rebuild GameData
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GameData> = Creator()
    }
}
