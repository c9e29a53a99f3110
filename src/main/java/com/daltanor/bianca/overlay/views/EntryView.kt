/*
 * Manages a small draggable entry button shown as a system overlay window, together with a hint
 * bubble placed in a second overlay window. Construction attaches both views to the WindowManager,
 * installs the drag listener and hides the entry, so show must be called before anything appears.
 * Each of show, hide and close ends by calling setupHint, which shows the hint and pulses the ring
 * only while the hint preference is on and the entry is visible. Taps and drags share one touch
 * listener: small movements become clicks that reach the action given to setClickEvent, and larger
 * ones slide the window horizontally.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.daltanor.bianca.common.extension.addViewSafely
import com.daltanor.bianca.common.extension.getScreenWidth
import com.daltanor.bianca.common.extension.removeViewSafely
import com.daltanor.bianca.databinding.OverlayEntryBinding
import com.daltanor.bianca.model.pref.OverlayPref
import timber.log.Timber
import kotlin.math.abs

class EntryView(context: Context, private val windowManager: WindowManager) {
    private val binding = OverlayEntryBinding.inflate(LayoutInflater.from(context), null, false)
    private val hintView = HintView(context).also { it.visibility = View.GONE }

    private fun generateLayoutParams(): LayoutParams {
        return LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            TYPE_APPLICATION_OVERLAY,
            FLAG_WATCH_OUTSIDE_TOUCH or FLAG_LAYOUT_NO_LIMITS or FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER
            layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    private fun setupHint() {
        if (OverlayPref.hint && binding.root.visibility == View.VISIBLE) {
            hintView.visibility = View.VISIBLE
            // The close callback turns the hint preference off, stops the ring pulse and takes the
            // hint window away.
            hintView.setEventListener(object : HintView.EventListener {
                override fun onClose() {
                    OverlayPref.hint = false
                    binding.ring.clearAnimation()
                    windowManager.removeViewSafely(hintView)
                }
            })
            // The ring fades in over one second and back out again, repeating until onClose clears
            // the animation.
            AlphaAnimation(0f, 1f).apply {
                duration = 1000L
                fillAfter = true
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
                binding.ring.startAnimation(this)
            }
        } else {
            hintView.visibility = View.GONE
        }
    }

    private var downRawX = 0f
    private var downRawY = 0f
    private var dX = 0f
    private var dY = 0f
    private val tolerance = 10 // we consider the action as "drag" if the movement is larger than this value

    private val dragListener = OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // This is the offset between the window position and the finger. For example,
                // window x 100 and a touch at raw x 400 give dX -300, so a move to 450 puts the
                // window at 150.
                dX = (view.layoutParams as LayoutParams).x - downRawX
                dY = (view.layoutParams as LayoutParams).y - downRawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Half the screen width bounds x, because with centered gravity x measures from
                // the middle: on a 1080 px screen, x stays within -540..540. Only x is updated, so
                // the entry slides horizontally.
                val screenWidth = getScreenWidth() / 2
                (view.layoutParams as LayoutParams).apply {
                    x = ((event.rawX + dX).toInt()).coerceIn(-screenWidth, screenWidth)
                    windowManager.updateViewLayout(view, this)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val upRawX = event.rawX
                val upRawY = event.rawY
                val upDX = upRawX - downRawX
                val upDY = upRawY - downRawY
                // A release within 10 px of the touch point on both axes counts as a tap: moving 6
                // px and 3 px clicks, while moving 12 px only drags.
                if (abs(upDX) < tolerance && abs(upDY) < tolerance) {
                    view.performClick()
                }
            }
        }
        // Consuming every event means the view's normal click detection never runs, which is why
        // the tap branch calls performClick itself.
        true
    }

    init {
        addViewToWindowManagerIfNeed()
        binding.root.setOnTouchListener(dragListener)
        hide()
    }

    /**
     * Check whether the view is added to WindowManager.
     * If not, then add it.
     * */
    fun addViewToWindowManagerIfNeed() {
        with(binding.root) {
            // A null windowToken means the view is not attached yet, so repeated calls skip views
            // that are already added.
            if (windowToken == null) {
                if (windowManager.addViewSafely(this, touchAndFocusableWindowLayoutParams()).isError) {
                    Timber.e("update entry view parameter failed")
                }
            }
        }

        with(hintView) {
            if (windowToken == null) {
                if (windowManager.addViewSafely(this, touchAndFocusableWindowLayoutParams()).isError) {
                    Timber.e("update hint view parameter failed")
                }
            }
        }
    }

    fun close() {
        windowManager.removeViewSafely(binding.root)
        windowManager.removeViewSafely(hintView)
        setupHint()
    }

    fun hide() {
        binding.root.visibility = View.GONE
        setupHint()
    }

    fun isShowing(): Boolean {
        return binding.root.visibility == View.VISIBLE
    }

    fun setClickEvent(action: () -> Unit) {
        binding.root.setOnClickListener {
            action()
        }
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
        binding.root.requestFocus()
        setupHint()
    }

    private fun touchAndFocusableWindowLayoutParams(): LayoutParams {
        return generateLayoutParams().apply {
            binding.icon.measure(0, 0)
            // measure(0, 0) measures the icon unconstrained. y is then minus half its height, so a
            // 96 px icon lifts the window by 48 px.
            y = -(binding.icon.measuredHeight / 2)
        }
    }
}
