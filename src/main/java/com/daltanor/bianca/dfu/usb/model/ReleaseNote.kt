/*
 * Release notes for one version, read from JSON via Gson keys and made Parcelable by hand, nesting
 * each locale entry inside its own parcel.
 */
package com.daltanor.bianca.dfu.usb.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ReleaseNote (
  @SerializedName("version")
  val version: String = "",
  @SerializedName("localized_release_notes")
  val localizedReleaseNotes: List<ReleaseNotePerLocale> = listOf()
): Parcelable {
  override fun describeContents(): Int { return 0 }
  /**
   * Writes version, then the list size, then each entry in turn; createFromParcel reads in exactly
   * this order and uses the size to know how many entries follow.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(version)
    out.writeInt(localizedReleaseNotes.size)
    localizedReleaseNotes.forEach { it.writeToParcel(out, flags) }
  }

  class Creator: Parcelable.Creator<ReleaseNote> {
    override fun createFromParcel(parcel: Parcel) =
        ReleaseNote(parcel.readString()!!, List(parcel.readInt()) {
          ReleaseNotePerLocale.CREATOR.createFromParcel(parcel)
        })
    override fun newArray(size: Int): Array<ReleaseNote?> = arrayOfNulls(size)
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReleaseNote> = Creator()
  }
}
