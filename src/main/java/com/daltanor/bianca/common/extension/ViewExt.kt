/*
 * Helpers for Android views and resources: string, color and dimension lookup through
 * BiancaApplication.appContext, screen and window sizes, unit conversion, visibility, padding,
 * margin, scale and focus changes, layout-time callbacks, and remote image loading with Coil. The
 * screen-size getters each re-query the display and write into private file-level fields before
 * reading them back. Icon density is the one value computed once and cached. For images,
 * loadRemoteImageWithLoadingPlaceholder hands a PlaceholderBuilder to loadRemoteImage, which may
 * rewrite the URI with appendImgSizeRequirement, picks a placeholder by checking the disk cache,
 * and enqueues a Coil request. Its listener records the requested URI and a CoilResult in view
 * tags.
 */
package com.daltanor.bianca.common.extension

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.ImageViewTarget
import coil.transform.CircleCropTransformation
import coil.transition.Transition

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.annotation.Dp
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.ui.transformations.CropTransformation
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.GoogleImageUrlParamUtil
import com.daltanor.bianca.util.getRandomPlaceholderImage
import com.vanniktech.blurhash.BlurHash

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

/**
 * Resolves through the application context, so it can be called from code that holds no Context.
 */
fun getStringExt(@StringRes id: Int): String {
    return BiancaApplication.appContext.getString(id)
}

fun getStringExt(@StringRes id: Int, vararg input: Any?): String {
    return BiancaApplication.appContext.getString(id, *input)
}

/**
 * The JvmName is needed because this receiver extension compiles to getStringExt(int, Object[]),
 * the same JVM signature as the top-level vararg overload above.
 */
@JvmName("getStringExtOfRes")
fun @receiver:StringRes Int.getStringExt(vararg input: Any?): String = BiancaApplication.appContext.getString(this, *input)

/**
 * Passes a null theme to Resources.getColor, so no theme is applied when the color resource is
 * resolved.
 */
private fun getColorExt(context: Context, @ColorRes id: Int): Int {
    return context.resources.getColor(id, null)
}

fun getColorExt(@ColorRes id: Int): Int {
    return getColorExt(BiancaApplication.appContext, id)
}

/**
 * Renamed on the JVM because the extension would otherwise compile to getColorExt(int) and clash
 * with the top-level function.
 */
@JvmName("getColorExtOfRes")
fun @receiver:ColorRes Int.getColorExt(): Int = getColorExt(this)


/**
 * Stores the longer display side in matrixWidth and the shorter in matrixHeight whatever the
 * rotation. For a portrait 1080x2340 display this gives matrixWidth 2340 and matrixHeight 1080.
 */
@Suppress("DEPRECATION")
@AssumesLandscapeMode
private fun getMatrix() {
    val dm = DisplayMetrics()
    val wm = BiancaApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getMetrics(dm)
    matrixWidth = max(dm.widthPixels, dm.heightPixels)
    matrixHeight = min(dm.widthPixels, dm.heightPixels)
}

/**
 * Calls getMatrix on every call, so the value follows the current display rather than a stale
 * cached one.
 */
@AssumesLandscapeMode
fun getScreenWidth(): Int {
    getMatrix()
    return matrixWidth
}

@AssumesLandscapeMode
fun getScreenHeight(): Int {
    getMatrix()
    return matrixHeight
}

/**
 * From API S onward it reads the bounds of the current window metrics, and before that the
 * display's real size. Both paths are normalised to long edge and short edge. If the display is
 * null the Point stays 0,0, and both fields become 0.
 */
@Suppress("DEPRECATION")
@AssumesLandscapeMode
private fun getRealSize() {
    val point = Point()
    if (isAboveOrEqual(Build.VERSION_CODES.S)) {
        val windowManager =
            BiancaApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = windowManager.currentWindowMetrics
        point.x = metrics.bounds.width()
        point.y = metrics.bounds.height()
    } else {
        val display =
            (BiancaApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        display?.getRealSize(point)
    }

    realWidth = max(point.x, point.y)
    realHeight = min(point.x, point.y)
}

@AssumesLandscapeMode
fun getRealWidth(): Int {
    getRealSize()
    return realWidth
}

@AssumesLandscapeMode
fun getRealHeight(): Int {
    getRealSize()
    return realHeight
}

/**
 * A value of -1 marks "not computed yet". The first getIconDensity call fills it, and later calls
 * return the cached density.
 */
private var density = -1
fun getIconDensity(): Int {
    if (density < 0) {
        density = initIconDensity()
    }
    return density
}
/**
 * Picks the lowest listed density at which a 48-unit icon, scaled from DENSITY_DEFAULT, reaches at
 * least dp(135) pixels. Integer division is used. The loop walks from high to low and overwrites
 * on each match, so the last match is the smallest qualifying density; if none qualifies, XXXHIGH
 * stays. Example at system density 1.0: the target is 135, XXHIGH gives 480*48/160=144 and
 * qualifies, XHIGH gives 96 and does not, so the result is 480.
 */
private fun initIconDensity(): Int {
    val targetSize = dp(135)
    val listOfDpi = listOf(
        DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_TV,
        DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH,
        DisplayMetrics.DENSITY_XXXHIGH
    )
    val baseHeight = 48
    val baseDensity = DisplayMetrics.DENSITY_DEFAULT
    var recommendDensity  = DisplayMetrics.DENSITY_XXXHIGH
    (listOfDpi.size - 1).downTo(0).forEach {
        if (listOfDpi[it] * baseHeight / baseDensity >= targetSize) {
            recommendDensity = listOfDpi[it]
        }
    }
    return recommendDensity
}

/**
 * Returns null when the content view is missing or the lookup throws; a thrown exception is logged
 * as a warning.
 */
fun Activity.getContentRootView(): View? {
    return runCatching {
        findViewById<View>(android.R.id.content)?.rootView
    }.onFailure {
        Timber.w(it)
    }.getOrNull()
}
fun View.hasPositiveArea() = width > 0 && height > 0

fun Size.hasPositiveArea() = width > 0 && height > 0

/**
 * The work is posted so that targetView's top and height are read after pending layout.
 * targetView.top is relative to its own parent, so it matches the scroll offset only when that
 * parent is the scroll content.
 */
fun NestedScrollView.scrollToViewCentered(targetView: View, smoothScroll: Boolean = true, offset: Int = 0) {
    targetView.post {
        val top = targetView.top
        // Centers the target in the viewport: first clamped to at least 0, then to at most the
        // child height minus the viewport height, so the upper bound wins on conflict. Example:
        // top 1000, target height 200, viewport 800, child 3000 gives 1000+100-400=700, within the
        // bound 2200.
        val y = min(
            max(
                0,
                top + targetView.height / 2 - height / 2
            ), getChildAt(0).height - height
        )

        if (smoothScroll) {
            smoothScrollTo(0, y)
        } else {
            scrollTo(0, y)
        }
    }
}

/**
 * Does nothing when the parent is null or is not a ViewGroup.
 */
fun View.removeFromParent() {
    val vp = parent as? ViewGroup ?: return
    vp.removeView(this)
}

/**
 * The origin comes from the view's on-screen location, while the width and height come from its
 * global visible rect. A clipped view therefore gets its visible size anchored at its unclipped
 * top-left corner.
 */
fun View.getRectOnScreen(): Rect {
    val intArray = IntArray(2)
    getLocationOnScreen(intArray)
    val visibleRect = globalVisibleRect()
    return Rect(
        intArray[0],
        intArray[1],
        intArray[0] + visibleRect.width(),
        intArray[1] + visibleRect.height()
    )
}

/**
 * Shifts the on-screen rect so that (left, top) becomes the origin, for example the screen
 * position of a container.
 */
fun View.getRectRelativeTo(left: Int, top: Int): Rect {
    val rectOnScreen = getRectOnScreen()
    return Rect(
        rectOnScreen.left - left,
        rectOnScreen.top - top,
        rectOnScreen.right - left,
        rectOnScreen.bottom - top
    )
}

/**
 * scaleY is chosen so that both axes grow by the same number of pixels. Example: a view of 400x200
 * with extra 0.1 gets scaleX 1.1 (+40px) and scaleY 1.2 (+40px). A view with zero area is skipped,
 * which avoids dividing by a zero height.
 */
fun View.scaleEquallyByWidth(extra: Float) {
    if (hasPositiveArea()) {
        setScale(
            scaleX = 1.0f + extra,
            scaleY = extra * width / height + 1.0f // make scaling equal base on width
        )
    }
}

/**
 * Animates from the current scale to the same targets as scaleEquallyByWidth, with a ratio of 1
 * when the view has no area. The caller must start the returned set; its two animators run
 * together, each with a decelerate curve.
 */
fun View.scaleEquallyByWidthAnimator(extra: Float): Animator {
    val ratio = if (hasPositiveArea()) width * 1.0f / height else 1.0f
    val (fromScaleX, toScaleX) = scaleX to extra + 1.0f
    val (fromScaleY, toScaleY) = scaleY to extra * ratio + 1.0f
    return AnimatorSet().apply {
        playTogether(
            ValueAnimator.ofFloat(fromScaleX, toScaleX).apply {
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    this@scaleEquallyByWidthAnimator.scaleX = it.animatedValue as Float
                }
            },
            ValueAnimator.ofFloat(fromScaleY, toScaleY).apply {
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    this@scaleEquallyByWidthAnimator.scaleY = it.animatedValue as Float
                }
            }
        )
    }
}

fun View.globalVisibleRect() = Rect().apply { getGlobalVisibleRect(this) }

fun View.localVisibleRect() = Rect().apply { getLocalVisibleRect(this) }

/**
 * Takes the origin from the clipped global visible rect but the size from the drawing rect, so a
 * partly hidden view reports its full width and height.
 */
fun View.globalVisibleRectWithActualSize(): Rect {
    val rect = Rect().apply { getGlobalVisibleRect(this) }
    val actualSize = Rect().apply { getDrawingRect(this) }
    rect.right = rect.left + actualSize.width()
    rect.bottom = rect.top + actualSize.height()
    return rect
}

/**
 * Only a visible rect at the origin with zero size counts as empty; a zero-size rect elsewhere
 * does not.
 */
fun View.isEmptyRect(): Boolean = globalVisibleRect().let { rect ->
    rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0
}

val View.sizePx: Size get() = Size(width, height)

// Walks up the parents until one of them has a positive size
fun View.getPositiveSizeOrParentSize(): Size? {
    var view: View = this
    var size = view.sizePx
    while (!size.hasPositiveArea()) {
        view = view.parent as? View ?: break
        size = view.sizePx
    }
    // Returns null when the walk reaches a parent that is not a View without finding a positive
    // size.
    return if (size.hasPositiveArea()) size else null
}

fun View.setScale(scaleX: Float, scaleY: Float) {
    this.scaleX = scaleX
    this.scaleY = scaleY
}

fun View.resetScale() {
    setScale(1.0f, 1.0f)
}

/**
 * A null argument keeps that dimension. Assigning layoutParams back triggers a relayout, and
 * nothing happens when the view has no layout params.
 */
fun View.setSizePx(widthPx: Int? = null, heightPx: Int? = null) {
    layoutParams?.apply {
        if (widthPx != null) this.width = widthPx
        if (heightPx != null) this.height = heightPx
        layoutParams = this
    }
}

/**
 * Draws at the current width and height, so the view must already be laid out with a positive
 * size; Bitmap.createBitmap rejects a zero dimension.
 */
fun View.screenCapture(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * Visits in pre-order and includes the receiver itself, unlike flattenDescendants.
 */
fun View.iterateDescendants(onViewFound: (View) -> Unit) {
    onViewFound(this)

    if (this is ViewGroup) {
        for (child in this) {
            child.iterateDescendants(onViewFound)
        }
    }
}

/**
 * Depth-first pre-order list of all descendants; the receiver itself is excluded.
 */
fun ViewGroup.flattenDescendants(): List<View> {
    val descendants = mutableListOf<View>()
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        descendants.add(child)
        (child as? ViewGroup)?.let { descendants.addAll(it.flattenDescendants()) }
    }
    return descendants
}

@Throws(IllegalArgumentException::class)
fun ViewGroup.setGravityForCenterOrVerticalScroll() = runCatching {
    val parent = parent as? View ?: error("View has no parent")
    if (height <= 0) throw IllegalArgumentException("View has not been layout yet")
    if (parent.height <= 0) throw IllegalArgumentException("Parent has not been layout yet")
    (layoutParams as? FrameLayout.LayoutParams ?: error("View's parent must be subclass of FrameLayout (e.g. scrollview)")).gravity =
        if (height > parent.height) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.CENTER
}.logWarningOnError()

/**
 * Runs the action at once if the view is laid out and has no pending layout request. Otherwise it
 * waits for the next layout change and removes the listener before acting, so the action fires
 * only once.
 */
inline fun View.doOnLayoutOnce(crossinline action: (view: View) -> Unit = {}) =
    if (isLaidOut && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    }

/**
 * Runs on the next global layout of the tree. Focus is requested before afterAction, and then the
 * listener removes itself.
 */
fun View.requestFocusOnLayout(afterAction: () -> Unit = {}) = viewTreeObserver.addOnGlobalLayoutListener(
    object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            requestFocusExt()
            afterAction()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })

/**
 * Only has an effect under ConstraintLayout.LayoutParams. The ratio string uses ConstraintLayout's
 * format, such as "16:9", and reassigning the params triggers relayout.
 */
fun View.setDimensionRatio(dimensionRatio: String) {
    val params = layoutParams ?: return
    (params as? ConstraintLayout.LayoutParams)?.apply {
        this.dimensionRatio = dimensionRatio
        layoutParams = this
    }
}

/**
 * The three-argument Typeface.create sets the weight and turns italic off. Any Throwable,
 * including an Error, comes back as a failed Result instead of being thrown.
 */
@MainThread
fun TextView.setFontWeight(@IntRange(from = 0, to = 999) fontWeight: Int): kotlin.Result<Unit> {
    return runCatching {
        typeface = Typeface.create(typeface, fontWeight, false)
    }
}

/**
 * Leaves the foreground unchanged when the drawable cannot be loaded.
 */
fun View.setForegroundResource(@DrawableRes resid: Int) {
    ContextCompat.getDrawable(context, resid)?.let { foreground = it }
}


/**
 * Shows the text only if at least one item is VISIBLE; otherwise it sets GONE, so an empty list
 * hides it.
 */
fun TextView.visibleByGroup(items: List<View>) = visibleIf(items.any { it.isVisible })


fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Renamed because the top-level gone(View) and the extension View.gone() would both compile to a
 * static gone(View).
 */
@JvmName("goneOf")
fun gone(view: View) = view.gone()

@JvmName("visibleOf")
fun visible(view: View) = view.visible()

fun View.visibleIf(predicate: Boolean) {
    visibility = if (predicate) View.VISIBLE else View.GONE
}

/**
 * The predicate is inverted compared with visibleIf: true hides the view but keeps its layout
 * space.
 */
fun View.invisibleIf(predicate: Boolean) {
    visibility = if (predicate) View.INVISIBLE else View.VISIBLE
}

/**
 * Visibility is applied first, and the setup action runs only when the view is shown.
 */
fun <T : View> T.visibleIfAndSetup(predicate: Boolean, action: (T) -> Unit) {
    visibleIf(predicate)
    if (predicate) {
        action(this)
    }
}

/**
 * Compares the raw screen coordinates of the touch with the view's full unclipped bounds on
 * screen, and hides the view with GONE. Views that are not VISIBLE are ignored.
 */
fun View.hideOnTouchOutside(touchEvent: MotionEvent) {
    if (visibility != View.VISIBLE) return
    val outRect = Rect()
    val location = IntArray(2)
    getLocationOnScreen(location)
    outRect.set(location[0], location[1], location[0] + width, location[1] + height)
    val isTouchInside = outRect.contains(touchEvent.rawX.toInt(), touchEvent.rawY.toInt())
    if (!isTouchInside) {
        gone()
    }
}

/**
 * With the setting on, a width is picked by density bucket, for example density 2.75 maps to 1280.
 * That number and null are passed to ImgSizeReq.Custom; with the setting off, ImgSizeReq.Thumbnail
 * is used.
 */
fun Resources.imgSizeReqThumbnail(): ImgSizeReq =
    if (SettingPref.isHighResThumbnailImgSizeReq) {
        when {
            displayMetrics.density <= 1f -> 480
            displayMetrics.density <= 2f -> 720
            displayMetrics.density <= 3f -> 1280
            // preserve image if over 3f density
            displayMetrics.density > 3f -> 9999
            else -> null
        }.let { ImgSizeReq.Custom(it, null) }
    } else ImgSizeReq.Thumbnail

/**
 * A null resource clears the image.
 */
fun ImageView.setImageDrawableRes(@DrawableRes icon: Int?) {
    if (icon != null) {
        setImageResource(icon)
    } else {
        setImageDrawable(null)
    }
}

fun ImageView.setImageResourceAndVisible(@DrawableRes resId: Int? = null) {
    if (resId != null) {
        setImageResource(resId)
        visible()
    } else {
        gone()
    }
}

/**
 * Stored under R.id.load_image_uri. loadRemoteImage stores the caller's URI here, not the
 * rewritten one it loads.
 */
fun View.setCoilRequestUri(uri: Uri?) {
    setTag(R.id.load_image_uri, uri)
}

val View.coilRequestUri: Uri?
    get() = getTag(R.id.load_image_uri) as? Uri

fun View.setCoilResult(result: CoilResult?) {
    setTag(R.id.load_image_status, result)
}

/**
 * The safe cast yields null when the tag is missing or holds another type.
 */
val View.coilResult: CoilResult?
    get() = getTag(R.id.load_image_status) as? CoilResult

/**
 * appendImgSizeRequirement only rewrites URIs whose host is in this set. It starts empty, so no
 * URI is rewritten until it is assigned.
 */
var googleImageDomains: Set<String> = emptySet()

/**
 * A null argument keeps the current padding. Relative padding is used, so start and end follow the
 * layout direction.
 */
fun View.setOnlyPadding(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
) {
    val l = start ?: paddingStart
    val t = top ?: paddingTop
    val r = end ?: paddingEnd
    val b = bottom ?: paddingBottom
    setPaddingRelative(l, t, r, b)
}

/**
 * Needs layout params to be present, and only changes anything when they are MarginLayoutParams; a
 * null argument keeps that margin.
 */
fun View.setOnlyMargin(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
) {
    updateLayoutParams<ViewGroup.LayoutParams> {
        if (this is ViewGroup.MarginLayoutParams) {
            marginStart = start ?: marginStart
            topMargin = top ?: marginTop
            marginEnd = end ?: marginEnd
            bottomMargin = bottom ?: marginBottom
        }
    }
}

/**
 * Makes the view focusable in touch mode just for the request, so focus can be taken in touch
 * mode. The finally block always resets it to false, even if it was true before.
 */
fun View.requestFocusExt(): Boolean {
    return try {
        setFocusableInTouchMode(true)
        requestFocus()
    } finally {
        setFocusableInTouchMode(false)
    }
}

/**
 * Kotlin prefers member functions, so a call to requestFocus() with no arguments reaches View's
 * own method, and this extension runs only with an explicit argument.
 */
fun View.requestFocus(disableTouchModeFocus: Boolean = false): Boolean {
    try {
        if (disableTouchModeFocus) setFocusableInTouchMode(true)
        return requestFocus()
    } finally {
        if (disableTouchModeFocus) setFocusableInTouchMode(false)
    }
}

fun getDrawableEx(@DrawableRes id: Int): Drawable? {
    return AppCompatResources.getDrawable(BiancaApplication.appContext, id)
}

/**
 * References are resolved, and the value is read as a float, so the resource must be stored as a
 * float rather than as a dimension or an integer.
 */
fun Resources.getFloatCompat(dimenRes: Int): Float {
    return TypedValue().also { getValue(dimenRes, it, true) }.float
}
fun getFloatExt(dimenRes: Int): Float {
    return BiancaApplication.appContext.resources.getFloatCompat(dimenRes)
}

/**
 * getDimension applies the resource's unit, so a dimen in dp comes back in pixels.
 */
fun dimenResToPx(id: Int): Float {
    return BiancaApplication.appContext.resources.getDimension(id)
}

fun sp(sp: Float): Int {
    return preciseSp(sp).toInt()
}

/**
 * Returns the dimension in pixels, truncated toward zero.
 */
fun spFromIdRes(id: Int): Int {
    return BiancaApplication.appContext.resources.getDimension(id).toInt()
}

/**
 * Uses the system density from Resources.getSystem, not the app context's metrics. Example: 300px
 * at density 2.0 is 150dp.
 */
@Dp
fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density

@Dp
@JvmName("pxToDpOf")
fun Int.pxToDp(): Float = pxToDp(this)

/**
 * Truncates toward zero; for example dp(1) at density 1.5 gives 1.
 */
fun dp(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()
fun dpFromIdRes(id: Int) = preciseDpFromIdRes(id).toInt()

@SuppressLint("DiscouragedApi")
fun preciseDpFromIdRes(id: Int): Float {
    return BiancaApplication.appContext.resources.getDimension(id)
}

val @receiver:DimenRes Int.preciseDpFromIdRes: Float
    get() = preciseDpFromIdRes(this)

fun preciseDp(dp: Float): Float {
    return dp * Resources.getSystem().displayMetrics.density
}

fun preciseDp(dp: Int): Float {
    return preciseDp(dp.toFloat())
}

/**
 * applyDimension with SP uses the app context's metrics, so the user's font scale is included.
 */
fun preciseSp(sp: Float): Float {
    val displayMetrics = BiancaApplication.appContext.resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)
}

fun dpToPx(@Dp dp: Float): Float {
    return dp * Resources.getSystem().displayMetrics.density
}

@JvmName("dpToPxOf")
fun @receiver:Dp Float.dpToPx(): Float = dpToPx(this)

/**
 * Returns the URI unchanged when there is no requirement or the host is not in googleImageDomains.
 * Only non-null width and height become "w" and "h" parameters, and a null result from append
 * falls back to the original URI.
 */
fun Uri.appendImgSizeRequirement(
    imgSizeReq: ImgSizeReq?,
): Uri {
    if (imgSizeReq == null || host !in googleImageDomains) return this
    val params = listOfNotNull(
        imgSizeReq.width?.let { "w" to it },
        imgSizeReq.height?.let { "h" to it }
    )
    with(GoogleImageUrlParamUtil) {
        return append(this@appendImgSizeRequirement, *params.toTypedArray()) ?: this@appendImgSizeRequirement
    }
}

/**
 * A null color clears the tint.
 */
fun ImageView.setImageResourceTintColor(@ColorInt color: Int?) {
    setImageResourceTintColor(color?.let { ColorStateList.valueOf(color) })
}
fun ImageView.setImageResourceTintColor(colorStateList: ColorStateList?) {
    imageTintList = colorStateList
}

fun ImageView.clearImageResourceTintColor() {
    imageTintList = null
}

/**
 * Backing fields written by getMatrix and getRealSize; they stay 0 until the first query.
 */
private var matrixWidth: Int = 0
private var matrixHeight: Int = 0
private var realWidth: Int = 0
private var realHeight: Int = 0

/**
 * Unlike getRealWidth and getRealHeight, this keeps the reported orientation and does not swap
 * sides. If the display is null, the result is 0x0.
 */
fun Context.getWindowSize() = Point().let {
    with(windowManager()) {
        if (isAboveOrEqual(Build.VERSION_CODES.S)) {
            val m = currentWindowMetrics
            it.set(m.bounds.width(), m.bounds.height())
        } else {
            defaultDisplay?.getRealSize(it)
        }
        it
    }

}.run {
    Size(x, y)
}

/**
 * Uses the given string as the disk cache key and checks that the snapshot's file exists; use
 * closes the snapshot. Any Throwable, or a missing disk cache, gives false.
 */
private fun isInDiskCache(cacheKey: String): Boolean {
    val appContext = BiancaApplication.appContext
    return try {
        appContext.imageLoader.diskCache?.openSnapshot(cacheKey)?.use { snapshot ->
            snapshot.data.toFile().exists()
        } ?: false
    } catch (e: Throwable) {
        false
    }
}

/**
 * Builds one Coil request with hardware bitmaps and RGB565 allowed and Scale.FILL, then enqueues
 * it. The caller's URI is stored in a tag, and when any callback is given the outcome is recorded
 * as a CoilResult tag.
 */
fun ImageView.loadRemoteImage(
    uri: Uri?,
    imgSizeReq: ImgSizeReq? = null,
    loadingPlaceholder: Any? = R.drawable.bg_white_shimmer,
    errorPlaceholder: Any? = R.drawable.bg_white_shimmer_frame0,
    isCropAsCircle: Boolean = false,

    onStart: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onError: ((it: Throwable) -> Unit)? = null,
    onSuccess: (() -> Unit)? = null
) {
    val coilContext = context

    // With the random-placeholder setting on, a generated 640x360 image replaces the URI.
    // Otherwise the URI may gain size parameters.
    val unscopedImageUri = if (SettingPref.isUseRandomPlaceholderGameCover)
        getRandomPlaceholderImage(uri.toString(), 640, 360)
    else uri?.appendImgSizeRequirement(imgSizeReq)

    val imageLoader = coilContext.imageLoader
    ImageRequest.Builder(coilContext)
        .data(unscopedImageUri)
        .target(ImageViewTarget(this))
        .allowHardware(true)
        .allowRgb565(true)
        .apply {
            this@loadRemoteImage.setCoilRequestUri(uri)
            scale(Scale.FILL)
            // Low-tier devices get no transition; other devices get a crossfade.
            if (coilContext.isLowTierDevice()) {
                transitionFactory(Transition.Factory.NONE)
            } else {
                crossfade(100)
                crossfade(500)
            }
            // Only an Int resource or a Drawable is used as the error image; any other value,
            // including null, sets none.
            if (errorPlaceholder is Int) {
                error(errorPlaceholder)
            } else if (errorPlaceholder is Drawable) {
                error(errorPlaceholder)
            }
            // The listener, and with it the CoilResult tags, is attached only when at least one
            // callback is given. Each callback is wrapped so that its exceptions are logged and
            // recorded instead of thrown.
            if (onStart != null || onCancel != null || onError != null || onSuccess != null) {
                listener(
                    onStart = {
                        runCatching {
                            onStart?.invoke()
                        }.onFailure {
                            logAndRecordException(it)
                        }
                    },
                    onCancel = {
                        runCatching {
                            // The cancel result keeps the previous CoilResult, so earlier success
                            // or error state is not lost.
                            this@loadRemoteImage.setCoilResult(
                                CoilResult.Cancel(
                                    uri = uri,
                                    previousResult = this@loadRemoteImage.coilResult
                                )
                            )
                            onCancel?.invoke()
                        }.onFailure {
                            logAndRecordException(it)
                        }
                    },
                    onError = { _, result ->
                        runCatching {
                            this@loadRemoteImage.setCoilResult(
                                CoilResult.Error(
                                    uri = uri,
                                    error = result.throwable
                                )
                            )
                            onError?.invoke(result.throwable)
                        }.onFailure {
                            logAndRecordException(it)
                        }
                    },
                    onSuccess = { _, result ->
                        runCatching {
                            this@loadRemoteImage.setCoilResult(
                                CoilResult.Success(uri, result.isSampled, result.dataSource)
                            )
                            onSuccess?.invoke()
                        }.onFailure {
                            logAndRecordException(it)
                        }
                    },
                )
            }
        }
        .apply {
            // A PlaceholderBuilder is evaluated here, before the request is enqueued, with the
            // loaded URI string and whether that key is in the disk cache.
            @Suppress("NAME_SHADOWING")
            val loadingPlaceholder =
                if (loadingPlaceholder is PlaceholderBuilder) loadingPlaceholder.build(
                    unscopedImageUri.toString(),
                    isInDiskCache(unscopedImageUri.toString())
                ) else loadingPlaceholder
            if (loadingPlaceholder is Int) {
                placeholder(loadingPlaceholder)
            } else if (loadingPlaceholder is Drawable) {
                placeholder(loadingPlaceholder)
            }
        }
        .apply {
            // One of the two transformations is always applied, chosen by isCropAsCircle.
            transformations(
                if (isCropAsCircle) CircleCropTransformation() else CropTransformation()
            )
        }
        .build()
        .let { imageLoader.enqueue(it) }

}

/**
 * Stores errorText under R.id.debug_tag, asks for a thumbnail size, and sets no error image.
 * Low-tier devices get a static shimmer frame; other devices get a blur hash while the image is
 * not cached, and the animated shimmer otherwise.
 */
fun ImageView.loadRemoteImageWithLoadingPlaceholder(
    errorText: String,
    uri: Uri?,
    featuredImageBlurHash: String?,
    onSuccessCallback: () -> Unit = { },
    onErrorCallback: (it: Throwable) -> Unit = {},
    onCancelCallback: () -> Unit = {}
    ) {
    setTag(R.id.debug_tag, errorText)
    this.loadRemoteImage(
        uri = uri,
        imgSizeReq = context.resources.imgSizeReqThumbnail(),
        loadingPlaceholder =
            if (context.isLowTierDevice()) R.drawable.bg_white_shimmer_frame0
            else PlaceholderBuilder { _, isCachedByImageLoader ->
                // a cached image shows up fast, so the blur hash is only drawn while it is not cached
                (if (!isCachedByImageLoader && featuredImageBlurHash != null) getBlurHashDrawable(featuredImageBlurHash) else null)
                    ?: R.drawable.bg_white_shimmer
            },
        errorPlaceholder = null,
        onSuccess = onSuccessCallback,
        onError = onErrorCallback,
        onCancel = onCancelCallback
    )
}

/**
 * Measure specs of 0 mean UNSPECIFIED with size 0, so by default the view reports its own desired
 * size.
 */
fun View.measureSize(widthMeasureSpec: Int = 0, heightMeasureSpec: Int = 0): Size {
    measure(widthMeasureSpec, heightMeasureSpec)
    return Size(measuredWidth, measuredHeight)
}

/**
 * Computed once per process, on first use.
 */
private val isBlurHashSupported by lazy { !BiancaApplication.appContext.isLowTierDevice() }

fun View.getBlurHashDrawable(
    blurHash: String,
    scaleDownSize: Int = 4,
    defaultWidthForNoSize: Int = 160,
    defaultHeightForNoSize: Int = 90
): BitmapDrawable? {
    // Falls back to the view's own size, which then has no positive area and leads to the default
    // dimensions.
    val targetSize = getPositiveSizeOrParentSize() ?: sizePx
    Timber.d("getBlurHashDrawable: Initial call. blurHash='$blurHash', isBlurHashSupported=$isBlurHashSupported, targetSize=$targetSize, viewWidth=$width, viewHeight=$height, hasPositiveArea=${targetSize.hasPositiveArea()}")

    val destWidth: Int
    val destHeight: Int

    // Example: a target of 1280x720 with scaleDownSize 4 decodes at 320x180; with no size, the
    // defaults give 40x22. max(scaleDownSize, 1) keeps a zero or negative factor from dividing by
    // zero.
    if (targetSize.hasPositiveArea()) {
        destWidth = targetSize.width / max(scaleDownSize, 1)
        destHeight = targetSize.height / max(scaleDownSize, 1)
    } else {
        Timber.w("getBlurHashDrawable: View has no positive area (w:$width, h:$height, targetW:${targetSize.width}, targetH:${targetSize.height}). Using default dimensions for BlurHash: $defaultWidthForNoSize x $defaultHeightForNoSize")
        destWidth = defaultWidthForNoSize / max(scaleDownSize, 1)
        destHeight = defaultHeightForNoSize / max(scaleDownSize, 1)
    }

    // Returns null when blur hash is unsupported or the string is blank, so callers can fall back
    // to another placeholder.
    val canBeBlurringed = isBlurHashSupported && blurHash.isNotBlank()
    if (canBeBlurringed) {
        val blurryBitmap = BlurHash.decode(
            blurHash,
            destWidth,
            destHeight
        )
        return BitmapDrawable(
            resources,
            blurryBitmap
        )
    } else {
        return null
    }
}
