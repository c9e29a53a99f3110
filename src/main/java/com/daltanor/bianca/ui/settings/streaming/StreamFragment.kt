/*
 * Runs the settings screen where the user links or unlinks Facebook and YouTube streaming
 * accounts. A click on an unlinked card shows a progress dialog and starts a login through the
 * streaming view model. A click on a linked card asks for confirmation, then logs out and stops
 * streaming for that platform. Observers on the view model's linked-state LiveData dismiss the
 * progress dialog, toggle each card's "linked" label and report YouTube sign-in errors. Sign-in
 * and sign-out share one progress-dialog field, which is replaced or cleared through
 * hideProgressDialog.
 */
package com.daltanor.bianca.ui.settings.streaming

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.dialog.BaseDialogBuilder
import com.daltanor.bianca.common.ui.dialog.BaseSuccessDialog
import com.daltanor.bianca.common.ui.dialog.ErrorDialogBuilder
import com.daltanor.bianca.common.ui.dialog.SuccessDialogBuilder
import com.daltanor.bianca.databinding.FragmentStreamingBinding
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.ui.landing.StreamingStateViewModel
import com.daltanor.bianca.ui.landing.model.StreamType
import com.daltanor.bianca.ui.settings.SettingsActivity
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import com.daltanor.bianca.ui.settings.extension.disableUpKey
import com.daltanor.bianca.ui.streaming.strategy.YouTubeStatus
import com.daltanor.bianca.viewmodel.StreamingViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import dagger.hilt.android.AndroidEntryPoint

/**
 * Both view models are scoped to this fragment through viewModels(), so they live as long as the
 * fragment rather than the activity.
 */
@AndroidEntryPoint
class StreamFragment : Hilt_StreamFragment() {
    private val viewModel: StreamingViewModel by viewModels()
    private val streamingStateViewModel: StreamingStateViewModel by viewModels()
    /**
     * Assigned in onCreateView, which runs before onViewCreated uses it through the setup methods.
     */
    private lateinit var binding: FragmentStreamingBinding
    /**
     * Null whenever no progress dialog is held; the two progress methods set it and
     * hideProgressDialog clears it.
     */
    private var signInProgressDialog: BaseSuccessDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on unfiltered, and the view model is left to match the request
        // code.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentStreamingBinding.bind(inflater.inflate(R.layout.fragment_streaming, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFacebookButtons()
        setupYoutubeButtons()
        // Observers are attached after the buttons have drawn the initial linked state, so a later
        // LiveData value overrides that first state.
        setupObserver()
        binding.fbButton.root.disableUpKey(true)
        binding.youtubeButton.root.disableDownKey(true)
    }

    private fun setupObserver() {
        viewModel.isLinkedToFacebook.observe(viewLifecycleOwner) { isLinked ->
            if(isLinked != null){
                // The progress dialog is only dismissed when the parent is a SettingsActivity;
                // under any other parent it stays up.
                if(requireActivity() is SettingsActivity) {
                    hideProgressDialog()
                }
                binding.fbButton.fbAccountLinked.visibleIf(isLinked)

            }
        }

        viewModel.isLinkedToYoutube.observe(viewLifecycleOwner) { isLinked ->
            if(isLinked != null){
                if(requireActivity() is SettingsActivity) {
                    hideProgressDialog()
                }
                when (isLinked) {
                    is YouTubeStatus.Linked -> binding.youtubeButton.ytAccountLinkedTextView.visibleIf(
                        true
                    )
                    is YouTubeStatus.NotLinked -> binding.youtubeButton.ytAccountLinkedTextView.visibleIf(
                        false
                    )
                    is YouTubeStatus.Error -> {
                        binding.youtubeButton.ytAccountLinkedTextView.visibleIf(false)
                        // The label is hidden before the code check, so even the silent cancelled case
                        // leaves it hidden.
                        when(isLinked.errorCode){
                            // A cancelled sign-in shows no error dialog
                            GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                                return@observe
                            }
                            else -> showErrorDialog(isLinked.errorCode)
                        }

                    }
                }
            }
        }
    }

    private fun setupFacebookButtons() {
        // The initial label comes from the view model here, but each click asks again, so a link
        // or unlink made since setup changes what the next click does.
        val isFbAccountAttached = viewModel.isFbLoggedIn()
        binding.fbButton.fbAccountLinked.visibleIf(isFbAccountAttached)
        binding.fbButton.cvFb.setOnClickListener {
            if (!viewModel.isFbLoggedIn()) {
                showSignInProgressDialog()
                viewModel.fbLogin()
            } else {
                showUnlinkDialog(StreamType.FACEBOOK)
            }
        }
    }

    private fun setupYoutubeButtons() {
        // YouTube state comes from the CastPref preference rather than the view model, both for
        // the initial label and on each click.
        val isYtAccountLinked = CastPref.isYoutubeLinked
        binding.youtubeButton.ytAccountLinkedTextView.visibleIf(isYtAccountLinked)
        binding.youtubeButton.cvYt.setOnClickListener {
            if (!CastPref.isYoutubeLinked) {
                // YouTube login needs the SettingsActivity instance itself, and any other parent
                // makes the click throw before a dialog is built.
                when (val activity = requireActivity()) {
                    is SettingsActivity -> {
                        showSignInProgressDialog()
                        viewModel.ytLogin(activity)
                    }
                    else -> throw RuntimeException("StreamFragment must have SettingsActivity as the parent activity")
                }

            } else {
                showUnlinkDialog(StreamType.YOUTUBE)
            }
        }
    }

    private fun showSignInProgressDialog() {
        // Any held dialog is dismissed first, so replacing the field never drops the reference to
        // one that is still on screen.
        if (signInProgressDialog != null) {
            hideProgressDialog()
        }
        signInProgressDialog =
            SuccessDialogBuilder(requireActivity())
                .setFullScreen(true)
                .setTitle(R.string.signing_in)
                .setMessage(R.string.please_wait)
                .build()

    }

    private fun showSignOutProgressDialog() {
        if (signInProgressDialog != null) {
            hideProgressDialog()
        }
        signInProgressDialog =
            SuccessDialogBuilder(requireActivity())
                .setFullScreen(true)
                .setTitle(R.string.signing_out)
                .setMessage(R.string.please_wait)
                .build()
    }

    private fun showErrorDialog(errorCode: Int?) {
        if (signInProgressDialog != null) {
            hideProgressDialog()
        }
        // With a null code nothing is built or logged, though any progress dialog has already been
        // dismissed. For example, an errorCode of 7 builds the error dialog and records a
        // Throwable reading "Streaming sign in error: 7" with the pair "Streaming error" to "7".
        errorCode?.let {
            ErrorDialogBuilder(requireActivity())
                .setFullScreen(true)
                .setTitle(R.string.account_error)
                .setMessage(R.string.sign_in_failed)
                .setFirstButtonText(R.string.ok)
                .build()
            logAndRecordException(
                Throwable("Streaming sign in error: $errorCode"),
                "Streaming error" to errorCode.toString()
            )
        }
    }

    private fun showUnlinkDialog(type: StreamType) {
        // The title is picked from the stream type, and only the right-hand unlink button carries
        // an action, so cancel just closes the dialog.
        val builder = BaseDialogBuilder(requireActivity())
        builder
            .setTitle(
                when (type) {
                    StreamType.FACEBOOK -> R.string.facebook
                    StreamType.YOUTUBE -> R.string.youtube
                }
            )
            .setMessage(R.string.confirm_unlink_msg)
            .setFullScreen(true)
            .setLeftButtonText(R.string.cancel)
            .setRightButtonText(R.string.unlink)
            .setRightButtonAction {
                // The sign-out dialog replaces any held progress dialog. It is dismissed once an
                // observer receives a non-null linked value while the parent is a
                // SettingsActivity.
                showSignOutProgressDialog()
                when (type) {
                    StreamType.FACEBOOK -> {
                        viewModel.fbLogout()
                    }
                    StreamType.YOUTUBE -> {
                        viewModel.ytLogout(requireActivity())
                    }
                }
                // Streaming is told to stop for this type right after the logout call returns,
                // without waiting for a new linked state.
                streamingStateViewModel.stopStreamingWithUnlink(type)
            }
            .build()
    }

    private fun hideProgressDialog() {
        // run executes only when a dialog is held, and the field is nulled after dismissing so
        // later calls from the show methods or observers find nothing to dismiss.
        signInProgressDialog?.run {
            signInProgressDialog?.dismiss()
            signInProgressDialog = null
        }
    }
}
