/*
 * An invisible view forwards key and generic motion events to a KeyEventProcessor and keeps
 * pulling input focus to itself so those events keep arriving. A background HandlerThread only
 * keeps time: a self-reposting runnable wakes once per second and hands the actual focus requests
 * to the main thread through a coroutine. startPolling and stopPolling start and stop that loop.
 * Detaching from the window unregisters the processor's device listener, cancels the loop and ends
 * the thread.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.daltanor.bianca.overlay.KeyEventProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A view that captures key and generic motion events and passes them to the KeyEventProcessor.
 */
class EventCaptureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned by initEventCaptureThread during construction. startPolling and stopPolling need it to
     * be set first.
     */
    private lateinit var captureHandler: Handler
    private val handlerThread = HandlerThread("EventCaptureThread")
    private val captureEventsRunnable = object : Runnable {
        override fun run() {
            captureEvents()
            // Reposting itself keeps the loop running at a one-second interval until
            // removeCallbacks cancels it.
            captureHandler.postDelayed(this, 1000)
        }
    }
    private val keyEventProcessor = KeyEventProcessor(context, null)
    private val enable: Boolean = true

    init {
        initEventCaptureThread()
        requestFocus()
    }

    internal fun captureEvents() {
        // Focus calls touch the view hierarchy, so they run on the main thread rather than on the
        // handler thread.
        CoroutineScope(Dispatchers.Main).launch {
            requestFocus()
            requestFocusFromTouch()
        }
    }

    private fun initEventCaptureThread() {
        handlerThread.start()
        captureHandler = Handler(handlerThread.looper)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keyEventProcessor.unregisterInputDeviceListener()
        captureHandler.removeCallbacks(captureEventsRunnable)
        // quitSafely lets messages that are already due run before the looper stops.
        handlerThread.quitSafely()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (enable) {
            keyEventProcessor.onGenericMotionEvent(event)
        }
        // The processor sees every motion event, but the return value still comes from the default
        // View handling.
        return super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyDown(keyCode, event)
        return if (enable) {
            // TRUE and FALSE are returned directly as the consumed flag, while SKIP falls back to
            // the default View handling.
            when (keyEventProcessor.onKeyDown(keyCode, event)) {
                KeyEventProcessor.Companion.State.TRUE -> true
                KeyEventProcessor.Companion.State.FALSE -> false
                KeyEventProcessor.Companion.State.SKIP -> super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (enable) {
            when (keyEventProcessor.onKeyUp(keyCode, event)) {
                KeyEventProcessor.Companion.State.TRUE -> true
                KeyEventProcessor.Companion.State.FALSE -> false
                KeyEventProcessor.Companion.State.SKIP -> super.onKeyUp(keyCode, event)
            }
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Passes the focus request on, but always reports it as not taken.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        super.requestFocus(direction, previouslyFocusedRect)
        return false
    }

    fun startPolling() {
        if (enable) {
            Timber.d("startCapturePolling")
            // Removing pending callbacks first keeps repeated starts from running two loops at
            // once.
            captureHandler.removeCallbacks(captureEventsRunnable)
            captureHandler.post(captureEventsRunnable)
        } else {
            Timber.e("event capture not enabled")
        }
    }

    fun stopPolling() {
        if (enable) {
            Timber.d("stopCapturePolling")
            captureHandler.removeCallbacks(captureEventsRunnable)
        } else {
            Timber.e("event capture not enabled")
        }
    }
}
