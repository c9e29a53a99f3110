/*
 * Shows a list of screenshot URLs in a full-screen pager, sends every touch, page change and
 * controller input to GameScreenShotViewModel as a ScreenshotAction, and draws the ScreenshotState
 * values the view model emits. onCreate inflates the layout, starts collecting the state flow,
 * registers the page callback and click listeners, and only then reads the intent and sends
 * InitUi. The states do different work: UpdateUi builds the adapter, MoveEvent moves the pager and
 * posts an EventBus event, UpdateCoverViews fades the overlay controls, and Finish returns the
 * chosen URL to the caller.
 */
package com.daltanor.bianca.ui.screenshot

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.bianca.common.extension.fadeToAnimator
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.hideSystemUI
import com.daltanor.bianca.databinding.ActivityGameScreenshotsBinding
import com.daltanor.bianca.model.enums.ControllerInput
import com.daltanor.bianca.ui.detail.model.EventMoveToPreview
import com.daltanor.bianca.ui.screenshot.behavior.ScreenshotAction
import com.daltanor.bianca.ui.screenshot.behavior.ScreenshotState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

@AndroidEntryPoint
class GameScreenshotActivity : Hilt_GameScreenshotActivity() {
    private val viewModel: GameScreenShotViewModel by viewModels()

    private lateinit var binding: ActivityGameScreenshotsBinding

    /**
     * Lazy because binding is only assigned in onCreate, and the list is first read when an
     * UpdateCoverViews state arrives; these four views fade in and out together as one overlay.
     */
    private val allCoverViews by lazy {
        listOf(
            binding.backButton,
            binding.leftButton,
            binding.rightButton,
            binding.toolbarBackground,
        )
    }

    private fun handle(state: ScreenshotState) {
        when (state) {
            is ScreenshotState.Finish -> Intent().putExtra("url", state.url).let {
                setResult(RESULT_OK, it)
                finish()
            }
            is ScreenshotState.MoveEvent -> {
                // Moving to a different page fires onPageSelected, which sends MoveTo again;
                // ViewPager2 does not fire it when pos already equals the current item and the
                // pager is idle.
                binding.screenshots.setCurrentItem(state.pos)
                EventBus.getDefault().post(EventMoveToPreview(state.url))
            }
            is ScreenshotState.UpdateUi -> {
                binding.screenshots.apply {
                    // A new adapter is built for each UpdateUi, and a tap on any screenshot sends
                    // UpdateCoversAction.
                    val adapter = ScreenShotAdapter(state.urls).apply {
                        setOnClickListener {
                            sendAction(ScreenshotAction.UpdateCoversAction())
                        }
                    }
                    this.adapter = adapter
                    // Passing false jumps straight to the start page with no scroll animation.
                    setCurrentItem(state.initPos, false)
                }
            }
            is ScreenshotState.UpdateCoverViews -> {
                // The back button's visibility stands for the whole overlay: if it shows, all four
                // views fade to alpha 0 and end GONE, otherwise all four fade in.
                if (binding.backButton.isVisible) {
                    allCoverViews.forEach {
                        it.fadeToAnimator(0f, View.GONE).start()
                    }
                } else {
                    allCoverViews.forEach {
                        // Alpha is set to 0 before making the view visible, so the fade to 1
                        // starts from transparent and does not flash at full opacity.
                        it.alpha = 0f
                        it.visible()
                        it.fadeToAnimator(1f, View.VISIBLE).start()
                    }
                }
            }
        }
    }

    private fun observeThis(model: GameScreenShotViewModel) {
        lifecycleScope.launch {
            // Collection runs until lifecycleScope is cancelled when the activity is destroyed,
            // and handle runs on the main thread.
            model.stateFlow.collect { handle(it) }
        }
    }

    private fun readExtrasAndInitUI() {
        // Falls back to page 0 when the extra is absent.
        val initPos = intent.getIntExtra(EXTRA_GAME_FEATURED_IMAGE_INIT_POSITION, 0)
        val urls = intent.getStringArrayExtra(EXTRA_GAME_FEATURED_IMAGES)

        // With no URLs the activity finishes without setting a result, so the caller receives
        // RESULT_CANCELED and the contract yields null.
        if (urls.isNullOrEmpty()) {
            finish()
        } else {
            sendAction(ScreenshotAction.InitUi(initPos, urls.toList()))
        }
    }

    private fun sendAction(action: ScreenshotAction) {
        viewModel.sendAction(action)
    }

    private fun setupClick() {
        // The back button sends the same input as controller B, so touch and gamepad go through
        // one path in the view model.
        binding.backButton.setOnClickListener {
            sendAction(ScreenshotAction.ControllerAction(ControllerInput.B))
        }
        binding.leftButton.setOnClickListener {
            sendAction(ScreenshotAction.ControllerAction(ControllerInput.LEFT))
        }
        binding.rightButton.setOnClickListener {
            sendAction(ScreenshotAction.ControllerAction(ControllerInput.RIGHT))
        }
    }

    private fun setupViewPager() {
        binding.screenshots.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Fires for swipes and for programmatic setCurrentItem calls.
                    sendAction(ScreenshotAction.MoveTo(position))
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These views are made non-focusable so they do not take focus.
        binding = ActivityGameScreenshotsBinding.inflate(layoutInflater).apply {
            screenshots.focusable = View.NOT_FOCUSABLE
            screenshotsContent.focusable = View.NOT_FOCUSABLE
            leftButton.focusable = View.NOT_FOCUSABLE
            rightButton.focusable = View.NOT_FOCUSABLE
        }
        setContentView(binding.root)
        hideSystemUI(binding.root)
        setInputTag(TAG)
        observeThis(viewModel)
        setupViewPager()
        setupClick()
        readExtrasAndInitUI()
    }

    override fun onInput(input: ControllerInput) {
        Timber.d("input : %s", input)
        // Every controller input is forwarded unfiltered; the view model decides what each one
        // does.
        sendAction(ScreenshotAction.ControllerAction(input))
    }

    override fun onResume() {
        super.onResume()
        // Hides the system bars again on each resume, since they can come back while the activity
        // is away.
        hideSystemUI(binding.root)
    }

    companion object {
        private const val TAG = "CategoryScreenshotActivity"
        /**
         * These keys are shared with GameScreenshotActivityContract.createIntent.
         */
        const val EXTRA_GAME_FEATURED_IMAGES = "game_featured_images"
        const val EXTRA_GAME_FEATURED_IMAGE_INIT_POSITION = "game_featured_images_init_position"
    }
}
