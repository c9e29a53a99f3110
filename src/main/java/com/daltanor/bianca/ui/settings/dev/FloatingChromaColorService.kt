/*
 * Shows a small draggable overlay window whose four image views mirror four ChromaSettings colors.
 * onCreate inflates the layout, adds it to the window manager and registers one forever-observer
 * per color, each repainting its view's background on every change; onDestroy removes the
 * observers and then the view. Dragging keeps the window's start position and touch point from
 * ACTION_DOWN and moves the window by the finger's travel. OverlayStarter starts the service only
 * after the overlay permission check.
 */
package com.daltanor.bianca.ui.settings.dev

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.daltanor.bianca.ChromaSettings
import com.daltanor.bianca.R
import com.daltanor.bianca.overlay.OverlayPermissionException
import com.daltanor.bianca.common.logAndRecordException
import timber.log.Timber

class FloatingChromaColorService : Service() {

    /**
     * Both are assigned in onCreate; the observers and onDestroy touch them, so nothing may use
     * them before onCreate runs.
     */
    private lateinit var windowManager: WindowManager
    private lateinit var floatingView: View

    // Window position and touch point captured when a drag starts
    private var initialX = 0
    private var initialY = 0
    private var initialTouchX = 0
    private var initialTouchY = 0

    override fun onBind(intent: Intent): IBinder? {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        super.onCreate()

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        floatingView = inflater.inflate(R.layout.floating_layout, null)

        // An application-overlay window needs the draw-over-apps permission that OverlayStarter
        // checks, and FLAG_NOT_FOCUSABLE keeps key input going to the windows below.
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        layoutParams.gravity = Gravity.START
        layoutParams.x = 0
        layoutParams.y = 0

        // Positions use raw screen coordinates so the offset is unaffected by the window moving
        // under the finger; e.g. start x 0, touch at 100, finger at 160 gives x 60. Returning true
        // on ACTION_DOWN is what makes the view receive the following ACTION_MOVE events.
        floatingView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = layoutParams.x
                    initialY = layoutParams.y
                    initialTouchX = event.rawX.toInt()
                    initialTouchY = event.rawY.toInt()
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    layoutParams.x = initialX + (event.rawX.toInt() - initialTouchX)
                    layoutParams.y = initialY + (event.rawY.toInt() - initialTouchY)
                    windowManager.updateViewLayout(floatingView, layoutParams)
                    true
                }

                MotionEvent.ACTION_UP -> {
                    true
                }

                else -> false
            }
        }
        windowManager.addView(floatingView, layoutParams)

        // observeForever has no lifecycle owner, so these stay registered until onDestroy removes
        // them; the observer fields are initialized during construction, before onCreate, even
        // though they are declared below it.
        ChromaSettings.upperRightColor.observeForever(upperRightColorObserver)
        ChromaSettings.upperLeftColor.observeForever(upperLeftColorObserver)
        ChromaSettings.bottomRightColor.observeForever(bottomRightColorObserver)
        ChromaSettings.bottomLeftColor.observeForever(bottomLeftColorObserver)
    }

    override fun onDestroy() {
        ChromaSettings.upperRightColor.removeObserver(upperRightColorObserver)
        ChromaSettings.upperLeftColor.removeObserver(upperLeftColorObserver)
        ChromaSettings.bottomRightColor.removeObserver(bottomRightColorObserver)
        ChromaSettings.bottomLeftColor.removeObserver(bottomLeftColorObserver)
        windowManager.removeView(floatingView)
        super.onDestroy()
    }

    private val upperRightColorObserver = UpperRightColorObserver()

    private inner class UpperRightColorObserver : Observer<Int> {
        override fun onChanged(t: Int) {
            // Looks the swatch up on every change; only the view id differs between the four
            // observer classes.
            floatingView.findViewById<ImageView>(R.id.upperRightColor).apply {
                setBackgroundColor(t)
            }
        }
    }

    private val upperLeftColorObserver = UpperLeftColorObserver()

    private inner class UpperLeftColorObserver : Observer<Int> {
        override fun onChanged(t: Int) {
            floatingView.findViewById<ImageView>(R.id.upperLeftColor).apply {
                setBackgroundColor(t)
            }
        }
    }

    private val bottomRightColorObserver = BottomRightColorObserver()

    private inner class BottomRightColorObserver : Observer<Int> {
        override fun onChanged(t: Int) {
            floatingView.findViewById<ImageView>(R.id.bottomRightColor).apply {
                setBackgroundColor(t)
            }
        }
    }

    private val bottomLeftColorObserver = BottomLeftColorObserver()

    private inner class BottomLeftColorObserver : Observer<Int> {
        override fun onChanged(t: Int) {
            floatingView.findViewById<ImageView>(R.id.bottomLeftColor).apply {
                setBackgroundColor(t)
            }
        }
    }

    /**
     * Checks permission before starting. Every failure is logged and passed to logAndRecordException, never
     * rethrown to the caller.
     */
    object OverlayStarter {
        fun start(context: Context) {
            // OverlayPermissionException is thrown as a single object, so the first catch takes
            // the permission case before the general one; calling startService on a running
            // service does not rerun onCreate, so no second overlay view is added.
            try {
                // Step 1: Check overlay permission
                if (!Settings.canDrawOverlays(context)) {
                    throw OverlayPermissionException
                }

                // Step 2: Start service
                val serviceIntent =
                    Intent(context, FloatingChromaColorService::class.java)
                context.startService(serviceIntent)

            } catch (e: OverlayPermissionException) {
                Timber.w("no overlay permission: ${e.message}")
                logAndRecordException(e)

            } catch (e: Exception) {
                Timber.e("startIfNotStarted: ${e.message}")
                logAndRecordException(e)
            }
        }
    }
}
