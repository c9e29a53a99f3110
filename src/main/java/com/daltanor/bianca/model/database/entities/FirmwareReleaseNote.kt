/*
 * Firmware release metadata with per-locale notes, made Parcelable by the parcelize plugin so it
 * can be passed between Android components.
 */
package com.daltanor.bianca.model.database.entities

import android.os.Parcelable
import com.daltanor.bianca.dfu.usb.model.ReleaseNotePerLocale
import kotlinx.parcelize.Parcelize

@Parcelize
class FirmwareReleaseNote(
    val firmwareVersion: String,
    val pid: Int,
    val vid: Int,
    val localizedReleaseNotes: List<ReleaseNotePerLocale>,
    val buildType: String,
) : Parcelable
