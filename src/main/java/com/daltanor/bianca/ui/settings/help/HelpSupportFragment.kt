/*
 * Shows the help and support menu as a list and opens the screen behind each tapped entry. The
 * list is rebuilt from the helpItems getter when the view is created and whenever the controller
 * manager reports a controller change. The fragment listens for those changes only between
 * onCreateView and onDestroyView. The tutorial entry depends on the attached controller and the
 * developer entry on dev mode. Opening developer options needs dev mode plus a remote config
 * check.
 */
package com.daltanor.bianca.ui.settings.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.common.extension.openInAppBrowser
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.databinding.FragmentHelpSupportBinding
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.isDeveloperOptionsAllowed
import com.daltanor.bianca.ui.oobe.OobeActivity
import com.daltanor.bianca.ui.settings.about.AboutActivity
import com.daltanor.bianca.ui.settings.customersupport.CustomerSupportActivity
import com.daltanor.bianca.ui.settings.dev.DeveloperOptionsActivity
import com.daltanor.bianca.ui.settings.feedback.FeedbackActivity
import com.daltanor.bianca.ui.settings.help.adapter.HelpItemAdapter
import com.daltanor.bianca.ui.settings.help.model.HelpItem
import com.daltanor.bianca.ui.settings.help.model.HelpItemAction

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class HelpSupportFragment : Hilt_HelpSupportFragment(), IControllerManager.ControllerStateCallback {
    /**
     * Assigned in onCreateView, so it must not be read before then.
     */
    private lateinit var binding: FragmentHelpSupportBinding

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Declared before helpItemAdapter because property initializers run in order and the adapter
     * takes this listener at construction.
     */
    private val listener = object : HelpItemAdapter.OnItemClickListener {
        override fun onClick(data: HelpItem) {
            when (data.action) {
                HelpItemAction.TUTORIAL -> {
                    startActivity(Intent(requireContext(), OobeActivity::class.java).apply {
                        putExtra("EXTRA_IS_SETTINGS_MODE", true)
                    })
                }

                HelpItemAction.CUSTOMER_SUPPORT -> {
                    startActivity(Intent(requireContext(), CustomerSupportActivity::class.java))
                }

                HelpItemAction.FEEDBACK -> {
                    startActivity(Intent(requireContext(), FeedbackActivity::class.java))
                }

                HelpItemAction.FAQ -> {
                    requireActivity().openInAppBrowser(Web.FAQ)
                }

                HelpItemAction.ABOUT -> {
                    startActivity(Intent(requireContext(), AboutActivity::class.java))
                }

                HelpItemAction.DEVELOPER_OPTIONS -> {
                    onDeveloperOptionsClicked()
                }

                else -> Unit
            }
        }
    }
    private val helpItemAdapter = HelpItemAdapter(listener)

    /**
     * Built fresh on every read, and it reads controllerManager, so it is only valid once Hilt has
     * injected that field. With a RazerDevice attached and dev mode on, the list is Tutorial,
     * CustomSupport, Feedback, FAQ, About, DevOptions.
     */
    private val helpItems: List<HelpItem>
        get() = mutableListOf(
            HelpItem.CustomSupport,
            HelpItem.Feedback,
            HelpItem.FAQ,
            HelpItem.About
        ).apply {
            val currentDevice = controllerManager.attachedController
            if (currentDevice is ControllerDevice.RazerDevice || currentDevice is ControllerDevice.NoDevice) {
                add(0, HelpItem.Tutorial)
            }

            if (DevModeManager.isDevMode()) {
                add(HelpItem.DevOptions)
            }
        }

    /**
     * Dev mode is checked again on tap, and the context is captured before the coroutine starts,
     * so the toast branch does not need requireContext.
     */
    private fun onDeveloperOptionsClicked() {
        val ctx = context ?: return
        if (!DevModeManager.isDevMode()) {
            return
        }

        // Launched in lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            if (RemoteConfig.getInstance().isDeveloperOptionsAllowed()) {
                withContext(Dispatchers.Main) {
                    startActivity(Intent(requireContext(), DeveloperOptionsActivity::class.java))
                }
            } else {
                ctx.toast("Options disabled")
            }
        }
    }

    private fun refreshOptions() {
        helpItemAdapter.setData(helpItems)
    }

    /**
     * Every controller change rebuilds the whole list, so the tutorial entry appears or disappears
     * with the attached device.
     */
    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        refreshOptions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHelpSupportBinding.bind(inflater.inflate(R.layout.fragment_help_support, container, false))
        // Registered with the view and removed in onDestroyView, so callbacks only arrive while
        // the view exists.
        controllerManager.registerControllerStateCallback(this)
        return binding.root
    }

    override fun onDestroyView() {
        controllerManager.unregisterControllerStateCallback(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        helpItemAdapter.updateDevItem()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter outlives each view, so it is reattached here and refilled on every new view.
        binding.list.adapter = helpItemAdapter
        refreshOptions()
    }
}
