package com.daltanor.bianca.record

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code so this can travel in a Bundle. originalPkg may be null.
 */
@Parcelize
internal data class ScreenCastMeta(
    val startTime: Long,
    val originalPkg: String?
) : Parcelable
