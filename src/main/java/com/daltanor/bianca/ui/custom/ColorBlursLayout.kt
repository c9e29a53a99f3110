/*
 * Draws moving, color-tinted blur shapes by keeping one child view per ColorBlurOption and
 * matching that list to whatever options setColorBlurs receives, adding or removing views only at
 * the end. Each holder's view gets a background tint that animates toward the option's color, a
 * size animation and a repeating trip around a circle path. Per-view tags store the target and
 * current tint colors, and lastAppliedOptions lets later calls skip geometry or rotation that has
 * not changed. Geometry and rotation are only applied once the layout has a nonzero size, so
 * setColorBlurs must be called again after layout for them to take effect. The listener receives
 * start with the option names and stop on pause or clear.
 */
package com.daltanor.bianca.ui.custom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.util.SizeF
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.removeFromParent
import com.daltanor.bianca.common.extension.toNumberString
import com.daltanor.bianca.util.toColorHex
import timber.log.Timber

class ColorBlursLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Ordered so that holder i always pairs with colorBlurOptions[i]; holders are added and
     * removed only at the end of the list, and each holder's view is a child of this layout.
     */
    private val holders = mutableListOf<Holder>()
    /**
     * onColorChanged is called from animator update listeners, so it fires once per frame for each
     * transitioning holder.
     */
    var listener: Listener? = null

    init {
        inflate(context, R.layout.layout_color_blurs, this)
    }

    /**
     * Animates the holder's background tint toward targetColorHex. When that color is already the
     * target it only resumes a paused transition, so repeated calls with the same color do not
     * restart a running transition.
     */
    private fun changeViewColor(holder: Holder, option: ColorBlurOption, targetColorHex: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // colorHex passed here must be a valid color string.
        val targetColor = Color.parseColor(targetColorHex)
        // The target is kept as a view tag so it survives between calls; it is null on the first
        // call and after Holder.clearAnimations clears it.
        val tintTargetColor = holder.view.getTag(R.id.tint_target_color_int) as? Int

        if (tintTargetColor == null || tintTargetColor != targetColor) {
            // Cancels the previous transition so two animators never write the background at the
            // same time.
            holder.transitionAnimator?.cancel()

            // Starts from the last color actually drawn, so retargeting mid-transition continues
            // from the current shade instead of jumping; 0 (transparent) when no frame has run
            // yet.
            val tintTransitioningColor =
                holder.view.getTag(R.id.tint_transitioning_color_int) as? Int ?: 0
            val previousColorHex: String? = tintTargetColor?.toColorHex()
            // Saved before the drawable check, so a second call with the same color takes the
            // resume branch even if this transition never started.
            holder.view.setTag(R.id.tint_target_color_int, targetColor)

            val colorEvaluator = ArgbEvaluatorCompat()
            val transitionAnimator = ValueAnimator.ofObject(
                colorEvaluator,
                tintTransitioningColor,
                targetColor
            )

            val drawable = getDrawableEx(option.drawableRes)
            if (drawable != null) {
                Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                    .v("previousColor=$previousColorHex, ${tintTransitioningColor.toColorHex()} to ${targetColor.toColorHex()}, colorTransitionDurationMs=${option.colorTransitionDurationMs}")

                // The first transition for a view, or the first after clearAnimations, always
                // takes 1000 ms; later retargets use the option's own duration.
                transitionAnimator.duration = when (tintTargetColor) {
                    null -> {
                        1000L
                    }

                    else -> {
                        option.colorTransitionDurationMs
                    }
                }
                transitionAnimator.addUpdateListener { animator ->
                    if (!isAttachedToWindow) {
                        animator.pause()
                        Timber.w("changeViewColor:addUpdateListener ${hashCode()} return not attached to window")
                        return@addUpdateListener
                    }
                    val newColor = animator.animatedValue as Int
                    // Records the frame color so an interrupted transition can restart from here.
                    holder.view.setTag(R.id.tint_transitioning_color_int, newColor)
                    // The background is replaced every frame with the drawable tinted to the
                    // interpolated color.
                    holder.view.background = drawable.tintWithColor(newColor)
                    listener?.onColorChanged(option, newColor)
                }
                transitionAnimator.start()
            }
            holder.transitionAnimator = transitionAnimator
        } else {
            // The target is unchanged, so the only work left is to resume a transition that was
            // paused, for example by detaching.
            holder.transitionAnimator?.takeIf { it.isPaused }?.resume()
        }
    }

    /**
     * Step between holder alphas: with 3 holders it is 1/3, so alpha at 207 runs 1, 0.667, 0.333;
     * with no holders it is 1.
     */
    private val alphaGap: Float
        get() {
            var minAlpha = 1f
            if (holders.isNotEmpty()) {
                minAlpha = (1f / holders.size)
            }
            return minAlpha
        }

    /**
     * Besides the view's own animation, this cancels every holder animator and notifies the
     * listener to stop.
     */
    override fun clearAnimation() {
        super.clearAnimation()
        clearAllHolderAnimations()
    }

    /**
     * True only after layout gives a nonzero size; with the orientation argument, for example
     * 1080x1920 with true, it also needs width > height and returns false.
     */
    fun isReadyForAnimation(shouldWidthGreaterThanHeight: Boolean? = null): Boolean {
        val viewWidth = width
        val viewHeight = height

        return viewWidth != 0 && viewHeight != 0 && (shouldWidthGreaterThanHeight == null || shouldWidthGreaterThanHeight == (viewWidth > viewHeight))
    }

    /**
     * Cancels all animators but keeps the holders and their views; the name list only decides
     * whether the listener is told to stop.
     */
    private fun clearAllHolderAnimations() {
        for (holder in holders) {
            holder.clearAnimations()
        }

        val previousTypes = holders.mapTo(mutableListOf()) { it.options.name }
        if (previousTypes.isNotEmpty()) {
            listener?.onColorChangeStop()
        }
    }

    /**
     * Pauses only the rotations; tint and size animators keep running.
     */
    fun pauseAnimation() {
        for (holder in holders) {
            holder.pauseRotation()
        }

        val previousTypes = holders.mapTo(mutableListOf()) { it.options.name }
        if (previousTypes.isNotEmpty()) {
            listener?.onColorChangeStop()
        }
    }

    /**
     * Resumes only rotations that were paused, then reports every holder name as started.
     */
    fun resumeAnimation() {
        for (holder in holders) {
            holder.resumeRotation()
        }

        val previousTypes = holders.mapTo(mutableListOf()) { it.options.name }
        if (previousTypes.isNotEmpty()) {
            listener?.onColorChangeStart(previousTypes.toTypedArray())
        }
    }

    /**
     * True while any of a holder's four animators is running.
     */
    fun isRunning(): Boolean {
        return holders.isNotEmpty() && holders.any { it.isRunning() }
    }

    fun setColorBlurs(vararg colorBlurOptions: ColorBlurOption) {
        val context = this@ColorBlursLayout.context ?: return

        // If the same options are passed while every rotation is running, the call returns early.
        // Two empty lists also match, because all() is true for an empty list, so clearing an
        // empty layout returns at once without notifying the listener.
        val currentOptions = mutableListOf<ColorBlurOption>().apply { addAll(holders.map { it.options }) }
        if (colorBlurOptions.contentEquals(currentOptions.toTypedArray())) {
            val isRunning = holders.all { it.rotationAnimator?.isRunning == true }
            if (isRunning) {
                return
            }
        }

        // An empty call removes every holder and its view after cancelling its animators.
        if (colorBlurOptions.isEmpty()) {
            Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("setColorBlurs: clear")
            while (holders.isNotEmpty()) {
                holders.removeLastOrNull()?.also {
                    it.clearAnimations()
                    it.view.removeFromParent()
                }
            }
        } else if (colorBlurOptions.size > holders.size) {
            Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                .v("setColorBlurs: ${colorBlurOptions.joinToString { "${it.name}${it.colorHex}" }}")

            // Grows the list by adding holders only for the new indices, for example 2 holders and
            // 4 options add indices 2 and 3; existing holders keep their views and get their new
            // options at 202.
            val first = holders.size
            val last = colorBlurOptions.size
            Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                .v("setColorBlurs: adding more ${colorBlurOptions.size - holders.size} holders. From index $first until $last")
            for (index in first until last) {
                colorBlurOptions.getOrNull(index)?.also { option ->
                    val view = View.inflate(context, R.layout.view_color_blur, null)
                    // The view is inflated with no parent, so its XML root layout params are
                    // dropped and addView gives it default FrameLayout params.
                    addView(view)
                    Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                        .v("setColorBlurs: View ${view.hashCode()} id=(${view.id}) added for ${option.name} ${option.colorHex}")
                    holders += Holder(options = option, view = view)
                }
            }
        } else if (colorBlurOptions.size < holders.size) {
            Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("setColorBlurs: Remove ${holders.size - colorBlurOptions.size} holders")
            while (holders.size > colorBlurOptions.size) {
                holders.removeLastOrNull()?.also {
                    it.clearAnimations()
                    it.view.removeFromParent()
                }
            }
        }

        // The size is read once, so every holder in this pass uses the same dimensions.
        val (viewWidth, viewHeight) = width to height
        Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
            .v("setColorBlurs: viewSize=($viewWidth x $viewHeight) holders.size=${holders.size}  colorBlurOptions.size=${colorBlurOptions.size} childCount=$childCount")
        // Replaces options by index; lastAppliedOptions still holds what was last drawn, so
        // changes can be detected below.
        for ((index, holder) in holders.withIndex()) {
            colorBlurOptions.getOrNull(index)?.also { holder.options = it }
        }
        for ((index, holder) in holders.withIndex()) {
            val option = holder.options
            val alpha = 1f - (alphaGap * index)
            val colorHex = option.colorHex
            // A null colorHex keeps the holder but fades it to an almost transparent color and
            // drops its rotation (the else branch at 315).
            if (colorHex != null) {
                holder.view.visibility = VISIBLE
                changeViewColor(holder, option, colorHex)

                val rotationAnimator = holder.rotationAnimator
                // A rotation paused earlier, for example by detaching, resumes only once the
                // layout has a size.
                if (rotationAnimator?.isPaused == true && isReadyForAnimation()) {
                    rotationAnimator.resume()
                }

                val optPos = option.getPosPx(viewWidth, viewHeight)
                val optSize = option.getSizePx(viewWidth, viewHeight)
                val optCenter = option.getCenterPx(viewWidth, viewHeight)
                // Before layout only the color is applied; lastAppliedOptions is not updated, so a
                // call made after layout still applies geometry and rotation.
                if (!isReadyForAnimation()) {
                    Timber.w("setColorBlurs: ColorBlursLayout is not ready for animation")
                } else {
                    // A repeat count of 0 turns rotation off; ValueAnimator.INFINITE (-1) or any
                    // positive count turns it on.
                    val isRotationEnabled = option.rotationRepeatCount != 0
                    val needUpdateOptions = holder.lastAppliedOptions != holder.options

                    Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                        .v("setColorBlurs:holder[$index] ${holder.getDescription()} hasOptionsChanged=$needUpdateOptions minAlpha=(${alpha.toNumberString(2)})")
                    if (holder.options.isPosEqual(viewWidth, viewHeight, holder.lastAppliedOptions) && holder.options.isSizeEqual(viewWidth, viewHeight, holder.lastAppliedOptions)) {
                        Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("setColorBlurs:holder[$index] ${holder.getDescription()} position or size are the same")
                    } else {
                        Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("setColorBlurs:holder[$index] ${holder.getDescription()} position or size changed")
                        // Position jumps at once while size animates over 500 ms; the old size
                        // animator is cancelled first so the two do not fight.
                        holder.view.x = optPos.x
                        holder.view.y = optPos.y
                        holder.sizeAnimator?.cancel()
                        val animation = holder.view.sizeAnimator(
                            optSize
                        )
                        animation.duration = 500
                        animation.start()
                        holder.sizeAnimator = animation
                    }

                    if (isRotationEnabled) {
                        // Rotation is rebuilt only when none is running or the rotation settings
                        // changed, so a running orbit is not reset on every call.
                        if (rotationAnimator?.isRunning != true || option.isRotationEqual(
                                holder.lastAppliedOptions
                            ).not()
                        ) {
                            Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("setColorBlurs:holder[$index] ${holder.getDescription()} starting rotation animation...")

                            val rotationRadiusPx = option.rotationRadiusPx(viewWidth, viewHeight)
                            // The orbit is a circle centered on the option's center plus its
                            // offset, drawn in the option's direction.
                            val rotationPath = Path().apply {
                                val rotationCenterPointPx =
                                    option.rotationCenterOffsetPx(viewWidth, viewHeight)
                                val rotationCenterPoint = PointF(
                                    optCenter.x + rotationCenterPointPx.x,
                                    optCenter.y + rotationCenterPointPx.y
                                )
                                addCircle(
                                    rotationCenterPoint.x,
                                    rotationCenterPoint.y,
                                    rotationRadiusPx,
                                    option.rotationDirection
                                )
                            }
                            // Reused for every frame to receive the position on the rotation path
                            val animationPoint = floatArrayOf(0f, 0f)
                            val animation = ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = option.rotationDurationMs
                                repeatCount = option.rotationRepeatCount
                                // Each animator captures its own previousFraction, so a restart
                                // begins fresh.
                                var previousFraction = 0f
                                addUpdateListener { animator ->
                                    if (!isAttachedToWindow) {
                                        animator.pause()
                                        Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                                            .v("setColorBlurs:holder[$index] ${holder.getDescription()} not attached. Pausing animation.")
                                        return@addUpdateListener
                                    }
                                    val valueFraction = animator.animatedFraction
                                    // forceClosed is true, so the measured length covers the whole
                                    // circle.
                                    with(PathMeasure(rotationPath, true)) {
                                        // Distance along the path is length times fraction: for a
                                        // radius of 50 px the length is about 314 px, and fraction
                                        // 0.5 puts the point 157 px along, on the opposite side.
                                        getPosTan(length * valueFraction, animationPoint, null)
                                    }
                                    // Subtracting half the target size makes the view's center,
                                    // not its corner, follow the path.
                                    holder.view.x = animationPoint[0] - optSize.width / 2
                                    holder.view.y = animationPoint[1] - optSize.height / 2
                                    holder.renderingCount++
                                    if (holder.renderingCount % holder.renderingCountCheck == 0) {
                                        holder.renderingCount = 0
                                        Timber.tag(BiancaDebugTree.LogTag.Vv.tag)
                                            .v("setColorBlurs:holder[$index] ${holder.getDescription()} ${holder.renderingCountCheck} frames rendered")
                                    }
                                    // The fraction drops when a new repeat begins (for example
                                    // 0.98 to 0.01), and each drop flips isReversed, which is
                                    // shown in getDescription.
                                    if (previousFraction > valueFraction) {
                                        holder.isReversed = holder.isReversed.not()
                                    }
                                    previousFraction = valueFraction
                                }
                            }
                            // Cancels the old orbit before starting the new one, so only one
                            // animator moves the view.
                            holder.rotationAnimator?.cancel()
                            animation.start()
                            holder.rotationAnimator = animation
                            // Recorded so the next call can compare position, size and rotation
                            // against what was applied.
                            holder.lastAppliedOptions = holder.options

                            holder.view.requestLayout()
                            // Skips the disabled-rotation and same-rotation steps, which do not
                            // apply after a rebuild.
                            continue
                        }
                    }
                    // With rotation off the animator is cancelled and the view stays wherever the
                    // orbit left it.
                    if (isRotationEnabled.not()) {
                        holder.rotationAnimator?.cancel()
                    }
                    Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v("setColorBlurs:holder[$index] ${holder.getDescription()} has the same rotation")
                    holder.lastAppliedOptions = holder.options

                    holder.view.requestLayout()
                }
            } else {
                // Transitions to a nearly transparent color and drops the rotation, so a later
                // call that gives a color starts a new orbit.
                changeViewColor(holder, option, "#01000000")

                holder.rotationAnimator?.cancel()
                holder.rotationAnimator = null
                holder.lastAppliedOptions = holder.options

                holder.view.requestLayout()
            }
        }
        // Reports start after every pass that leaves holders, even when nothing visibly changed.
        val nextTypes = holders.mapTo(mutableListOf()) { it.options.name }
        if (nextTypes.isNotEmpty()) {
            listener?.onColorChangeStart(nextTypes.toTypedArray())
        }
    }

    /**
     * Receives per-frame tint colors and the start and stop of the animated set.
     */
    interface Listener {
        fun onColorChanged(colorBlurOption: ColorBlurOption, color: Int)
        fun onColorChangeStart(names: Array<String>)
        fun onColorChangeStop()
    }

    /**
     * One view and its animators for one option. As a data class, its equality and hash are based
     * on the mutable constructor properties, including the animators.
     */
    data class Holder(
        var options: ColorBlurOption,
        val view: View,

        var isReversed: Boolean = false,
        var lastAppliedOptions: ColorBlurOption? = null,

        var positionAnimator: Animator? = null,
        var sizeAnimator: Animator? = null,
        var rotationAnimator: Animator? = null,
        var transitionAnimator: Animator? = null,
    ) {

        // debug
        var renderingCount: Int = 0
        /**
         * 30 * 60 = 1800 frames.
         */
        val renderingCountCheck = 30 * 60

        /**
         * Listeners are removed as well as cancelled so stale update callbacks cannot touch the
         * view. Only the target tag is cleared; the transitioning-color tag stays, so the next
         * tint starts from the last drawn color and takes 1000 ms.
         */
        fun clearAnimations() {
            if (sizeAnimator != null) {
                sizeAnimator?.cancel()
                sizeAnimator?.removeAllListeners()
                sizeAnimator = null
            }
            if (positionAnimator != null) {
                positionAnimator?.cancel()
                positionAnimator?.removeAllListeners()
                positionAnimator = null
            }
            if (rotationAnimator != null) {
                rotationAnimator?.cancel()
                rotationAnimator?.removeAllListeners()
                rotationAnimator = null
            }
            if (transitionAnimator != null) {
                transitionAnimator?.cancel()
                transitionAnimator?.removeAllListeners()
                transitionAnimator = null
            }

            view.setTag(R.id.tint_target_color_int, null)
        }

        fun isRunning(): Boolean {
            return positionAnimator?.isRunning == true ||
                    sizeAnimator?.isRunning == true ||
                    rotationAnimator?.isRunning == true ||
                    transitionAnimator?.isRunning == true
        }

        /**
         * Only a started animator is paused; an animator that has not started stays untouched.
         */
        fun pauseRotation() {
            rotationAnimator?.takeIf { it.isStarted }?.also { it.pause() }
        }

        fun resumeRotation() {
            rotationAnimator?.takeIf { it.isPaused }?.also { it.resume() }
        }

        /**
         * Debug text with name, color, view identity, position, size, isReversed and rotation
         * state.
         */
        fun getDescription(): String {
            return "[${options.name}/${options.colorHex}](${view.hashCode()})@(${view.x},${view.y})(${view.width}x${view.height})($isReversed) rotation(paused=${rotationAnimator?.isPaused},running=${rotationAnimator?.isRunning})"
        }
    }

    companion object {
        /**
         * isAnimatePositionChange and isAnimateAlphaChange follow this flag, so both are false
         * while isAnimateColorChange is always true.
         */
        private const val debugMode = false

        private const val isAnimatePositionChange = debugMode

        private const val isAnimateAlphaChange = debugMode

        private const val isAnimateColorChange = true

        /**
         * Portrait preset; center, size, radius and offset are fractions of the view's size, and
         * the transition color comes from colorHex, not from the preset.
         */
        private val defaultPortTop = ColorBlurOption(
            name = "portTop",
            centerRelativeToViewSize = PointF(0.55f, 0.4f),
            sizeRelativeToViewSize = SizeF(1.83f, 0.889f),
            rotationRadiusRelativeToViewSmallestWidth = 0.026f,
            rotationDurationMs = 3000,
            rotationDirection = Path.Direction.CW,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            drawableRes = R.drawable.circular_gradient_top_blur
        )

        private val defaultPortRight = ColorBlurOption(
            name = "portRight",
            centerRelativeToViewSize = PointF(0.9f, 0.3f),
            sizeRelativeToViewSize = SizeF(2.08f, 0.81f),
            rotationDurationMs = 5000,
            rotationDirection = Path.Direction.CCW,
            rotationRadiusRelativeToViewSmallestWidth = 0.104f,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0.23f),
            drawableRes = R.drawable.circular_gradient_right_blur
        )

        private val defaultPortLeft = ColorBlurOption(
            name = "portLeft",
            centerRelativeToViewSize = PointF(0.2f, 0.33f),
            sizeRelativeToViewSize = SizeF(2f, 1f),
            rotationDurationMs = 4000,
            rotationDirection = Path.Direction.CCW,
            rotationRadiusRelativeToViewSmallestWidth = 0.056f,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            drawableRes = R.drawable.circular_gradient_left_blur
        )

        // Landscape
        private val defaultLandTop = ColorBlurOption(
            name = "landTop",
            centerRelativeToViewSize = PointF(0.4f, 0.5f),
            sizeRelativeToViewSize = SizeF(1.133f, 2.74f),
            rotationDurationMs = 3000,
            rotationDirection = Path.Direction.CW,
            rotationRadiusRelativeToViewSmallestWidth = 0.16f,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            drawableRes = R.drawable.circular_gradient_top_blur
        )

        private val defaultLandRight = ColorBlurOption(
            name = "landRight",
            centerRelativeToViewSize = PointF(0.8f, 0.6f),
            sizeRelativeToViewSize = SizeF(1.08f, 2.61f),
            rotationDurationMs = 5000,
            rotationDirection = Path.Direction.CCW,
            rotationRadiusRelativeToViewSmallestWidth = 0.156f,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0.24f),
            drawableRes = R.drawable.circular_gradient_right_blur
        )

        private val defaultLandLeft = ColorBlurOption(
            name = "landLeft",
            centerRelativeToViewSize = PointF(0.2f, 0.9f),
            sizeRelativeToViewSize = SizeF(1.144f, 2.76f),
            rotationDurationMs = 4000,
            rotationDirection = Path.Direction.CW,
            rotationRadiusRelativeToViewSmallestWidth = 0.104f,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, -0.02f),
            drawableRes = R.drawable.circular_gradient_left_blur
        )

        /**
         * Callers choose the preset by orientation;
         * isReadyForAnimation(shouldWidthGreaterThanHeight) can confirm that the laid-out size
         * matches before applying it.
         */
        fun defaultLeft(isLandscape: Boolean) = if (isLandscape) defaultLandLeft else defaultPortLeft

        fun defaultRight(isLandscape: Boolean) = if (isLandscape) defaultLandRight else defaultPortRight

        fun defaultTop(isLandscape: Boolean) = if (isLandscape) defaultLandTop else defaultPortTop
    }

}
