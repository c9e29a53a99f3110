/*
 * Drives an animated two-color blur background, shifting colors every 30 seconds while the view is
 * shown and the lifecycle is resumed. updateColorBlurs launches one coroutine loop that takes two
 * consecutive colors from a color array, copies the landscape left and right blur presets with
 * them, and hands them to the ColorBlursLayout with retries. The layout reports back through the
 * Listener callbacks, which record each blur's color in activeBlurs and publish started, stopped
 * and ColorChange states on backgroundState. Lifecycle events pause, restart and clear the loop,
 * and init must run first so both the observer and the listener are registered. Subclasses supply
 * only isHostReady.
 */
package com.daltanor.bianca.ui.landing

import android.content.res.Resources
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.sizePx
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getDynamicBackgroundConfig
import com.daltanor.bianca.ui.custom.ColorBlurOption
import com.daltanor.bianca.ui.custom.ColorBlursLayout
import com.daltanor.bianca.ui.custom.setColorBlursWithRetries
import com.daltanor.bianca.util.randomInt
import com.daltanor.bianca.util.toColorHex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * lifecycleScope runs both the update loop and the clearing launched by cleanUp, so both stop when
 * that scope is cancelled.
 */
abstract class DynamicColorBackgroundHelper(
    private val lifecycleScope: CoroutineScope,
    private val colorBlursBackground: ColorBlursLayout,
    private val resources: Resources
): ColorBlursLayout.Listener, LifecycleEventObserver, LandingBackground {

    /**
     * this is to store the current color array (source original, pre ui processing)
     */
    private var currentFullColorArray: IntArray? = null
    /**
     * Set when a pause interrupts a visible, running animation or when an update throws; onResume
     * consumes it once and restarts the loop with currentFullColorArray.
     */
    private var pendingUpdateColorBlurs = false

    companion object {
        private val landingPortRight = ColorBlurOption(
            PORTRAIT_RIGHT,
            centerRelativeToViewSize = PointF(0.9f, 0.3f),
            sizeRelativeToViewSize = SizeF(2.08f, 0.81f),
            drawableRes = R.drawable.circular_gradient_right_blur,
            rotationDurationMs = 7_000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0.23f),
            rotationRadiusRelativeToViewSmallestWidth = 0.104f,
            rotationDirection = Path.Direction.CCW,
        )

        private val landingPortTop = ColorBlurOption(
            PORTRAIT_TOP,
            centerRelativeToViewSize = PointF(0.5f, 0.4f),
            sizeRelativeToViewSize = SizeF(1.83f, 0.889f),
            drawableRes = R.drawable.circular_gradient_top_blur,
            rotationDurationMs = 3_000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            rotationRadiusRelativeToViewSmallestWidth = 0.026f,
            rotationDirection = Path.Direction.CW,
        )

        private val landingPortLeft = ColorBlurOption(
            PORTRAIT_RIGHT,
            centerRelativeToViewSize = PointF(0.2f, 0.66f),
            sizeRelativeToViewSize = SizeF(2f, 1f),
            drawableRes = R.drawable.circular_gradient_left_blur,
            rotationDurationMs = 8000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            rotationRadiusRelativeToViewSmallestWidth = 0.056f,
            rotationDirection = Path.Direction.CW,
        )

        private val landingLandRight = ColorBlurOption(
            LANDSCAPE_RIGHT,
            centerRelativeToViewSize = PointF(0.7f, 0.4f),
            sizeRelativeToViewSize = SizeF(1f, 2.5f),
            drawableRes = R.drawable.circular_gradient_right_blur,
            rotationDurationMs = 8000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            rotationRadiusRelativeToViewSmallestWidth = 0.1f,
            rotationDirection = Path.Direction.CCW,
        )

        private val landingLandTop = ColorBlurOption(
            LANDSCAPE_TOP,
            centerRelativeToViewSize = PointF(0.5f, 0.5f),
            sizeRelativeToViewSize = SizeF(1f, 2.5f),
            drawableRes = R.drawable.circular_gradient_top_blur,
            rotationDurationMs = 6000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            rotationRadiusRelativeToViewSmallestWidth = 0.1f,
            rotationDirection = Path.Direction.CCW,
        )

        private val landingLandLeft = ColorBlurOption(
            LANDSCAPE_LEFT,
            centerRelativeToViewSize = PointF(0.2f, 0.6f),
            sizeRelativeToViewSize = SizeF(1f, 2.5f),
            drawableRes = R.drawable.circular_gradient_left_blur,
            rotationDurationMs = 8000L,
            rotationCenterOffsetRelativeToViewSize = PointF(0f, 0f),
            rotationRadiusRelativeToViewSmallestWidth = 0.15f,
            rotationDirection = Path.Direction.CW,
        )

        /**
         * Within this class only landingLeftBlur(true) and landingRightBlur(true) are used, by the
         * update loop; the other presets are reached only through these selectors.
         */
        fun landingLeftBlur(isLandscape: Boolean) = if (isLandscape) landingLandLeft else landingPortLeft
        fun landingRightBlur(isLandscape: Boolean) = if (isLandscape) landingLandRight else landingPortRight
        fun landingTopBlur(isLandscape: Boolean) = if (isLandscape) landingLandTop else landingPortTop

        /**
         * Wait between two color shifts in the update loop, so each pair of colors stays for 30
         * seconds.
         */
        const val colorShiftDurationMs = 30_000L
        const val LANDSCAPE_LEFT = "landLeft"
        const val LANDSCAPE_RIGHT = "landRight"
        const val LANDSCAPE_TOP = "landTop"
        const val PORTRAIT_LEFT = "portRight"
        const val PORTRAIT_RIGHT = "portRight"
        const val PORTRAIT_TOP = "portTop"
    }

    /**
     * Emitted on backgroundState when the layout reports that a color change began or ended.
     */
    object ColorChangeStarted: LandingBackground.BackgroundState
    object ColorChangeStopped: LandingBackground.BackgroundState

    private val _backgroundState = MutableStateFlow<LandingBackground.BackgroundState>(LandingBackground.Empty)
    override val backgroundState: StateFlow<LandingBackground.BackgroundState> by lazy { _backgroundState.asStateFlow() }

    /**
     * Determines if the host is in the right state to animate the colors.
     * */
    abstract fun isHostReady(): Boolean

    /**
     * Blur name mapped to the last color it reported, null until it reports; start and stop
     * replace the whole map instead of editing it.
     */
    private var activeBlurs: MutableMap<String, Int?> = mutableMapOf()
    override fun onColorChangeStart(names: Array<String>) {
        // Keys keep the order of names, and a repeated name collapses into one key.
        activeBlurs = names.associateWith { null }.toMutableMap()
        _backgroundState.value = ColorChangeStarted
    }

    override fun onColorChangeStop() {
        activeBlurs = mutableMapOf()
        _backgroundState.value = ColorChangeStopped
    }

    override fun onColorChanged(colorBlurOption: ColorBlurOption, color: Int) {
        // collect all the results
        activeBlurs[colorBlurOption.name] = color
        // For example, with keys landLeft and landRight and only landLeft reported, 1 is not 2 and
        // nothing is emitted. A report arriving after stop, when the map is empty, adds its own
        // key and counts as complete by itself.
        val complete = activeBlurs.values.count { it != null } == activeBlurs.keys.size
        if (complete) {
            _backgroundState.value = LandingBackground.ColorChange(
                *activeBlurs.mapNotNull {
                    // complete already guarantees no null values, so this filter drops nothing and
                    // the pairs follow the key order.
                    val value = it.value ?: return@mapNotNull null
                    val name = it.key
                    name to value
                }.toTypedArray()
            )
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onDestroy() {
        // Any exception from cleanUp during destroy is swallowed.
        runCatching { cleanUp() }
    }

    private fun onPause() {
        // The pending flag is only set here, never cleared, so a flag left by an earlier failed
        // update survives the pause.
        Timber.v("onPause: hasUpdateColorBlursJob =" + (updateColorBlursJob!=null))
        colorBlursBackground.pauseAnimation()
        updateColorBlursJob?.cancel()
        val needPending = colorBlursBackground.isVisible && colorBlursBackground.isRunning()
        if (needPending) pendingUpdateColorBlurs = true
    }

    private fun onResume() {
        Timber.v("onResume: colorBlursBackground.isVisible=${colorBlursBackground.isVisible} pendingUpdateColorBlurs=$pendingUpdateColorBlurs")

        if (colorBlursBackground.isVisible) colorBlursBackground.resumeAnimation()

        // Restarts with the last used array, so remote config is read again only if no array was
        // stored yet, because a null argument makes updateColorBlurs fetch one.
        if (pendingUpdateColorBlurs) {
            pendingUpdateColorBlurs = false
            updateColorBlurs(currentFullColorArray)
        }
    }

    /**
     * to be called externally, to clean up this helper. it pauses the animation and removes the colorblurs.
     * */
    fun cleanUp() {
        colorBlursBackground.pauseAnimation()
        lifecycleScope.launch {
            // An empty array of options removes every blur from the layout.
            colorBlursBackground.setColorBlurs(*mutableListOf<ColorBlurOption>().toTypedArray())
        }
    }

    /**
     * Registers this helper as lifecycle observer and as listener of the color blurs.
     * */
    fun init(lifecycle: Lifecycle) {
        // Both registrations are needed: the observer drives pause, resume and destroy, and the
        // listener feeds activeBlurs and backgroundState.
        lifecycle.addObserver(this)
        colorBlursBackground.listener = this
    }

    /**
     * Index of the first color to show; while it is -1 each read returns a random index.
     * */
    var colorArrayIndex: Int = -1
    get() = if (field == -1) randomInt(0, localColorArray.size - 1) else field

    /**
     * Loaded from resources on first use, either by the random start index or as the fallback
     * colors.
     */
    private val localColorArray by lazy {
        resources.getIntArray(R.array.dynamic_bg_colors)
    }

    private var updateColorBlursJob: Job? = null

    /**
     * Cancelling first keeps at most one loop running; when the view is hidden, no new job is
     * started and the field keeps the cancelled one.
     */
    fun updateColorBlurs(customColorArray: IntArray? = null) {
        Timber.v("updateColorBlurs:")
        updateColorBlursJob?.cancel()
        if (!colorBlursBackground.isVisible) {
            colorBlursBackground.pauseAnimation()
            return
        }

        updateColorBlursJob = lifecycleScope.launch {
            // A caller's array takes precedence; otherwise remote config or the local resource
            // array is used.
            val fullColorArray = customColorArray ?: getFullColorArray()

            // reused by onResume to restart the updates
            currentFullColorArray = fullColorArray

            // Slot 0 colors the left blur and slot 1 the right blur.
            val currentColors = IntArray(2)

            // copy selected colors from the full array of colours.
            fun updateCurrentColors() {
                val fullSize = fullColorArray.size
                // Read once so both colors share one start. While the field is still -1, every
                // other read, including the log line and the increment after the update, gets a
                // new random value, so the index stored after the first shift need not be one past
                // the start that was used.
                val arrayIndex = colorArrayIndex
                Timber.v("copyColorBlurs: colorArrayIndex=$colorArrayIndex currentColors.size=${currentColors.size}")
                for (i in currentColors.indices) {
                    // The index keeps growing across shifts and the modulo wraps it, for example
                    // with 5 colors and index 4 the slots get colors 4 and 0.
                    val srcIndex = (arrayIndex + i) % fullSize
                    fullColorArray.getOrNull(srcIndex)?.let {
                        currentColors[i] = it
                    }
                }
            }

            // The loop ends when the view is hidden, when the layout stops running after a wait,
            // or when the job is cancelled during delay.
            while (true) {
                if (colorBlursBackground.isVisible.not()) {
                    break
                }

                updateCurrentColors()

                Timber.v("updateColorBlurs: updating blur on view of size ${colorBlursBackground.sizePx} colors=${currentColors.joinToString { it.toColorHex() }}")
                val blurs = listOf(
                    landingLeftBlur(true).copy(colorHex = currentColors[0].toColorHex()),
                    landingRightBlur(true).copy(colorHex = currentColors[1].toColorHex())
                )
                // A failure is logged and flagged for the next resume, but the loop keeps going to
                // the next shift.
                try {
                    // Applies only once both the layout reports readiness and the subclass's
                    // isHostReady returns true.
                    colorBlursBackground.setColorBlursWithRetries(
                        additionalCheckReady = {
                            colorBlursBackground.isReadyForAnimation(true) && isHostReady()
                        },
                        colorBlurOptions = blurs
                    )
                } catch (e: Exception) {
                    Timber.w("updateColorBlurs: unable to update. ${e.message}")
                    pendingUpdateColorBlurs = true // to try again when resumed
                }

                // move on to the next colors for the following shift
                colorArrayIndex = colorArrayIndex + 1

                delay(colorShiftDurationMs)
                // Checked after the wait, so a layout that stopped during the 30 seconds ends the
                // loop without another update.
                if (!colorBlursBackground.isRunning()) break
            }
        }
    }

    /**
     * Gets the full array of colors from remote config. If none found, we use the local array as fallback.
     *
     */
    private suspend fun getFullColorArray(): IntArray {
        // The remote array is used only when present and non-empty; otherwise the bundled resource
        // array is returned.
        val fullColorArray = RemoteConfig.getInstance()
            .getDynamicBackgroundConfig()
            ?.getColorArray()
            ?.takeIf { it.isNotEmpty() }
            ?: localColorArray
        return fullColorArray
    }

}
