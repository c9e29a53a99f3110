/*
 * Runs a mandatory firmware update screen that moves through three states: ready, updating and
 * done. In the ready state an update button is focused. Clicking it keeps the screen on, starts
 * the update in the view model, plays a looping animation and disables the back key. Progress
 * observed from the view model updates a percentage label, and reaching exactly 100 ends the loop,
 * plays a one-shot end animation and shows the completion text and bottom bar. A disconnect before
 * 100, while the animation runs, shows a failure dialog that can only finish the activity.
 */
package com.daltanor.bianca.ui.settings.firmware

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.databinding.FragmentMandatoryFirmwareBinding
import com.daltanor.bianca.ui.adapter.ControllerBarAdapter
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class MandatoryFirmwareFragment : Hilt_MandatoryFirmwareFragment(),
    ControllerBarAdapter.Listener {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentMandatoryFirmwareBinding
    private val viewModel: FirmwareUpdateViewModel by viewModels()

    /**
     * Held so both the dialog's positive button and onDestroy can dismiss the same failure dialog.
     */
    private var alertDialog: AppCompatDialog? = null

    companion object {
        @JvmStatic
        fun newInstance() = MandatoryFirmwareFragment()
    }

    //region Properties
    private fun keepScreenOn(enable: Boolean) {
        // The flag is set on the activity window, so it outlives this view unless it is cleared on
        // completion or failure.
        if (enable) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }


    private fun observeThis(viewModel: FirmwareUpdateViewModel) {
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime, and a null
        // progress is ignored.
        viewModel.updateProgress.observe(viewLifecycleOwner) { progress ->
            progress?.let {
                binding.tvProgress.text = getString(R.string.progress_percentage, it)

                // Completion keys on exactly 100, so a value such as 99 only updates the label.
                if (it == 100) {
                    keepScreenOn(false)
                    stopAnimation(binding.lottie)
                    setCompleteUI()
                }
            }
        }

        // Reads the current progress so that a disconnect after reaching 100 is not treated as a
        // failure.
        viewModel.deviceConnected.observe(viewLifecycleOwner) { connected ->
            val progressDone = viewModel.updateProgress.value == 100
            // Only an explicit false counts as disconnected, so a null connection state is
            // ignored.
            if (connected == false && !progressDone) {
                binding.lottie.apply {
                    // The failure dialog is shown only while the animation runs; otherwise the
                    // disconnect has no visible effect.
                    if (isAnimating) {
                        cancelAnimation()
                        showFailDialog()
                        // The qualifier calls the fragment's window-level helper rather than
                        // anything on the animation view receiver.
                        this@MandatoryFirmwareFragment.keepScreenOn(false)
                    }
                }
            }
        }
    }

    private fun setBottomLayout() {
        val controllerBarAdapter = ControllerBarAdapter()
        controllerBarAdapter.setData(
            listOf(
                ControllerBarAdapter.Button(
                    KeyEvent.KEYCODE_BUTTON_B,
                    getDrawableEx(R.drawable.ic_key_b),
                    getString(R.string.back)
                )
            )
        )
        // This fragment is the bar's listener, so presses on the bar's single B button reach
        // onButtonPressed.
        controllerBarAdapter.setListener(this)

        binding.layoutButtonBottom.apply {
            viewTop.visibility = View.GONE
            rvControllerBar.apply {
                // The grid has four columns.
                layoutManager = GridLayoutManager(requireContext(), 4)
                adapter = controllerBarAdapter
                isFocusable = false
                // INVISIBLE keeps the bar's space in the layout, and setCompleteUI makes it
                // visible.
                visibility = View.INVISIBLE
            }
        }
    }

    private fun setCompleteUI() {
        binding.tvFwTitle.text = getString(R.string.firmware_updated)
        binding.tvFwDesc.text = getString(R.string.firmware_updated_desc)
        (activity as FirmwareUpdateActivity).enableBackKey()
        binding.layoutButtonBottom.rvControllerBar.visibility = View.VISIBLE
    }

    private fun setInitialUI() {
        binding.apply {
            tvFwTitle.text = getString(R.string.firmware_update)
            tvFwDesc.text = getString(R.string.firmware_update_desc)

            btnFw.apply {
                text = getString(R.string.update)
                visibility = View.VISIBLE
            }

            tvProgress.text = getString(R.string.initial_progress_hyphen)

            // The steps run in this order: keep the screen on, start the update, start the
            // animation (which also disables back), then switch to the progress texts.
            btnFw.setOnThrottledClickListener {
                this@MandatoryFirmwareFragment.keepScreenOn(true)
                viewModel.startFirmwareUpdate()
                this@MandatoryFirmwareFragment.startAnimation(binding.lottie)
                setProgressUI()

                // Disabling the button blocks a second start even before setProgressUI hides it.
                it.isEnabled = false
                tvProgress.setTextColor(getColorExt(R.color.white))
                tvFwTitle.text = getString(R.string.updating_firmware)
                tvFwDesc.text = getString(R.string.updating_firmware_desc)
            }

            btnFw.isEnabled = true
            // Focus goes to the button so a controller can trigger it directly.
            btnFw.requestFocus()
            (activity as FirmwareUpdateActivity).enableBackKey()
        }
    }

    private fun setProgressUI() {
        binding.tvFwTitle.text = getString(R.string.updating_firmware)
        binding.tvFwDesc.text = getString(R.string.updating_firmware_desc)
        binding.btnFw.visibility = View.GONE
    }

    private fun settlingAnimation(lottieAnimationView: LottieAnimationView) {
        lottieAnimationView.apply {
            // Reset the current animation state before loading the end animation
            cancelAnimation()

            // The end composition loads asynchronously, and playback only starts in the listener
            // once loading finishes. The repeat count of 0 that stopAnimation sets beforehand
            // makes it play once.
            val endDrawable = LottieCompositionFactory.fromRawRes(requireContext(), R.raw.lottie_end)
            endDrawable.addListener { composition ->
                setComposition(composition)
                setRenderMode(RenderMode.SOFTWARE)
                playAnimation()
            }
        }
        binding.btnFw.isEnabled = true
    }

    private fun showFailDialog() {
        // The dialog is not cancelable and has no negative button, so its positive action, which
        // finishes the activity, is the only way out.
        alertDialog = BaseAlertDialog.newInstance(
            context = requireContext(),
            title = getString(R.string.update_failed),
            message = getString(R.string.updating_firmware_desc),
            isCancelable = false,
            negativeButtonLabel = null,
            onAlertDialogClickedListener = object :
                BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onPositiveClick() {
                    alertDialog?.dismiss()
                    activity?.finish()
                }

                override fun onNegativeClick() {
                    // do nothing
                }
            }
        ).also { it.show() }
    }

    private fun startAnimation(lottieAnimationView: LottieAnimationView) {
        // The start composition also loads asynchronously, and it loops indefinitely once it
        // begins playing.
        val drawable = LottieCompositionFactory.fromRawRes(requireContext(), R.raw.lottie_start)
        drawable.addListener { composition ->
            lottieAnimationView.setComposition(composition)
            lottieAnimationView.repeatCount = ValueAnimator.INFINITE
            lottieAnimationView.setRenderMode(RenderMode.SOFTWARE)
            lottieAnimationView.playAnimation()
        }

        (activity as FirmwareUpdateActivity).disableBackKey()
    }

    private fun stopAnimation(lottieAnimationView: LottieAnimationView) {
        // While looping, setting repeatCount to 0 lets the current cycle finish, and its end event
        // then chains into the end animation. If nothing is playing, the code goes straight to
        // settling.
        if (lottieAnimationView.isAnimating) {
            lottieAnimationView.repeatCount = 0
            lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Timber.i("[stopDfuAnimation] onAnimationStart")
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Removing the listeners first keeps the end animation's own end event from
                    // calling settlingAnimation again.
                    lottieAnimationView.removeAllAnimatorListeners()
                    settlingAnimation(lottieAnimationView)
                }

                override fun onAnimationCancel(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing
                }
            })
        } else {
            lottieAnimationView.repeatCount = 0

            settlingAnimation(lottieAnimationView)
        }
    }
    //endregion

    override fun onDestroy() {
        // Dismissing here keeps the failure dialog from outliving the fragment.
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroy()
        // Resets the stored progress in the view model when the fragment is destroyed.
        viewModel.resetUpdateProgress()
    }

    //region Override methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMandatoryFirmwareBinding.inflate(inflater, container, false)
            .also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The UI is built first, then the connection check is requested, then the observers are
        // attached. On attaching, the observers receive each LiveData's current value.
        setInitialUI()
        setBottomLayout()
        viewModel.checkDeviceConnection()
        observeThis(viewModel)
    }

    override fun onButtonPressed(buttonId: Int) {
        // Presses from the bottom bar, including B, are only logged here.
        Timber.d("Not yet implemented")
    }
    //endregion
}
