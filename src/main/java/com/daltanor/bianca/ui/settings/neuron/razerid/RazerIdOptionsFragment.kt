/*
 * Shows a single account button that switches between sign-in and sign-out, based on the status
 * reported by the injected manager. Every resume launches updateViews on lifecycleScope.
 * updateViews reads the status off the main thread behind a delayed loading indicator, then
 * rewires the button, the note text, the user row and the avatar. Logout runs the same way and
 * refreshes the views afterwards. Because binding is lateinit, onCreateView must run before any
 * refresh or before the loading container is read.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.toUriOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.common.ui.helpers.invokeWithLoading
import com.daltanor.bianca.databinding.FragmentRazerIdOptionsBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.ui.settings.SettingsActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class RazerIdOptionsFragment(

) : Hilt_RazerIdOptionsFragment(), LoadingLayoutHelper {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException, and loadingLayoutContainer reads it.
     */
    private lateinit var binding: FragmentRazerIdOptionsBinding

    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.loadingLayoutContainer
    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope
    override var loadingLayoutAnimator: Animator? = null
    /**
     * This fragment passes the tags "logout" and "updateBtn" to showLoading and hideLoading.
     */
    override val loadingViewTags = mutableSetOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment's own view is returned and attached by the
        // fragment machinery.
        binding = FragmentRazerIdOptionsBinding.bind(
            inflater.inflate(
                R.layout.fragment_razer_id_options,
                container,
                false
            )
        )
        return binding.root
    }


    override fun onResume() {
        super.onResume()

        // Refreshing on every resume lets the screen reflect the status after returning from the
        // sign-in or profile screen.
        lifecycleScope.launch {
            updateViews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun showAccountDetail(activity: Activity) {
        // A null result means there is nothing to open, so the click does nothing.
        val intentData = razerIdManager.createAccountProfileIntent(activity, false)
        if (intentData != null) {
            val (intent, requestCode) = intentData
            // The result is delivered to the host activity, not to this fragment, because the call
            // goes through activity.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    private fun startRazerIdSignIn(activity: Activity) {
        Timber.v("reinitRazerIdOptions: Sign-In clicked")
        // The manager receives an intent for SettingsActivity together with the activity when
        // building the intent to start.
        activity.startActivity(
            razerIdManager.createAuthIntent(
                activity,
                Intent(activity, SettingsActivity::class.java)
            )
        )
    }

    private suspend fun logout() {
        try {
            showLoading("logout")
            // The Default dispatcher keeps the logout call off the main thread while the loading
            // view is shown.
            withContext(Dispatchers.Default) {
                razerIdManager.logout(true)
            }
        } finally {
            hideLoading("logout")
            updateViews()
        }
    }

    private suspend fun updateViews() {
        val btn = binding.btnRazerId

        // The helper passes true or false to the showLoading lambda, and both map to the
        // "updateBtn" tag. The 500 ms value is given as its delay before showing loading.
        val status = invokeWithLoading(
            showLoading = {
                if (it)
                    showLoading("updateBtn")
                else
                    hideLoading("updateBtn")
            },
            delayMsBeforeShowLoading = 500L
        ) {
            withContext(Dispatchers.Default) {
                // getOrNull turns a failed status query into null, and null falls through to the
                // signed-out branch.
                razerIdManager.getStatus().getOrNull()
            }
        }

        // Any status other than LoggedIn, including null, gets the sign-in layout.
        if (status is RazerIdStatus.LoggedIn) {
            btn.run {
                text = getString(R.string.cux_dialog_logout_label_logout)
                // setOnClickListener replaces the earlier listener, so each refresh leaves exactly
                // one action on the button.
                setOnClickListener {
                    lifecycleScope.launch {
                        logout()
                    }
                }
                setBackgroundResource(R.drawable.bg_button_manatee_gray_selector)
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_gray_action_button_text
                    )
                )
            }

            binding.tvRazerIdNote.gone()

            binding.layoutLoginUser.run {
                visible()
                binding.tvRazerIdName.text = status.accountData.displayRazerId
                setOnClickListener {
                    // activity is null once the fragment is detached, and the click is then
                    // ignored.
                    activity?.let {
                        showAccountDetail(it)
                    }
                }
            }

            // The avatar is shown only when the URL is non-null and toUriOrNull parses it;
            // otherwise it is hidden.
            status.accountData.avatarUrl?.toUriOrNull()?.let {
                binding.imgRazerIdAvatar.setImageURI(it)
                binding.imgRazerIdAvatar.visible()
            } ?: run {
                binding.imgRazerIdAvatar.gone()
            }

        } else {
            // Signed-out layout: the user row is hidden, the note is shown, and the button starts
            // sign-in.
            binding.layoutLoginUser.gone()
            binding.tvRazerIdNote.visible()

            btn.run {
                setBackgroundResource(R.drawable.bg_button_default)
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_green_action_button_text
                    )
                )
                text = getString(R.string.cux_label_sign_in)
                setOnClickListener {
                    activity?.let {
                        startRazerIdSignIn(it)
                    }
                }
            }
        }
    }
}
