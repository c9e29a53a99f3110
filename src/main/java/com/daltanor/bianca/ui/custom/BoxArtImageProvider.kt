/*
 * Gives box art for a PcApp either from a cache lookup that may return null or from a suspending
 * fetch.
 */
package com.daltanor.bianca.ui.custom

import android.graphics.Bitmap
import android.util.Size
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.PcApp

interface BoxArtImageProvider {
  fun getCachedBoxArt(desiredSize: Size, pcApp: PcApp): Bitmap?
  suspend fun getBoxArt(desiredSize: Size, pcApp: PcApp): Result<Bitmap>
}
