package com.daltanor.bianca.ui.landing.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

//custom recycler view to prevent accidental TouchEvent vertical scroll
class LandingMainRecyclerView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyle: Int = 0
) : RecyclerView(context, attr, 0) {

    // slop multiplier is to reduce the accuracy of acknowledging true scrolling events
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 3
    private var downY: Float = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            // The down event still reaches super so it records the gesture start, but it is never
            // intercepted, so children receive it.
            MotionEvent.ACTION_DOWN -> {
                downY = e.y
                super.onInterceptTouchEvent(e)
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // Determine if a movement is at least the set slop
                if (abs(e.y - downY) < touchSlop) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
