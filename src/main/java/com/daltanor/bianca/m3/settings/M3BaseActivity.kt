/*
 * Base activity with two helpers: one aligns ConstraintLayout guidelines with the left edge of the
 * toolbar title, the other hides the navigation bar. The guideline work is posted to the toolbar,
 * finds the title TextView among its children, and turns the title's offset inside the toolbar
 * into a fraction of the display width.
 */
package com.daltanor.bianca.m3.settings

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.MaterialToolbar
import com.daltanor.bianca.common.ui.BaseActivity
import timber.log.Timber

open class M3BaseActivity : BaseActivity() {

    /**
     * Start percent = (title left − toolbar left − shift) / display width, and end = 1 − start.
     * Example: title 72 px in, shift 0, width 1080 gives 0.0667 and 0.9333.
     */
    fun alignGuidelineWithToolbarTitle(
        toolbar: MaterialToolbar,
        guidelineStart: Guideline,

        // Optional end guideline, mirrored from guidelineStart
        guidelineEnd: Guideline? = null,
        // A positive shift moves the guideline left, a negative one moves it right
        shift: Float = 0f
    ) {
        // Posted so the measurement runs after layout, when the global rects hold real positions.
        toolbar.post {
            val titleView = findToolbarTitle(toolbar)
            titleView?.let {
                val titleLocation = Rect()
                it.getGlobalVisibleRect(titleLocation)

                val toolbarLocation = Rect()
                toolbar.getGlobalVisibleRect(toolbarLocation)

                val marginStart = (titleLocation.left - toolbarLocation.left) - shift
                // Divides by the full display width, not the parent layout's width, so the percent
                // lines up only when the ConstraintLayout spans the screen.
                val guidelinePercent = marginStart / Resources.getSystem().displayMetrics.widthPixels
                guidelineStart.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.guidePercent = guidelinePercent
                }

                guidelineEnd?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.guidePercent = 1.0f - guidelinePercent
                }

                Timber.d(
                    "ToolbarGuideline Title Left: $marginStart, " +
                            "Guide Start: $guidelinePercent, " +
                            "Guide End: ${guidelineEnd?.let { 1.0f - guidelinePercent } ?: "N/A"}"
                )
            } ?: run {
                Timber.w("Title view not found")
            }
        }
    }

    /**
     * Returns the first direct child TextView whose text equals toolbar.title, or null, which
     * makes the caller log a warning and change nothing.
     */
    private fun findToolbarTitle(toolbar: MaterialToolbar): TextView? {
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && child.text == toolbar.title) {
                return child
            }
        }
        return null
    }

    fun hideNavBar() {
        val window = window
        val decorView: View = getWindow().decorView
        // The compat controller uses the platform insets controller on API 30 and later.
        val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, decorView)
        windowInsetsControllerCompat.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.navigationBars())
    }
}
