/*
 * Drives the streaming-accounts settings screen, which has a Facebook row and a YouTube row, each
 * with a linked or not-linked subtitle, plus an info row about game audio. Tapping a row either
 * starts sign-in or, if the account is already linked, opens an unlink confirmation. Facebook
 * signs in through LoginManager and YouTube through an activity-result launcher. During sign-in
 * and sign-out a non-cancelable progress dialog is shown. It is closed when the view model's
 * LiveData reports a new link state or a Facebook cancel, logout or error, or when the view is
 * destroyed.
 */
package com.daltanor.bianca.m3.settings.streaming

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.facebook.login.LoginManager
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.daltanor.bianca.databinding.M3FragmentStreamingBinding
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.model.enums.FacebookResult
import com.daltanor.bianca.model.pref.CastPref
import com.daltanor.bianca.ui.custom.dismissSafely
import com.daltanor.bianca.ui.landing.StreamingStateViewModel
import com.daltanor.bianca.ui.landing.model.StreamType
import com.daltanor.bianca.ui.streaming.strategy.YouTubeStatus
import com.daltanor.bianca.viewmodel.StreamingViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class M3StreamingFragment : Hilt_M3StreamingFragment(), SettingsStackFragment {
    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so binding must only be read between those two calls or the non-null assertion throws.
     */
    private var _binding: M3FragmentStreamingBinding? = null
    private val binding get() = _binding!!

    /**
     * At most one progress dialog is held at a time. showProgressDialog and showErrorDialog drop
     * any existing one first, and hideProgressDialog nulls the field so a later hide does nothing.
     */
    private var progressDialog: Dialog? = null

    /**
     * Both view models are obtained with viewModels(), so they are scoped to this fragment.
     */
    private val viewModel: StreamingViewModel by viewModels()
    private val streamingStateViewModel: StreamingStateViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = M3FragmentStreamingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the non-cancelable dialog from outliving the view if sign-in never
        // reports back.
        hideProgressDialog()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFacebookRow()
        setupYoutubeRow()
        setupInfoRow()
        updatePillsCorners()
    }

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. Each result is forwarded to the view model tagged
     * with REQUEST_CODE_YT_SIGN_IN.
     */
    private val ytSignInLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            viewModel.onActivityResult(
                REQUEST_CODE_YT_SIGN_IN,
                result.resultCode,
                result.data
            )
        }

    override fun getFragmentTitle(): String {
        return getString(m3SettingsItem?.titleTextResId ?: 0)
    }

    private val m3SettingsItem: M3SettingsItem?
        get() {
            // A missing arguments bundle is replaced by an empty one, so the result is null rather
            // than a crash when no arguments were set.
            return (arguments ?: Bundle()).getParcelable<M3SettingsItem>("EXTRA_M3_SETTINGS_ITEM")
        }

    enum class ProgressType {
        SIGNING_IN,
        SIGNING_OUT
    }

    private fun hideProgressDialog() {
        progressDialog?.dismissSafely()
        progressDialog = null
    }

    /**
     * The login outcome arrives through the view model's callback manager. That is why the
     * facebookResult and isLinkedToFacebook observers close the progress dialog, not this method.
     */
    private fun performFacebookLogin() {
        LoginManager.getInstance()
            .logInWithReadPermissions(
                this,
                viewModel.facebookCallbackManager,
                listOf(
                    "public_profile",
                    "email"
                )
            )
    }

    /**
     * Called only from the requestPublishPermission observer. It is a second login step that asks
     * for publish_video through the same callback manager.
     */
    private fun performFacebookPublishPermissionRequest() {
        LoginManager.getInstance()
            .logInWithPublishPermissions(
                this,
                viewModel.facebookCallbackManager,
                listOf("publish_video")
            )
    }

    private fun printLog(msg: String) {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("AAA [M3StreamingFragment] $msg")
    }

    private fun showProgressDialog(type: ProgressType) {
        if (progressDialog != null) {
            hideProgressDialog()
        }
        val title = when (type) {
            ProgressType.SIGNING_IN -> getStringExt(R.string.signing_in)
            ProgressType.SIGNING_OUT -> getStringExt(R.string.signing_out)
        }
        // The dialog cannot be cancelled and has no buttons, so only hideProgressDialog can close
        // it.
        progressDialog = BaseAlertDialog.newInstance(
            context = requireActivity(),
            title = title,
            message = getStringExt(R.string.please_wait),
            isCancelable = false,
            positiveButtonLabel = null,
            negativeButtonLabel = null
        )
        progressDialog?.show()
    }

    private fun setupFacebookRow() {
        binding.rowFacebook.apply {
            // The subtitle is set from the current login state before any observer fires, so the
            // row is correct even before the first LiveData update.
            setLinkedText(this, viewModel.isFbLoggedIn())
            setupClickableRowWithEndIcon(
                title = getString(R.string.facebook),
                onClickListener = StreamingClickListener(this@M3StreamingFragment, 1)
            )
        }

        viewModel.isLinkedToFacebook.observe(viewLifecycleOwner) { isLinked ->
            isLinked?.also {
                // The progress dialog is hidden here only when the host is M3SettingsActivity.
                // Under any other host it stays open until another path hides it.
                if (requireActivity() is M3SettingsActivity) {
                    hideProgressDialog()
                }
                setLinkedText(binding.rowFacebook, it)

                printLog("Facebook login status changed: $it")
            }
        }

        viewModel.facebookResult.observe(viewLifecycleOwner) { result ->
            result?.also {
                // Only CANCEL, LOGOUT and ERROR end the wait here. Any other result leaves the
                // dialog for the isLinkedToFacebook observer to close.
                when (result) {
                    is FacebookResult.CANCEL, is FacebookResult.LOGOUT -> {
                        hideProgressDialog()
                    }
                    is FacebookResult.ERROR -> {
                        hideProgressDialog()
                        logAndRecordException(result.throwable)
                        // The debug toast appears only when the throwable has a message.
                        result.throwable.message?.let { msg ->
                            debugToast(msg)
                        }
                    }
                    else -> Unit
                }

                printLog("Facebook result changed: $it")
            }
        }

        // Each non-null emission triggers a new publish-permission request.
        viewModel.requestPublishPermission.observe(viewLifecycleOwner) { request ->
            request?.also {
                printLog("Requesting publish permission...")
                performFacebookPublishPermissionRequest()
            }
        }
    }

    private fun setLinkedText(row: M3ItemSettingsActionBinding, isLinked: Boolean) {
        row.tvSubtitle.apply {
            visible()
            if (isLinked) {
                row.tvSubtitle.text = getStringExt(R.string.stream_account_linked)
            } else {
                row.tvSubtitle.text = getStringExt(R.string.stream_account_not_linked)
            }
        }
    }

    private fun setupYoutubeRow() {
        binding.rowYoutube.apply {
            setupClickableRowWithEndIcon(
                title = getString(R.string.youtube),
                onClickListener = StreamingClickListener(this@M3StreamingFragment, 0)
            )

            // The initial subtitle comes from CastPref rather than the view model.
            // onYoutubeRowClick reads the same preference to choose between sign-in and unlink.
            setLinkedText(this, CastPref.isYoutubeLinked)
        }

        viewModel.isLinkedToYoutube.observe(viewLifecycleOwner) { status ->
            status?.also {
                if (requireActivity() is M3SettingsActivity) {
                    hideProgressDialog()
                }

                // Linked sets the subtitle to linked, while NotLinked and Error both set it to not
                // linked.
                if (status is YouTubeStatus.Linked) {
                    printLog("observed isLinkedToYoutube > Linked")
                    setLinkedText(binding.rowYoutube, true)
                } else if (status is YouTubeStatus.NotLinked) {
                    printLog("observed isLinkedToYoutube > NotLinked")
                    setLinkedText(binding.rowYoutube, false)
                } else if (status is YouTubeStatus.Error) {
                    printLog("observed isLinkedToYoutube > Error")
                    setLinkedText(binding.rowYoutube, false)
                    // A cancelled sign-in only marks the row as not linked; every other error code
                    // also shows the error dialog.
                    if (status.errorCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        showErrorDialog(status.errorCode)
                    }
                }
            }
        }
    }

    private fun showErrorDialog(errorCode: Int?) {
        if (progressDialog != null) {
            hideProgressDialog()
        }

        // A null code closes the progress dialog but shows nothing and records nothing.
        if (errorCode != null) {
            val title = getStringExt(R.string.account_error)
            val content = getStringExt(R.string.sign_in_failed)
            val buttonLabel = getStringExt(R.string.ok)
            BaseAlertDialog.newInstance(
                context = requireActivity(),
                title = title,
                message = content,
                isCancelable = true,
                positiveButtonLabel = buttonLabel,
                negativeButtonLabel = null
            ).apply {
                show()
            }

            // The code is turned into its readable name, so 7 becomes NETWORK_ERROR. The name is
            // recorded both in the exception message and as a key-value pair.
            logAndRecordException(
                Throwable("Streaming sign in error: ${CommonStatusCodes.getStatusCodeString(errorCode)}"),
                Pair("Streaming error", CommonStatusCodes.getStatusCodeString(errorCode))
            )
        }
    }

    private fun setupInfoRow() {
        val title = requireContext().getString(R.string.no_game_audio)
        val body = requireContext().getString(R.string.no_game_audio_msg)
        // Title and body are joined into one text, with a newline between them.
        binding.rowInfo.text = "$title\n$body"
    }

    private fun updatePillsCorners() {
        // updateCorners receives both streaming rows as one list, Facebook first, then YouTube.
        streamingPlatformPill.updateCorners()
    }

    private fun showUnlinkDialog(type: StreamType) {
        BaseAlertDialog.newInstance(
            context = requireActivity(),
            title = when (type) {
                StreamType.FACEBOOK -> getStringExt(R.string.facebook)
                StreamType.YOUTUBE -> getStringExt(R.string.youtube)
            },
            message = getStringExt(R.string.confirm_unlink_msg),
            isCancelable = true,
            positiveButtonLabel = getStringExt(R.string.unlink),
            negativeButtonLabel = getStringExt(R.string.cancel),
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onNegativeClick() {
                    // Empty
                }

                override fun onPositiveClick() {
                    // The sign-out dialog opens before logout starts. It closes when a link
                    // observer or a LOGOUT result reports back.
                    showProgressDialog(ProgressType.SIGNING_OUT)

                    when (type) {
                        StreamType.FACEBOOK -> viewModel.fbLogout()
                        StreamType.YOUTUBE -> viewModel.ytLogout(requireActivity())
                    }

                    // Called right after the logout is started, whatever that logout's outcome.
                    streamingStateViewModel.stopStreamingWithUnlink(type)
                }
            }
        ).apply {
            show()
        }
    }

    private val streamingPlatformPill: List<ConstraintLayout>
        get() = listOf(binding.rowFacebook.root, binding.rowYoutube.root)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results that arrive through the older activity-result callback to the view
        // model.
        viewModel.onActivityResult(resultCode, resultCode, data)
    }

    companion object {
        /**
         * Passed to the view model with every result from ytSignInLauncher.
         */
        const val REQUEST_CODE_YT_SIGN_IN: Int = 100

        /**
         * Takes the fragment as a parameter and branches on the current Facebook login state. If
         * logged in, it opens the unlink dialog. Otherwise it shows the sign-in progress dialog
         * before LoginManager starts.
         */
        @JvmStatic
        fun onFacebookRowClick(fragment: M3StreamingFragment, view: View) {
            if (fragment.viewModel.isFbLoggedIn()) {
                fragment.showUnlinkDialog(StreamType.FACEBOOK)
            } else {
                fragment.showProgressDialog(ProgressType.SIGNING_IN)
                fragment.performFacebookLogin()
            }
        }

        @JvmStatic
        fun onYoutubeRowClick(fragment: M3StreamingFragment, view: View) {
            // Works like the Facebook handler but checks CastPref.isYoutubeLinked instead of the
            // view model. The launch passes null for the options argument.
            if (!CastPref.isYoutubeLinked) {
                fragment.showProgressDialog(ProgressType.SIGNING_IN)
                fragment.ytSignInLauncher.launch(fragment.viewModel.ytSignInIntent(), null)
            } else {
                fragment.showUnlinkDialog(StreamType.YOUTUBE)
            }
        }
    }
}
