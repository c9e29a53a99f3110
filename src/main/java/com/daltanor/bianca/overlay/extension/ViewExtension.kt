package com.daltanor.bianca.overlay.extension

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dpFromIdRes
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Output ranges of getDeviceRelativePosition: x spans 0..2048 and y spans 0..4096.
 */
const val controllerWidth = 2048
const val controllerHeight = 4096

/**
 * Calculate point directly onto the webview background based on this
 * view's coordinates.
 *
 * @param cutoutOffset the size of the display's cutout display if available
 * @return point on the LayoutViewCover, matching the coordinates of the
 * view's point and its dimension.
 */
fun View.getCoordinate(cutoutOffset: Int = 0): Point {
    val point = Point()
    val absArray = IntArray(2)

    getLocationInWindow(absArray)
    // Uses the view's centre (shr 1 halves), shifted by the cutout width on X only.
    point.x = absArray[0] + cutoutOffset + (width shr 1)
    point.y = absArray[1] + (height shr 1)

    val screenTo = getScreenResolution(context)

    return getDeviceRelativePosition(point.x, point.y, screenTo)
}

/**
 * Arbitrarily calculate device abs position
 *
 * @param viewX X-axis position of an item
 * on the screen e.g. a button, joystick
 * @param viewY Y-axis position of an item
 * on the screen e.g. a button, joystick
 * @param screenResolution Targeted device's screen resolution
 * @return device abs position
 */
fun getDeviceRelativePosition(viewX: Int, viewY: Int, screenResolution: Point): Point {
    val ratioX = viewX.toFloat() / screenResolution.x
    val ratioY = viewY.toFloat() / screenResolution.y

    // Axes are swapped: output X comes from the inverted screen Y, and output Y from screen X.
    // E.g. 2400x1080 screen, centre (1200, 270): ratios 0.5 and 0.25 give (1536, 2048).
    return Point((controllerWidth * (1 - ratioY)).toInt(), (controllerHeight * ratioX).toInt())
}

/**
 * Calculate the usable radius to compute for touch points
 * based from the edge to the furthest corner.
 *
 * Formula A^2+B^2=C^2 is used to determine the point
 */
fun View.getInnerRadius(): Point {
    val point = Point()
    val radius = getRadius()
    // sqrt(2)/2 ≈ 0.7071 gives the half side of a square inscribed in the circle, e.g. radius 300
    // -> 212.
    val divisor = 2.0.pow(0.5) / 2

    point.x = (radius.width() * divisor).toInt()
    point.y = (radius.height() * divisor).toInt()

    return point
}


/**
 * Calculate the radius of view element
 *
 * @return [Point] instance that holds the radius data.
 */
fun View.getRadius(): Point {
    val point = Point()
    val rx = width shr 1
    val ry = height shr 1

    // Screen width scales to 4096, matching the swapped axes above. E.g. width 200 on a 2400px
    // screen: 100/2400*4096 ≈ 171.
    point.x = (rx.toFloat() / getScreenResolution(context).width() * 4096).roundToInt()
    point.y = (ry.toFloat() / getScreenResolution(context).height() * 2048).roundToInt()

    return point
}

/**
 * Get the screen resolution for firmware communication
 */
fun getScreenResolution(context: Context): Point {
    val point = Point()
    val displayMetrics = DisplayMetrics()
    val windowServices = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // Real metrics give the full display size for the current orientation, including system bar
    // areas.
    windowServices.defaultDisplay.getRealMetrics(displayMetrics)

    point.x = displayMetrics.widthPixels
    point.y = displayMetrics.heightPixels

    return point
}

/**
 * extension for width
 */
fun Point.width() = x

fun Point.height() = y


/**
 * extension for show
 */
inline fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * extension for hide
 */
inline fun View.hide() {
    // GONE also frees the layout space, unlike INVISIBLE.
    this.visibility = View.GONE
}

/**
 * In the global view, the FrameLayout's origin (0, 0) is
 * at the top-left. Therefore, we compute the layout by
 * changing FrameLayout's origin to centre to make things
 * easier.
 *
 * FrameLayout region is probably covered by bottom navigation
 * bar.
 */
fun FrameLayout.reposition(raw: PointF, start: PointF): PointF {
    val bottomPadding: Int
    val rightPadding: Int

    // Up to Q, the height is reduced by overlay_button_margin and the width is widened by
    // overlay_width_padding_for_razer_phone. The chained lets set bottomPadding and return the
    // width.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
        val displayMetrics = DisplayMetrics()
        val globalViewWidth = BiancaApplication.appContext.getSystemService(Context.WINDOW_SERVICE).
            let { it as WindowManager }.let {
                it.defaultDisplay.getMetrics(displayMetrics)

                displayMetrics.heightPixels - dpFromIdRes(R.dimen.overlay_button_margin)
            }.let { height ->
                val width = displayMetrics.widthPixels + dpFromIdRes(R.dimen.overlay_width_padding_for_razer_phone)
                bottomPadding = height
                width
            }

        rightPadding = globalViewWidth
    } else {
        val manager = BiancaApplication.appContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        bottomPadding = manager.currentWindowMetrics.bounds.height() - dpFromIdRes(R.dimen.overlay_button_margin)
        rightPadding = manager.currentWindowMetrics.bounds.width()
    }

    val offsetPoint = PointF()
    // Integer division truncates odd widths.
    val coordinateX = this.width / 2
    val diffX = raw.x - start.x
    val leftBound = -coordinateX
    val rightBound = rightPadding + coordinateX

    // Clamps X to [-w/2, rightPadding - w/2], so at most half the view leaves either edge. E.g.
    // w=200, rightPadding=2400: [-100, 2300].
    when {
        diffX < leftBound -> offsetPoint.x = leftBound.toFloat()
        diffX + this.width > rightBound -> {
            offsetPoint.x = (rightPadding - this.width + coordinateX).toFloat()
        }
        else -> offsetPoint.x = diffX
    }

    val coordinateY = this.height / 2
    val diffY = raw.y - start.y
    val topBound = -coordinateY
    val bottomBound = bottomPadding + coordinateY

    // The same clamp on Y: [-h/2, bottomPadding - h/2].
    when {
        diffY < topBound -> offsetPoint.y = topBound.toFloat()
        diffY + this.height > bottomBound -> {
            offsetPoint.y = (bottomPadding - this.height + coordinateY).toFloat()
        }
        else -> offsetPoint.y = diffY
    }

    return offsetPoint
}
