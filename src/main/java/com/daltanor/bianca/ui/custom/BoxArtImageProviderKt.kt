/*
 * Loads box art into an ImageView, first waiting briefly for the view to be laid out. A view tag
 * holding the app's package name marks which app the view currently shows, and results are applied
 * only while it still matches. Cached bitmaps are resized and set at once, while other bitmaps are
 * fetched on the IO dispatcher and set back in the caller's scope.
 */
@file:JvmName("BoxArtImageProviderKt")

package com.daltanor.bianca.ui.custom

import coil.dispose
import android.annotation.SuppressLint
import android.widget.ImageView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.hasPositiveArea
import com.daltanor.bianca.common.extension.sizePx
import com.daltanor.bianca.error.WarningException
import com.daltanor.bianca.model.database.entities.ImageAspectRatio
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.sizeToFit
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.randomInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Extracts and displays boxArt into [imageView]
 * Supports handling concurrency within application session and resilient to lifecycle issues (cancellation)
 * @param[scope] Should be lifecycleOwner (i.e. fragment's viewLifecycleOwner)
 */
@SuppressLint("TimberArgCount")
fun BoxArtImageProvider.setBoxArtImage(
  imageView: ImageView,
  pcApp: PcApp,
  scope: CoroutineScope,
  ioDispatcher: CoroutineDispatcher,
  aspectRatio: ImageAspectRatio,
  onImageError: (Throwable) -> Unit,
  onImageSuccess: () -> Unit
) {
  val maxSizePx = imageView.sizePx
  val startTimeMs = now()
  if (!imageView.hasPositiveArea()) {
    scope.launch {
      // Polls every 100 ms until the view has area or 500 ms have passed; for example, a view laid
      // out at 250 ms is seen at the poll near 300 ms.
      while (!imageView.hasPositiveArea() && now() - startTimeMs < waitOnLayoutTimeoutMs) {
        delay(100)
      }

      if (imageView.hasPositiveArea()) {
        // The retry finds a measured view, so it skips the wait and takes the normal path.
        setBoxArtImage(
          imageView,
          pcApp,
          scope,
          ioDispatcher,
          aspectRatio,
          onImageError,
          onImageSuccess
        )
      } else {
        onImageError(WarningException("Positive area required"))
      }
    }
    return
  }

  // The provider's hash code and a random number tell apart log lines from overlapping calls.
  val tag = "setBoxArtImage(app=${pcApp.name}" +
    ",ImageView=${hashCode()}" +
    ",r=${randomInt(0, 100)})"

  Timber.v("$tag setTag ${pcApp.packageName} for ${pcApp.name} of ${pcApp.computerUuid} target aspectRatio = $aspectRatio")
  // Claims the view for this app; a later call for another app overwrites the key, and the checks
  // below use that key to drop stale results.
  imageView.setTag(R.id.key, pcApp.packageName)

  val existingBitmap = getCachedBoxArt(maxSizePx, pcApp)
  if (existingBitmap != null) {
    Timber.v("$tag: found in cache, sizeToFit")
    val finalBitmap = existingBitmap.sizeToFit(tag, aspectRatio)
    if (imageView.getTag(R.id.key) == pcApp.packageName) {
      Timber.v("$tag: setImageBitmap finalBitmap=${finalBitmap.width}x${finalBitmap.height}")
      imageView.setImageBitmap(finalBitmap)
    }

    onImageSuccess()
    return
  } else {
    scope.launch {
      Timber.v("$tag: dispose")
      // Cancels any Coil request still loading into this view so that it cannot overwrite the
      // bitmap set here.
      imageView.dispose()
      // The launched block may start after another call has retagged the view, so the tag is
      // checked again here.
      if (imageView.getTag(R.id.key) != pcApp.packageName) {
        Timber.v("$tag getTag no longer match (on launch)")
        return@launch
      }

      val bitmapResult = withContext(ioDispatcher) {
        // The size is read again rather than reusing maxSizePx, so any layout change since the
        // call is picked up.
        val currentImageSizePx = imageView.sizePx
        Timber.v("$tag getBoxArt by downloading... and getting size of $currentImageSizePx")
        getBoxArt(
          currentImageSizePx,
          pcApp
        )
      }

      Timber.v("$tag getBoxArt completed, ${if (bitmapResult.isSuccess) "success" else bitmapResult.errorOrNull()?.message} getTag key=${imageView.getTag(R.id.key)} for ${pcApp.name} ${pcApp.computerUuid}")

      // If another app has claimed the view during the fetch, the result is dropped and neither
      // callback runs.
      if (imageView.getTag(R.id.key) == pcApp.packageName) {
        Timber.v("$tag setImageBitmap")
        if (bitmapResult.isSuccess) {
          Timber.v("$tag bitmapResult.isSuccess")
          imageView.setImageBitmap(bitmapResult.getOrNull())
          onImageSuccess()
        } else {
          Timber.v("$tag bitmapResult.isError")
          onImageError(bitmapResult.errorOrNull() ?: IllegalStateException("No Error"))
        }
      } else {
        Timber.v("$tag getTag no longer match (with Bitmap)")
      }
    }
  }
}

/**
 * With 100 ms polls, this allows about five checks before a WarningException is reported.
 */
private const val waitOnLayoutTimeoutMs = 500L
