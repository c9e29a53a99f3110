/*
 * Drives the focus highlight of the floating header's four buttons. A LandingHeader's focus events
 * are collected in landingFloatingHeaderScope: a Focused state plays a grow-and-show-indicator
 * animation on the matching button and forwards a FocusAction, while an Unfocused state dismisses
 * the menu and plays the reverse animation. The latest focus and unfocus AnimatorSets are kept
 * with their views, so a new animation on the same button cancels the opposite one. When a focus
 * animation ends, the other buttons are reset to their resting look. Clicks map a header item to
 * its button the same way, unless the menu is showing.
 */
package com.daltanor.bianca.ui.landing

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.widget.ImageView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.fadeOnStart
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.common.extension.scaleEquallyByWidthAnimator
import com.daltanor.bianca.common.extension.scaleOnStart
import com.daltanor.bianca.common.extension.setScale
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.model.focusable.FocusState
import com.daltanor.bianca.model.focusable.FocusableNode
import com.daltanor.bianca.ui.landing.behavior.LandingAction
import com.daltanor.bianca.ui.landing.model.LandingAudioHapticSwitch
import com.daltanor.bianca.ui.landing.model.LandingControllerDetection
import com.daltanor.bianca.ui.landing.model.LandingHeader
import com.daltanor.bianca.ui.landing.model.LandingHeaderItem
import com.daltanor.bianca.ui.landing.model.LandingSetting
import com.daltanor.bianca.ui.landing.model.LandingStreaming
import com.daltanor.bianca.ui.landing.ui.LandingFloatingHeaderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Floating header will obtain focus so header item has to be highlighted.
 */
@Suppress("UnnecessaryAbstractClass")
internal abstract class LandingFloatingHeaderHelper {

    abstract val landingFloatingHeaderView: LandingFloatingHeaderView
    abstract val landingFloatingHeaderScope: CoroutineScope
    abstract val mainAdapterHelper: LandingMainAdapterHelper

    /**
     * Job of the current focus-event collection; bind cancels it first so only one collector runs
     * at a time.
     */
    private var headerItemFocusJob: Job? = null
    /**
     * Latest focus animation paired with its button; startUnfocusEffect compares the button so it
     * cancels this set only when that same button loses focus.
     */
    private var focusAnimator: Pair<View, AnimatorSet>? = null
    private var unfocusAnimator: Pair<View, AnimatorSet>? = null

    /**
     * Rebuilt on each read from the view's current buttons; used to reset every button other than
     * the newly focused one.
     */
    private val focusableViews get() = landingFloatingHeaderView.run {
        setOf(btnStreaming, btnSettings, btnNoController, btnAudioHapticsToggle)
    }

    abstract fun sendAction(action: LandingAction)

    fun LandingHeader.bind() {
        headerItemFocusJob?.cancel()
        headerItemFocusJob = landingFloatingHeaderScope.launch {
            this@bind.focusEvent.collect { event ->
                val state = event.peepContent() ?: return@collect
                @Suppress("TooGenericExceptionCaught")
                try {
                    when (state) {
                        is FocusState.Focused -> {
                            updateViewFocusState(state.node, true)
                            sendAction(LandingAction.FocusAction(state.node))
                        }
                        is FocusState.Unfocused -> {
                            // The menu is closed before the unfocus animation starts.
                            dismissMenu()
                            updateViewFocusState(state.node, false)
                        }
                    }
                } catch (error: Throwable) {
                    logAndRecordException(error)
                }
            }
        }
    }

    fun dismissMenu() = landingFloatingHeaderView.dismissMenu()

    /**
     * While the menu is showing, a click only closes it; otherwise the mapped button is clicked,
     * and an unsupported item type is logged instead of clicked.
     */
    fun LandingHeaderItem.handleClick() {
        val view = runCatching { toView(this@handleClick) }
        when {
            landingFloatingHeaderView.isMenuShowing -> dismissMenu()
            else -> {
                view.getOrNull()?.performClick()
                view.exceptionOrNull()?.let { logAndRecordException(it) }
            }
        }
    }

    /**
     * Maps each supported node type to its button; any other type throws, which every caller here
     * wraps in runCatching.
     */
    private fun toView(node: FocusableNode): View = when (node) {
        is LandingControllerDetection -> landingFloatingHeaderView.btnNoController
        is LandingStreaming -> landingFloatingHeaderView.btnStreaming
        is LandingSetting -> landingFloatingHeaderView.btnSettings
        is LandingAudioHapticSwitch -> landingFloatingHeaderView.btnAudioHapticsToggle
        else -> throw IllegalArgumentException("Item type ${node.javaClass.simpleName} not supported for focus")
    }

    private fun updateViewFocusState(node: FocusableNode, isFocused: Boolean) {
        // Nodes without a button are logged as a warning and ignored, so no animation state
        // changes.
        val view = runCatching { toView(node) }.logWarningOnError().getOrNull() ?: return

        if (isFocused) {
            startFocusEffect(view)
        }
        else {
            startUnfocusEffect(view)
        }
    }

    private fun findFocusIndicator(view: View): ImageView? {
        // The indicator is looked up by a tag equal to the focus_indicator string, so a button's
        // indicator ImageView must carry exactly that tag to be animated.
        return view.findViewWithTag<ImageView>(getStringExt(R.string.focus_indicator))
    }

    private fun startFocusEffect(view: View) {
        // A running unfocus is cancelled only when it is on this same button, so another button's
        // fade-out continues alongside.
        if (unfocusAnimator?.first == view) {
            unfocusAnimator?.second?.cancel()
        }

        // The previous focus animation is cancelled whatever its button, so only one button
        // animates into focus at a time.
        focusAnimator?.second?.cancel()
        val indicator = findFocusIndicator(view)
        val animator = AnimatorSet()
        val animators = mutableListOf<Animator?>()

        // The button scales to 1.1; an indicator, if found, is made visible, gets
        // scaleEquallyByWidthAnimator(0.03f) and fades to full opacity, all in one set.
        animators.add(view.scaleOnStart(1.1f))
        indicator?.run {
            visible()
            animators.add(scaleEquallyByWidthAnimator(0.03f))
            animators.add(this.fadeOnStart(1f))
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Clear focus effects left on the other header items
                focusableViews.forEach {
                    // Null checks allow for buttons absent from the layout.
                    if (it != view && it != null) {
                        clearFocusAnimation(it)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        // Null animators returned by the extensions are dropped before playing.
        animator.playTogether(*animators.filterNotNull().toTypedArray())
        animator.start()

        // Stored so the next focus or unfocus call can cancel this set.
        focusAnimator = view to animator
    }

    /**
     * Snaps a button to rest with no animation: scale 1 and an invisible indicator.
     */
    private fun clearFocusAnimation(view: View) {
        view.setScale(1f, 1f)
        findFocusIndicator(view)?.run {
            setScale(1f, 1f)
            alpha = 0f
        }
    }

    private fun startUnfocusEffect(view: View) {
        // Mirrors startFocusEffect: a focus animation is cancelled only on the same button, and
        // any earlier unfocus animation always.
        if (focusAnimator?.first == view) {
            focusAnimator?.second?.cancel()
        }
        unfocusAnimator?.second?.cancel()
        val indicator = findFocusIndicator(view)
        val animator = AnimatorSet()
        val animators = mutableListOf<Animator?>()

        // The button returns to scale 1 while the indicator, if found, shrinks to 0 and fades to
        // transparent.
        animators.add(view.scaleOnStart(1f))
        indicator?.run {
            visible()
            animators.add(scaleEquallyByWidthAnimator(0f))
            animators.add(this.fadeOnStart(0f, 8))
        }
        animator.playTogether(*animators.filterNotNull().toTypedArray())
        animator.start()

        unfocusAnimator = view to animator
    }
}
