/*
 * One locale's release-note text, with Gson keys for JSON and a hand-written Parcelable that
 * ReleaseNote uses to nest entries in its own parcel.
 */
package com.daltanor.bianca.dfu.usb.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ReleaseNotePerLocale(
  @SerializedName("locale")
  val locale: String = "en",
  @SerializedName("content")
  val content: String = ""
): Parcelable {
  override fun describeContents(): Int { return 0 }
  /**
   * Writes locale then content with no length or marker, so the reader must take exactly two
   * strings in this order; ReleaseNote relies on this to read the next entry right after.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(locale)
    out.writeString(content)
  }

  class Creator: Parcelable.Creator<ReleaseNotePerLocale> {
    override fun createFromParcel(parcel: Parcel) =
      ReleaseNotePerLocale(parcel.readString()!!, parcel.readString()!!)
    override fun newArray(size: Int): Array<ReleaseNotePerLocale?> = arrayOfNulls(size)
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReleaseNotePerLocale> = Creator()
  }
}
