/*
 * Describes a game's featured image that Gson fills from the JSON keys named in @SerializedName
 * and that Android passes between components through a Parcel. The parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR is what Android uses to
 * rebuild instances.
 */
package com.daltanor.bianca.model.database.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GameFeaturedImage(
    @SerializedName("url")
    val url: String,
    @SerializedName("game_id")
    val gameId: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("aspect_ratio")
    val aspectRatio: String,
    @SerializedName("extension")
    val extension: String,
    @SerializedName("is_landscape")
    val isLandscape: Boolean
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and any null string in the
     * parcel throws a NullPointerException through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(gameId)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(aspectRatio)
        parcel.writeString(extension)
        // The boolean is written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isLandscape) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameFeaturedImage> {
        override fun createFromParcel(parcel: Parcel): GameFeaturedImage {
            return GameFeaturedImage(parcel)
        }

        override fun newArray(size: Int): Array<GameFeaturedImage?> {
            return arrayOfNulls(size)
        }
    }
}
