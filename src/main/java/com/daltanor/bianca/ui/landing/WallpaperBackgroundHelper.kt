/*
 * Turns wallpaper events into a full-view bitmap shown in an ImageView and publishes the image's
 * dominant color through backgroundState. handleEvent routes each event by type; remote, box-art
 * and app-icon events are dropped when same() matches currentEvent, otherwise the running job is
 * cancelled and a new one loads the image off the main thread. generateBitmap fills the canvas,
 * scales the image to cover the view, draws an overlay layer, optionally blurs, and starts a
 * palette pass. onImageProcessingComplete and fadeIn then run on the main thread to cross-fade the
 * result in. init must be called to register for lifecycle events, and ON_DESTROY cancels work and
 * closes the downloader executor.
 */
package com.daltanor.bianca.ui.landing

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.Size
import android.view.ViewPropertyAnimator
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.graphics.createBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.palette.graphics.Palette

import coil.ImageLoader
import coil.disk.DiskCache
import coil.executeBlocking
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.ImgSizeReq
import com.daltanor.bianca.common.extension.appendImgSizeRequirement
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getApplicationInfoExt
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getIconDensity
import com.daltanor.bianca.common.extension.hasPositiveArea
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.ui.custom.BoxArtImageProvider
import com.daltanor.bianca.ui.landing.model.BackgroundUi
import com.daltanor.bianca.util.toSizeString

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import okhttp3.OkHttpClient

import timber.log.Timber

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt
import com.hoko.blur.HokoBlur

/**
 * imageBackground must already be laid out in landscape when events arrive, because its width and
 * height set the bitmap size.
 */
class WallpaperBackgroundHelper(
    internal val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    internal val imageBackground: ImageView,
    private val boxArtImageProvider: BoxArtImageProvider
) : LifecycleEventObserver, LandingBackground {

    /**
     * Exceptions thrown by load jobs, such as box-art errors or a missing package, are logged
     * here; the job ends and the view keeps its previous image.
     */
    private val errorExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    }
    private val paletteDispatcher by lazy { ioDispatcher }
    /**
     * A single thread, so remote and box-art loads run one at a time. onDestroy closes it.
     */
    private val downloaderDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
    private val imageProcessingDispatcher: CoroutineDispatcher by lazy { Dispatchers.Default }

    /**
     * Starts Empty and is replaced by a ColorChange after each palette pass or missing background.
     */
    private val _backgroundState: MutableStateFlow<LandingBackground.BackgroundState> = MutableStateFlow(LandingBackground.Empty)
    override val backgroundState by lazy { _backgroundState.asStateFlow() }

    private val context: Context = imageBackground.context

    private val paint: Paint by lazy { Paint() }

    /**
     * Created lazily, so the gradient uses the view size at first access. Equal y values make it
     * vary only horizontally, from opaque to half-transparent black, mirrored beyond the view
     * width.
     */
    private val gradientPaint: Paint by lazy {
        Paint().apply {
            shader = LinearGradient(
                /* x0 = */ 0f,
                /* y0 = */ (imageBackground.height / 2).toFloat(),
                /* x1 = */ imageBackground.width.toFloat(),
                /* y1 = */ (imageBackground.height / 2).toFloat(),
                /* color0 = */ Color.BLACK,
                /* color1 = */ 0x80000000.toInt(),
                /* tileMode = */ Shader.TileMode.MIRROR
            )
        }
    }

    /**
     * The one load in flight; each new non-duplicate event cancels it before starting another.
     */
    private var job: Job? = null

    /**
     * Memory caching is disabled and cache headers are ignored, so every request is served from
     * the disk cache under cacheDir/image_cache or from the network. The connect timeout is 1 s
     * and the read timeout 4 s.
     */
    private val imageLoader by lazy {
        ImageLoader.Builder(applicationContext)
            .diskCache {
                DiskCache.Builder()
                    .directory(applicationContext.cacheDir.resolve("image_cache"))
                    .build()
            }
            .okHttpClient(
                OkHttpClient.Builder()
                    .connectTimeout(1000L, TimeUnit.MILLISECONDS)
                    .readTimeout(4000L, TimeUnit.MILLISECONDS)
                    .build()
            )
            .memoryCachePolicy(CachePolicy.DISABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .respectCacheHeaders(false)
            .addLastModifiedToFileCacheKey(true)
            .build()
    }

    /**
     * Holds the running fade so the next fadeIn or cleanUp can cancel it.
     */
    internal var _animation: ViewPropertyAnimator? = null

    /**
     * Each layer bitmap is decoded on first access and kept for the helper's lifetime.
     */
    private val landingBackgroundLayer0 by lazy {
        BitmapFactory.decodeResource(
            /* res = */ imageBackground.resources,
            /* id = */ R.drawable.landing_background_layer0
        )
    }

    private val landingBackgroundLayer1 by lazy {
        BitmapFactory.decodeResource(
            /* res = */ imageBackground.resources,
            /* id = */ R.drawable.landing_background_layer1
        )
    }

    private val landingBackgroundLayer2 by lazy {
        BitmapFactory.decodeResource(
            /* res = */ imageBackground.resources,
            /* id = */ R.drawable.landing_background_layer2
        )
    }

    /**
     * The last BitmapDrawable shown, kept as the starting layer of the next cross-fade.
     */
    private var currentDrawable: Drawable? = null

    /**
     * Track the currently displayed wallpaper to avoid processing the same event again.
     */
    private var currentEvent: BackgroundUi.Wallpaper? = null

    /**
     * fade in the view after initializing the view if it is hidden
     */
    private fun fadeIn(duration: Long = 300L) {
        // Cancelling first stops two fades from competing for the view's alpha.
        _animation?.cancel()
        _animation = imageBackground
            .animate()
            .alpha(1f)
            .setDuration(duration)
            .setUpdateListener {
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        // Dropping the reference means later calls have nothing left to cancel.
                        _animation = null
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
            }.also {
                it?.start()
            }
    }

    /**
     * draw the given image, scaled to cover the view, together with the background layer
     *
     * @param key identifies the image source, used for logging
     * @param img the [Drawable] to be drawn
     *
     * @return a [Bitmap] from the given image + background, blurred or not
     */
    internal fun generateBitmap(key: String, img: Drawable?, isApplyBlur: Boolean): Bitmap {
        // The output bitmap is sized to the view, not to the image.
        val w = imageBackground.width
        val h = imageBackground.height

        // if view size is invalid or portrait
        if (imageBackground.hasPositiveArea().not() || h > w) {
            val bitmap = createBitmap(width = 1, height = 1)
            Canvas(bitmap).drawColor(context.getColor(R.color.transparent))
            return bitmap
        }

        // byteCount and imgSize feed only the log line. A byteCount of -1 marks an image that is
        // not a BitmapDrawable.
        val byteCount: Long
        val imgSize: Pair<Int, Int> = if (img is BitmapDrawable) {
            byteCount = img.bitmap?.byteCount?.toLong() ?: 0
            val intrinsicWidth = img.intrinsicWidth
            val intrinsicHeight = img.intrinsicHeight
            intrinsicWidth to intrinsicHeight
        } else {
            byteCount = -1
            0 to 0
        }
        val bitmap = createBitmap(width = w, height = h)

        val canvas = Canvas(bitmap)
        // A default Paint is opaque black, so uncovered areas and a null image stay black.
        canvas.drawPaint(paint)

        img?.apply {
            // For a 1920x1080 canvas and a 1000x1000 image, the ratio 1.0 ≤ 1.78 gives bounds from
            // top -420 to bottom 1500. For a 3000x1000 image, the ratio 3.0 gives bounds from left
            // -660 to right 2580. Either way the image covers the canvas, and the overflow is
            // cropped evenly on both sides.
            val aspectRatioIMG = intrinsicWidth.toFloat() / intrinsicHeight

            if (aspectRatioIMG <= canvas.width.toFloat() / canvas.height) {
                //img w/h <= screen w/h
                //scale img width to canvas width, keep ratio, draw center vertically
                setBounds(
                    /* left = */ 0,
                    /* top = */ -((canvas.width / aspectRatioIMG - canvas.height) / 2f).roundToInt(),
                    /* right = */ canvas.width,
                    /* bottom = */ ((canvas.width / aspectRatioIMG + canvas.height) / 2f).roundToInt()
                )
            } else {
                //img w/h > screen w/h
                //scale img height to canvas height, keep ratio, draw center horizontally
                setBounds(
                    /* left = */
                    -((canvas.height * aspectRatioIMG - canvas.width) / 2f).roundToInt(),
                    /* top = */
                    0,
                    /* right = */
                    ((canvas.height * aspectRatioIMG + canvas.width) / 2f).roundToInt(),
                    /* bottom = */
                    canvas.height,
                )
            }
            draw(canvas)
        }

        val bounds = img?.bounds ?: Rect(0, 0, 0, 0)
        Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v(
            "generateBitmap: img.bounds x,y=${bounds.left},${bounds.top} with WxH=${bounds.width()}x${bounds.height()}" +
                    " ${byteCount.toSizeString()} imgSize=(${imgSize.first}x${imgSize.second}) " +
                    "canvas=(${canvas.width}x${canvas.height}) isApplyBlur=$isApplyBlur, key=$key"
        )

        val rect = Rect(
            /* left = */ 0,
            /* top = */ 0,
            /* right = */ canvas.width,
            /* bottom = */ canvas.height
        )
        // With a null src, the whole of layer 2 is stretched over the full canvas, on top of the
        // image.
        canvas.drawBitmap(
            /* bitmap = */
            landingBackgroundLayer2,
            /* src = */
            null,
            /* dst = */
            RectF(rect),
            /* paint = */
            paint
        )

        // The palette pass gets the bitmap before any blur is applied.
        onBitmapGenerated(bitmap)

        return if (isApplyBlur) bitmap.blur(context) else bitmap
    }

    private fun onBitmapGenerated(bitmap: Bitmap) {
        // This coroutine has its own scope, separate from job and cleanUp, so a color can arrive
        // after a newer image has started.
        CoroutineScope(paletteDispatcher).launch {
            val palette = Palette.from(bitmap).generate()
            // Publishes null when Palette finds no dominant swatch.
            onColorChange("dominant" to palette.dominantSwatch?.rgb)
        }
    }

    /**
     * callback for color change
     *
     * @param pairs [Pair]s of a key and a color
     */
    internal fun onColorChange(vararg pairs: Pair<String, Int?>) {
        _backgroundState.value = LandingBackground.ColorChange(*pairs)
    }

    /**
     * draw the bitmap on the main thread
     *
     * @param bitmap the bitmap to be drawn
     */
    internal fun onImageProcessingComplete(bitmap: Bitmap) {
        // This touches the ImageView, so callers post it to Dispatchers.Main.
        val drawable = BitmapDrawable(
            /* res = */ context.resources,
            /* bitmap = */ bitmap
        )

        if (currentDrawable == null) {
            imageBackground.setImageDrawable(drawable)
        } else {
            // After the first image, each new one cross-fades from the previous BitmapDrawable
            // over 300 ms.
            val transition = TransitionDrawable(arrayOf(currentDrawable!!, drawable))
            transition.startTransition(300)
            imageBackground.setImageDrawable(transition)
        }

        // The plain drawable is stored, not the TransitionDrawable, so the next transition does
        // not nest.
        currentDrawable = drawable
    }

    private suspend fun processBoxArtImage(item: BackgroundUi.BoxArtWallpaper): Bitmap {
        val width = imageBackground.width
        val height = imageBackground.height

        val desiredSize = Size(/* width = */ width, /* height = */ height)
        Timber.v("processBoxArtImage: desiredSize=$desiredSize")
        // The cache is tried first at the view size; only a miss fetches the box art.
        val image = boxArtImageProvider.getCachedBoxArt(
            desiredSize,
            item.pcApp
        )?.also {
            Timber.v("processBoxArtImage: in cache")
        } ?: run {
            val result = boxArtImageProvider.getBoxArt(
                desiredSize,
                item.pcApp
            )
            Timber.v("processBoxArtImage: bitmap=${result.getOrNull()}")
            // A failed fetch is rethrown to the job's exception handler. A result holding neither
            // value nor error fails requireNotNull instead.
            result.errorOrNull()?.let {
                throw it
            }
            requireNotNull(
                value = result.getOrNull()
            )
        }

        return withContext(imageProcessingDispatcher) {
            generateBitmap(item.hash, BitmapDrawable(context.resources, image), item.isApplyBlur)
        }
    }

    private fun processMissingBackground(
        item: BackgroundUi.MissingWallpaper,
    ) {
        // With nothing shown yet, the view gets a solid color and that color is published.
        if (currentEvent == null) {
            this.imageBackground.clearImageDrawable()
            onColorChange(
                "missing_background" to getColorExt(R.color.dark_jungle_green)
            )
            imageBackground.setImageResource(R.color.dark_jungle_green)

            fadeIn()
        } else {
            // Otherwise the last wallpaper is reprocessed with the new blur flag, keeping its
            // image. If the flag is unchanged, same() drops the copy and nothing happens.
            handleEvent(currentEvent!!.copy(isApplyBlur = item.isApplyBlur))
        }
    }

    /**
     * process the [BackgroundUi.RemoteWallpaper] to be a [Bitmap]
     *
     * @param item information of the image to be get from network
     */
    private suspend fun processURLImage(
        item: BackgroundUi.RemoteWallpaper
    ): Bitmap {
        var img: Drawable? = null
        // uri is null when the url can't be parsed; the request is still made with that null.
        val uri = item.url.toUriOrNull()?.appendImgSizeRequirement(ImgSizeReq.Wallpaper)

        // executeBlocking finishes before this block returns, so img is already set or still null
        // when the bitmap is composed.
        withContext(downloaderDispatcher) {
            imageLoader.executeBlocking(
                ImageRequest.Builder(context)
                    .allowHardware(false)
                    .data(uri)
                    .target(onSuccess = {
                        img = it
                    }, onError = {
                        img = null
                    })
                    .build()
            )
        }

        return withContext(imageProcessingDispatcher) {
            generateBitmap(uri.toString(), img, item.isApplyBlur)
        }
    }

    private fun processURLImageInBackground(
        item: BackgroundUi.RemoteWallpaper
    ) {
        if (same(item, currentEvent)) {
            return
        }

        // currentEvent is set before loading, so a repeat of this event during the load is
        // ignored.
        currentEvent = item
        job?.cancel()
        job = CoroutineScope(downloaderDispatcher + errorExceptionHandler).launch {
            val bitmap = processURLImage(item)

            // A job cancelled while loading does not post its bitmap. The Main launch is a child
            // of this job, so a later cancel also stops it.
            if (isActive) {
                launch(Dispatchers.Main) {
                    onImageProcessingComplete(bitmap)
                    fadeIn()
                }
            }
        }
    }

    private fun processBoxArtBackground(
        item: BackgroundUi.BoxArtWallpaper
    ) {
        if (same(item, currentEvent)) {
            return
        }

        currentEvent = item
        job?.cancel()
        job = CoroutineScope(downloaderDispatcher + errorExceptionHandler).launch {
            val bitmap = processBoxArtImage(item)

            if (isActive) {
                launch(Dispatchers.Main) {
                    onImageProcessingComplete(bitmap)
                    fadeIn()
                }
            }
        }
    }

    private fun processIconImage(
        item: BackgroundUi.AppIconWallpaper,
        @DrawableRes fallbackDrawableRes: Int = R.drawable.bg_gray_corner_12dp
    ): Bitmap {

        // Runs directly on imageProcessingDispatcher; a package that cannot be found throws into
        // the job's handler.
        val appInfo =
            context.packageManager.getApplicationInfoExt(item.packageName, 0)
        val res = context.packageManager.getResourcesForApplication(appInfo)
        val drawable =
            appInfo.icon.takeIf { it != 0 }?.let { res.getDrawableForDensity(it, getIconDensity(), null) }
                ?: context.packageManager.getApplicationIcon(item.packageName)
        val generateBitmap =
            generateBitmap(item.packageName, drawable, item.isApplyBlur)
        return generateBitmap
    }

    private fun processIconImageInBackground(
        item: BackgroundUi.AppIconWallpaper,
    ) {
        Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("processIconImageInBackground: event=$item currentEvent=$currentEvent")
        if (same(event = item, other = currentEvent)) {
            Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("processIconImageInBackground: same event")
            return
        }

        currentEvent = item
        job?.cancel()
        // Icon loading skips the downloader thread and the isActive check used by the other paths.
        job = CoroutineScope(imageProcessingDispatcher + errorExceptionHandler).launch {
            val bitmap = processIconImage(item)

            launch(Dispatchers.Main) {
                onImageProcessingComplete(bitmap)
                fadeIn()
            }
        }
    }

    /**
     * Returns true only for matching kinds with matching fields. Two Dynamic values always match,
     * SolidColor values must share a color, and Wallpaper values must share hash and isApplyBlur.
     * For example, the same hash with a different blur flag is reprocessed.
     */
    private fun same(event: BackgroundUi, other: BackgroundUi?): Boolean {
        when {
            other == null -> {
                return false
            }

            event is BackgroundUi.SolidColor && other is BackgroundUi.SolidColor -> {
                if (event.color != other.color) {
                    return false
                }
            }

            event is BackgroundUi.Dynamic && other is BackgroundUi.Dynamic -> {
                // do nothing
            }

            event is BackgroundUi.Wallpaper && other is BackgroundUi.Wallpaper -> {
                if (event.hash != other.hash || event.isApplyBlur != other.isApplyBlur) {
                    return false
                }
            }

            else -> {
                return false
            }
        }

        return true
    }

    /**
     * Clear the image background and cancel any pending job and animation.
     */
    fun cleanUp() {
        // Bitmaps are not recycled here. Resetting currentEvent lets the same wallpaper be
        // processed again.
        imageBackground.setImageDrawable(null)
        job?.cancel()
        _animation?.cancel()
        _animation = null
        currentEvent = null
    }

    /**
     * Each branch does its own duplicate check; MissingWallpaper may re-dispatch the current
     * wallpaper back into this method.
     */
    fun handleEvent(event: BackgroundUi.Wallpaper) {
        when (event) {
            is BackgroundUi.RemoteWallpaper -> {
                processURLImageInBackground(item = event)
            }

            is BackgroundUi.AppIconWallpaper -> {
                processIconImageInBackground(item = event)
            }

            is BackgroundUi.MissingWallpaper -> {
                processMissingBackground(item = event)
            }

            is BackgroundUi.BoxArtWallpaper -> {
                processBoxArtBackground(item = event)
            }

            else -> debugToast("WallpaperImageViewHelper ${event::class.java.simpleName} not implemented")
        }
    }

    /**
     * Until this is called, ON_DESTROY never reaches onDestroy.
     */
    fun init(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * Only ON_DESTROY is handled; all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> Unit
        }
    }

    fun onDestroy() {
        cleanUp()
        imageBackground.clearImageDrawable()
        // Ends the downloader executor's thread.
        downloaderDispatcher.close()
    }

    companion object {
        /**
         * Whether to draw a shadow gradient on the left side of the landing background.
         */
        const val isDrawLeftShadowGradient = false
    }
}

/**
 * Blur a bitmap using HokoBlur utility
 *
 * @param context application context source
 * @param sampleFactor downscale factor applied before blurring, at least 1
 * @param radiusDp blur radius
 */
fun Bitmap.blur(context: Context, sampleFactor: Float = 7.0f, radiusDp: Int = 25): Bitmap =
	HokoBlur.with(context.applicationContext)
		.mode(HokoBlur.MODE_GAUSSIAN)
		.radius(radiusDp)
		.sampleFactor(if (sampleFactor < 1.0f) 1.0f else sampleFactor)
		.forceCopy(false)
		.processor()
		// Scale down, blur, then scale back up: factor 7 shrinks the bitmap by 7 and restores it.
		.blur(this)

/**
 * Recycles the bitmap behind the shown drawable, so that bitmap must not be drawn again after this
 * call.
 */
fun ImageView.clearImageDrawable() {
	val bg = drawable
	if (bg != null) {
		if (bg is BitmapDrawable) {
			bg.bitmap?.recycle()
		} else if (bg is TransitionDrawable) {
			// The transition is reset before its current drawable's bitmap is recycled.
			bg.resetTransition()

			(bg.current as? BitmapDrawable)?.bitmap?.recycle()
		} else {
			// Other drawable types are left alone and only logged.
			val msg = "Cannot clearBackgroundImage. drawable class was ${bg.javaClass.simpleName}"
			Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v(msg)
		}
	}
	// Clears the view whichever branch ran.
	setImageBitmap(null)
}
