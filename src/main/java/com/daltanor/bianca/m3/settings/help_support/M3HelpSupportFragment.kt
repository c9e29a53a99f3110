/*
 * Shows the help and support settings screen as six clickable rows. Each row opens a screen
 * through a HelpSupportClickListener that is given this fragment and the row's index. Which rows
 * are visible is worked out again when the view is created, on every resume and on every
 * controller change from IControllerManager. The rounded corners are refreshed after each of these
 * updates. The controller callback is registered in onCreateView and removed in onDestroyView
 * before the binding is cleared, so setupPreferences only runs while a view exists.
 */
package com.daltanor.bianca.m3.settings.help_support

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.setupClickableRowWithEndIcon
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.databinding.M3FragmentHelpSupportBinding
import com.daltanor.bianca.faq.M3AboutFaqActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.m3.settings.about.M3AboutActivity
import com.daltanor.bianca.m3.settings.submit_texts.M3CustomerSupportActivity
import com.daltanor.bianca.m3.settings.submit_texts.M3FeedbackActivity
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.IControllerManager.ControllerStateCallback
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.isDeveloperOptionsAllowed
import com.daltanor.bianca.ui.oobe.M3OobeActivity
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class M3HelpSupportFragment : Hilt_M3HelpSupportFragment(), ControllerStateCallback,
    SettingsStackFragment {

    private var _binding: M3FragmentHelpSupportBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Built from the current binding on each access, so it must not be read before the view is
     * inflated.
     */
    private val helpSupportPill: List<ConstraintLayout>
        get() = listOf(
            binding.preferenceTutorial.root,
            binding.preferenceCusomterSupport.root,
            binding.preferenceFeedback.root,
            binding.preferenceFaq.root,
            binding.preferenceAbout.root,
            binding.preferenceDeveloperOptions.root
        )

    override fun getFragmentTitle(): String {
        // The title comes from the M3SettingsItem stored in the fragment arguments; with no item,
        // resource id 0 is passed to getString.
        return getString(m3SettingsItem?.titleTextResId ?: 0)
    }

    fun onTutorialClicked(view: View) {
        val intent = Intent(requireContext(), M3OobeActivity::class.java)
        // The OOBE activity is started with this boolean extra set to true.
        intent.putExtra("EXTRA_IS_SETTINGS_MODE", true)
        startActivity(intent)
    }

    fun onCustomerSupportClicked(view: View) {
        startActivity(Intent(requireContext(), M3CustomerSupportActivity::class.java))
    }

    fun onFeedbackClicked(view: View) {
        startActivity(Intent(requireContext(), M3FeedbackActivity::class.java))
    }

    fun onFaqClicked(view: View) {
        startActivity(Intent(requireContext(), M3AboutFaqActivity::class.java))
    }

    fun onAboutClicked(view: View) {
        startActivity(Intent(requireContext(), M3AboutActivity::class.java))
    }

    /**
     * Two checks stand in the way: the local dev mode flag, and then the remote config permission.
     * When dev mode is off, a tap does nothing.
     */
    fun onDeveloperOptionsClicked() {
        // The context is captured before the coroutine starts, so the toast in the else branch
        // uses this value.
        val ctx = context ?: return

        if (DevModeManager.isDevMode()) {
            // The work runs in lifecycleScope, so it is cancelled when the fragment's lifecycle is
            // destroyed.
            lifecycleScope.launch {
                if (RemoteConfig.getInstance().isDeveloperOptionsAllowed())
                    // The activity is started on the main dispatcher; the denied path shows a
                    // toast through the context captured above.
                    withContext(Dispatchers.Main) {
                        startActivity(Intent(requireContext(), DeveloperOptionsActivity::class.java))
                    }
                else
                    ctx.toast("Options disabled")
            }
        }
    }

    /**
     * This is only called between registration in onCreateView and unregistration in
     * onDestroyView, so setupPreferences can read binding safely.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        setupPreferences()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = M3FragmentHelpSupportBinding.inflate(inflater, container, false)
        controllerManager.registerControllerStateCallback(this)
        return binding.root
    }

    override fun onDestroyView() {
        // This runs before _binding is nulled, so no controller change can arrive once the binding
        // is gone.
        controllerManager.unregisterControllerStateCallback(this)
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Dev mode and the attached controller are read again on each resume, so the row
        // visibility matches the state when the user returns.
        setupPreferences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnClickListeners()
        setupPreferences()
        updateAllCorners()
    }

    private fun setupOnClickListeners() {
        // Indices 0 to 5 follow the same row order as helpSupportPill: tutorial, customer support,
        // feedback, FAQ, about, developer options.
        binding.preferenceTutorial.setupClickableRowWithEndIcon(
            title = getString(R.string.tutorial),
            onClickListener = HelpSupportClickListener(this, 0)
        )
        binding.preferenceCusomterSupport.setupClickableRowWithEndIcon(
            title = getString(R.string.customer_support_or_report_bug),
            onClickListener = HelpSupportClickListener(this, 1)
        )
        binding.preferenceFeedback.setupClickableRowWithEndIcon(
            title = getString(R.string.feedback_or_feature_request),
            onClickListener = HelpSupportClickListener(this, 2)
        )
        binding.preferenceFaq.setupClickableRowWithEndIcon(
            title = getString(R.string.faq),
            onClickListener = HelpSupportClickListener(this, 3)
        )
        binding.preferenceAbout.setupClickableRowWithEndIcon(
            title = getString(R.string.about),
            onClickListener = HelpSupportClickListener(this, 4)
        )
        binding.preferenceDeveloperOptions.setupClickableRowWithEndIcon(
            title = getString(R.string.developer_options),
            onClickListener = HelpSupportClickListener(this, 5)
        )
    }

    private fun setupPreferences() {
        val controller = controllerManager.attachedController
        with(binding) {
            // The tutorial row is shown only for the two controller kinds checked here, including
            // when no device is attached; any other controller hides it.
            val shouldShowTutorial =
                controller is ControllerDevice.RazerDevice || controller is ControllerDevice.NoDevice
            if (shouldShowTutorial) {
                preferenceTutorial.root.visible()
            } else {
                preferenceTutorial.root.gone()
            }
            // The developer options row appears only in dev mode, and the same dev mode flag gates
            // onDeveloperOptionsClicked.
            preferenceDeveloperOptions.root.visibleIf(DevModeManager.isDevMode())
        }
        // The corners are refreshed after the visibility changes, because hiding a row changes
        // which rows sit next to each other.
        updateAllCorners()
    }

    private fun updateAllCorners() {
        // helpSupportPill builds a new list from the current binding on every call, so this must
        // run while the view exists.
        helpSupportPill.updateCorners()
    }

    companion object {
        private const val M3_SETTINGS_ITEM = "EXTRA_M3_SETTINGS_ITEM"
    }

    private val m3SettingsItem : M3SettingsItem?
        get() = (arguments ?: Bundle()).getParcelable(M3_SETTINGS_ITEM)


}
