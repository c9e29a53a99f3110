/*
 * Shows the Razer ID account state inside the settings stack and lets the user sign in, sign out
 * or open the profile. updateViews reads the status off the main thread while a loading indicator
 * tagged "updateBtn" is shown. It then rewires the shared button and rows for either the logged-in
 * or the logged-out layout. Logging out goes through logout, which always ends by calling
 * updateViews, so the screen is redrawn from the manager's status rather than edited in place.
 * Sign-in and profile viewing open separate activities.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.pillBackground
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.common.ui.helpers.invokeWithLoading
import com.daltanor.bianca.databinding.M3FragmentRazerIdOptionsBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.ui.razerid.M3RazerViewProfileActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class M3RazerIdOptionsFragment : Hilt_M3RazerIdOptionsFragment(), LoadingLayoutHelper, SettingsStackFragment {
    private lateinit var binding: M3FragmentRazerIdOptionsBinding
    override val loadingViewTags = mutableSetOf<String>()
    override var loadingLayoutAnimator: Animator? = null
    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher
    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope
    @Inject
    lateinit var razerIdManager: IRazerIdManager

    /**
     * The title resource comes from the M3SettingsItem passed in the fragment arguments.
     */
    override fun getFragmentTitle(): String =
        getString(m3SettingsItem?.titleTextResId ?: 0)

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer

    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = M3FragmentRazerIdOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reading the status on every resume picks up a login or logout finished in another
        // activity, such as the sign-in screen.
        lifecycleScope.launch {
            updateViews()
        }
    }

    /**
     * Fetches the Razer ID status, toggling the "updateBtn" loading state meanwhile,
     * and updates the views for the logged-in or logged-out state.
     */
    private suspend fun updateViews() {
        val status = invokeWithLoading(
            { show -> if (show) showLoading("updateBtn") else hideLoading("updateBtn") },
            500,
        ) {
            // getOrNull turns a failed status lookup into null, which falls to the else branch, so
            // an error shows the logged-out layout.
            withContext(Dispatchers.IO) { razerIdManager.getStatus().getOrNull() }
        }

        when (status) {
            is RazerIdStatus.LoggedIn -> {
                val userDisplayName = status.accountData.displayRazerId
                val avatarUrl = status.accountData.avatarUrl
                // avatarUri stays null when there is no URL or when toUriOrNull cannot parse it.
                val avatarUri: Uri? = avatarUrl?.toUriOrNull()
                // One button serves as logout here and as login in the else branch, so its text,
                // color and listener are reset in both branches to avoid keeping the other state's
                // behavior.
                binding.btnRazerId.text = getString(R.string.cux_dialog_logout_label_logout)
                binding.btnRazerId.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.m3_error_text_button_foreground_color_selector)
                )
                binding.btnRazerId.setOnClickListener {
                    // Because this runs on lifecycleScope, the logout coroutine is cancelled if
                    // the fragment's lifecycle ends first.
                    lifecycleScope.launch {
                        logout()
                    }
                }
                binding.preferenceViewProfile.setupClickableRowWithEndIcon(
                    title = getString(R.string.razer_id_view_profile),
                ) {
                    launchEditAccountIntent()
                }
                binding.preferenceViewProfile.tvTitle.textSize = 18f
                binding.rowRazerId.setLoginUserStatus(
                    userDisplayName,
                    avatarUri,
                )
                // The info row and pill belong to the logged-out layout only; the else branch
                // makes them visible again.
                binding.rowInfo.gone()
                binding.pillBackground()?.gone()
            }

            else -> {
                binding.rowInfo.visible()
                binding.pillBackground()?.visible()
                binding.btnRazerId.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.m3_text_button_foreground_color_selector_copied)
                )
                binding.btnRazerId.text = getString(R.string.login)
                // The profile row is configured only in the logged-in branch, so it has to be
                // hidden here to drop a stale row after logout.
                binding.preferenceViewProfile.root.gone()
                binding.btnRazerId.setOnClickListener {
                    // activity is null once the fragment is detached, in which case the click does
                    // nothing.
                    activity?.let(::startRazerIdSignIn)
                }
                binding.rowRazerId.setDefaultStatus()
            }
        }
    }

    private suspend fun logout() {
        // The finally block hides the "logout" indicator and redraws even when the manager's
        // logout throws; the exception still propagates once updateViews returns.
        try {
            showLoading("logout")
            withContext(Dispatchers.IO) {
                razerIdManager.logout(true)
            }
        } finally {
            hideLoading("logout")
            updateViews()
        }
    }

    private fun launchEditAccountIntent() {
        lifecycleScope.launch {
            M3RazerViewProfileActivity.start(requireActivity())
        }
    }

    /**
     * The manager may return no pair, in which case nothing starts. A non-null request code sends
     * the intent through startActivityForResult so the result returns to the activity; otherwise
     * it is a plain start.
     */
    private fun showAccountDetail(activity: Activity) {
        razerIdManager.createAccountProfileIntent(
            activity,
            false,
        )?.let { (intent, reqCode) ->
            if (reqCode != null) {
                activity.startActivityForResult(intent, reqCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    private fun startRazerIdSignIn(activity: Activity) {
        Timber.v("reinitRazerIdOptions: Sign-In clicked")
        razerIdManager.createAuthIntent(
            activity,
            Intent(activity, M3SettingsActivity::class.java)
        ).let { intent ->
            activity.startActivity(intent)
        }
    }

    /**
     * Missing arguments are replaced by an empty Bundle, so this yields null instead of failing
     * when no item was passed.
     */
    private val m3SettingsItem
        get() = (arguments ?: Bundle()).getParcelable<M3SettingsItem>(
            "EXTRA_M3_SETTINGS_ITEM"
        )
}
