/*
 * Runs a mandatory firmware update screen through ready, updating, success and failed states. Once
 * the view exists it sets the labels and the Update button, builds a hidden bottom bar, asks the
 * view model to check the device connection and observes both update progress and connection.
 * Pressing Update switches to the updating state, which keeps the screen on, loops an animation
 * and disables back, before the view model starts the update. Progress of 100 leads to success and
 * an end animation. A disconnect during the looping animation shows a non-cancelable failure
 * dialog whose OK finishes the activity. The back-key helpers cast the host to
 * M3FirmwareUpdateActivity, so the fragment must be hosted there.
 */
package com.daltanor.bianca.m3.settings.firmware

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.animation.Animator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.databinding.M3FragmentMandatoryFirmwareBinding
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.ui.adapter.ControllerBarAdapter
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class M3MandatoryFirmwareFragment : Hilt_M3MandatoryFirmwareFragment(),
    ControllerBarAdapter.Listener {

    private val viewModel: FirmwareUpdateViewModel by viewModels()

    private var _binding: M3FragmentMandatoryFirmwareBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * Held so onDestroy can dismiss a dialog that is still showing when the fragment goes away.
     */
    private var failDialog: AlertDialog? = null

    companion object {
        @JvmStatic
        fun newInstance() = M3MandatoryFirmwareFragment()

        /**
         * Takes the fragment explicitly and stores the dialog in failDialog before showing it.
         * With setCancelable(false), OK is the only way out, and it finishes the host activity.
         */
        private fun showFailDialog(fragment: M3MandatoryFirmwareFragment) {
            val builder = MaterialAlertDialogBuilder(
                fragment.requireActivity(),
                ThemeManager.getDialogThemeResId()
            )
            builder.setTitle(R.string.update_failed)
                .setMessage(R.string.updating_firmware_desc)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // Quit this activity
                    fragment.activity?.finish()
                }
                .setCancelable(false)
                .create()
                .also { fragment.failDialog = it }
                .show()
        }

        /**
         * Puts the screen in its ready state and moves focus to the Update button, so key input
         * reaches that button first.
         */
        private fun setInitialUI(fragment: M3MandatoryFirmwareFragment) {
            fragment.binding.tvFwTitle.text = fragment.getString(R.string.firmware_update)
            fragment.binding.tvFwDesc.text = fragment.getString(R.string.firmware_update_desc2)
            fragment.binding.tvProgress.text = fragment.getString(R.string.initial_progress_hyphen)
            fragment.binding.btnFw.text = fragment.getString(R.string.update)
            fragment.binding.btnFw.visibility = View.VISIBLE
            fragment.binding.btnFw.isEnabled = true
            fragment.binding.btnFw.setOnThrottledClickListener {
                fragment.startFirmwareUpdate()
            }
            fragment.binding.btnFw.requestFocus()

            // Back key stays usable until the update starts
            fragment.enableBackKey()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with the activity as context, so the layout resolves its theme
        // attributes against the activity.
        _binding = M3FragmentMandatoryFirmwareBinding.inflate(
            inflater.cloneInContext(requireActivity()),
            container,
            false
        )
        return binding.root
    }

    /**
     * Dismisses and drops the failure dialog first, then resets the view model's stored progress
     * as the fragment is destroyed.
     */
    override fun onDestroy() {
        failDialog?.dismiss()
        failDialog = null
        super.onDestroy()
        viewModel.resetUpdateProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stateReady()
    }

    private fun disableBackKey() {
        (activity as M3FirmwareUpdateActivity).disableBackKey()
    }

    private fun enableBackKey() {
        (activity as M3FirmwareUpdateActivity).enableBackKey()
    }

    /**
     * Called with true when updating starts and with false on success or failure, so the display
     * cannot sleep mid-update.
     */
    private fun keepScreenOn(bool: Boolean) {
        if (bool)
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Null progress is ignored, so a cleared value triggers no UI change.
     */
    private val updateProgressObserver: Observer<Int?> = Observer { progress ->
        if (progress != null) {
            onProgressUpdate(progress)
        }
    }

    /**
     * A disconnect counts as a failure only if progress is not 100 and the looping animation is
     * running. A disconnect in the ready state is ignored because nothing is animating. One
     * arriving just after progress hits 100 is also ignored, even if the final loop is still
     * playing.
     */
    private val deviceConnectionObserver: Observer<Boolean> = Observer { connected ->
        if (!connected) {
            val progress = viewModel.updateProgress.value
            // Losing the device before the update completed means it failed
            if (progress != 100 && binding.lottie.isAnimating) {
                stateFailed()
            }
        }
    }

    /**
     * Removing each observer before adding it keeps it registered once if this runs again. Binding
     * to viewLifecycleOwner stops delivery when the view is destroyed.
     */
    private fun observeThis(firmwareViewModel: FirmwareUpdateViewModel) {
        firmwareViewModel.updateProgress.also {
            it.removeObserver(updateProgressObserver)
            it.observe(viewLifecycleOwner, updateProgressObserver)
        }
        firmwareViewModel.deviceConnected.also {
            it.removeObserver(deviceConnectionObserver)
            it.observe(viewLifecycleOwner, deviceConnectionObserver)
        }
    }

    /**
     * A progress of 42 shows the formatted percentage, and a progress of 100 also moves the screen
     * to the success state.
     */
    private fun onProgressUpdate(progress: Int) {
        binding.tvProgress.text =
            getString(R.string.progress_percentage, progress)
        if (progress == 100) {
            stateSuccess()
        }
    }

    /**
     * Builds a bottom bar with one Back button mapped to KEYCODE_BUTTON_B in a 4-column grid. It
     * stays invisible but keeps its space until stateSuccess shows it, and it is not focusable.
     */
    private fun setBottomLayout() {
        val adapter = ControllerBarAdapter().apply {
            setData(
                listOf(
                    ControllerBarAdapter.Button(
                        KeyEvent.KEYCODE_BUTTON_B,
                        getDrawableEx(R.drawable.ic_key_b),
                        getString(R.string.back)
                    )
                )
            )
            setListener(this@M3MandatoryFirmwareFragment)
        }

        binding.layoutButtonBottom.apply {
            viewTop.isVisible = false
            rvControllerBar.layoutManager =
                GridLayoutManager(
                    requireContext(),
                    4
                )
            rvControllerBar.adapter = adapter
            rvControllerBar.isFocusable = false
            rvControllerBar.isInvisible = true
        }
    }

    override fun onButtonPressed(buttonId: Int) {
        Timber.d("Not yet implemented")
    }

    private fun setStrokeColor(
        lottieAnimationView: LottieAnimationView,
        color: Int
    ) {
        // The "**" key path matches every element, so the stroke color applies to all shapes in
        // the composition.
        val keyPath = KeyPath("**")
        lottieAnimationView.addValueCallback(
            keyPath,
            LottieProperty.STROKE_COLOR,
            SimpleLottieValueCallback<Int> { color }
        )
    }

    /**
     * The UI switches to updating before the view model is asked to start, so the animation and
     * back-key lock are already set when progress arrives.
     */
    private fun startFirmwareUpdate() {
        stateUpdating()
        viewModel.startFirmwareUpdate()
    }

    /**
     * Cancels the looping animation outright instead of letting it settle, then hides the Update
     * button, shows the dialog and lets the screen sleep again.
     */
    private fun stateFailed() {
        binding.btnFw.visibility = View.GONE

        val lottie = binding.lottie
        lottie.cancelAnimation()

        showFailDialog(this)
        keepScreenOn(false)
    }

    /**
     * Initial state after launching activity:
     * - Initialize UI labels, buttons
     * - Start listening for device connection
     * - Observe update progress
     */
    private fun stateReady() {
        // The UI and bottom bar are set up before observing, because the observers touch binding
        // views.
        setInitialUI(this)
        setBottomLayout()
        viewModel.checkDeviceConnection()
        observeThis(viewModel)
    }

    /**
     * Success state:
     * - UI changes for successful update
     * - Enable back key
     */
    private fun stateSuccess() {
        keepScreenOn(false)

        val lottie = binding.lottie
        stopAnimation(lottie)

        binding.tvFwTitle.text = getString(R.string.firmware_updated)
        binding.tvFwDesc.text = getString(R.string.firmware_updated_desc)

        enableBackKey()

        binding.layoutButtonBottom.rvControllerBar.isVisible = true
        binding.btnFw.isVisible = false
    }

    /**
     * Updating state:
     * - Disable back key
     * - Start firmware update animation
     * - Hide some UI elements
     */
    private fun stateUpdating() {
        keepScreenOn(true)

        val lottie = binding.lottie
        startAnimation(lottie)

        binding.tvFwTitle.text = getString(R.string.updating_firmware)
        binding.tvFwDesc.text = getString(R.string.updating_firmware_desc)

        binding.tvProgress.isEnabled = true
        binding.btnFw.visibility = View.GONE
    }

    /**
     * If a loop is playing, setting repeatCount to 0 lets the current cycle finish. Its end
     * callback then removes all listeners and plays the settling animation. If nothing is playing,
     * the settling animation starts at once.
     */
    private fun stopAnimation(lottie: LottieAnimationView) {
        when (lottie.isAnimating) {
            true -> {
                lottie.repeatCount = 0
                lottie.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Logs only; playback has already started when this listener is attached.
                        Timber.i("[stopDfuAnimation] onAnimationStart")
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        lottie.removeAllAnimatorListeners()
                        settlingAnimation(lottie)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }

            else -> {
                lottie.repeatCount = 0
                settlingAnimation(lottie)
            }
        }
    }

    /**
     * The running animation is cancelled right away. The end composition is loaded asynchronously,
     * then played in software rendering with the colorOutline stroke; the given number is
     * MaterialColors' fallback if that attribute is missing. The repeatCount of 0 set by
     * stopAnimation is kept, so it plays once.
     */
    private fun settlingAnimation(lottie: LottieAnimationView) {
        lottie.cancelAnimation()

        LottieCompositionFactory.fromRawRes(requireContext(), R.raw.lottie_end).addListener { composition ->
            lottie.setComposition(composition)
            lottie.renderMode = RenderMode.SOFTWARE
            lottie.playAnimation()
            setStrokeColor(
                lottie,
                com.google.android.material.color.MaterialColors.getColor(requireContext(), R.attr.colorOutline, -65536)
            )
        }

        // Runs immediately, before the end composition has loaded; stateSuccess has already hidden
        // this button.
        binding.btnFw.isEnabled = true
    }

    private fun startAnimation(lottie: LottieAnimationView) {
        // The start composition loads asynchronously. Playback and the colorOnSurface stroke begin
        // only when loading completes, while disableBackKey below runs at once.
        LottieCompositionFactory.fromRawRes(requireContext(), R.raw.lottie_start).addListener { composition ->
            lottie.setComposition(composition)
            // Loop until the update finishes
            lottie.repeatCount = -1
            lottie.renderMode = RenderMode.SOFTWARE
            setStrokeColor(
                lottie,
                com.google.android.material.color.MaterialColors.getColor(requireContext(), R.attr.colorOnSurface, -65536)
            )
            lottie.playAnimation()
        }

        disableBackKey()
    }
}
