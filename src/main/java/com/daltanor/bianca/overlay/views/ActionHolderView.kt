/*
 * Bar of overlay actions that forwards palette and settings clicks to one registered EventListener
 * and slides itself in or out vertically. The collapse button calls hide(true), which sets the
 * view invisible and then plays a 500 ms upward translate. Only that animated hide reports
 * onClose, once the animation ends. show and hide share the setup extension, which sets the
 * duration, keeps the end transform and clears the animation when it finishes.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.daltanor.bianca.databinding.OverlayActionHolderBinding

class ActionHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private lateinit var binding: OverlayActionHolderBinding

    private var eventListener: EventListener? = null

    init {
        initViews(context)
    }

    fun hide(withAnimation: Boolean = false) {
        // Skips when already hidden, so a second collapse click neither restarts the animation nor
        // fires onClose again.
        if (isVisible) {
            visibility = View.INVISIBLE

            if (withAnimation) {
                // Slides from the current position up by the view's own height; a view 120 px tall
                // ends 120 px above its place.
                val translate = TranslateAnimation(0f, 0f, 0f, -height.toFloat())
                translate.setup {
                    eventListener?.onClose()
                }
                startAnimation(translate)
            }
        }
    }

    fun show(withAnimation: Boolean = false) {
        visibility = View.VISIBLE

        if (withAnimation) {
            // Starts one height above and slides down into place; unlike hide, this runs even when
            // already visible.
            val translate = TranslateAnimation(0f, 0f, -height.toFloat(), 0f)
            translate.setup()
            startAnimation(translate)
        }
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    private fun initViews(context: Context) {
        binding = OverlayActionHolderBinding.inflate(LayoutInflater.from(context), this, true)
        setupClick(binding)
    }

    private fun TranslateAnimation.setup(onEnd: () -> Unit = {}) {
        duration = 500
        fillAfter = true
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing drops the fillAfter transform, so the view is drawn at its layout
                // position again.
                clearAnimation()
                onEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    private fun setupClick(binding: OverlayActionHolderBinding) {
        binding.showPalette.setOnClickListener { eventListener?.onShowPalette() }
        binding.showSettings.setOnClickListener { eventListener?.onShowSettings() }
        binding.buttonCollapse.setOnClickListener { hide(true) }
    }

    interface EventListener {
        fun onShowSettings()
        fun onShowPalette()
        fun onClose()
    }
}
