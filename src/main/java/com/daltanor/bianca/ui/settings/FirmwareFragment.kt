/*
 * Settings screen that shows the attached controller's firmware version, an optional release-notes
 * link and an update prompt. On view creation it reads the controller once from the injected
 * manager and fetches its version in a coroutine. It then asks the activity-shared view model to
 * check the connection and observes the server version and update-available LiveData. Update
 * availability shows or hides the prompt and button together, then resets which D-pad keys are
 * blocked. The binding is assigned in onCreateView, so every later step depends on that running
 * first.
 */
package com.daltanor.bianca.ui.settings

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.databinding.FragmentFirmwareBinding
import com.daltanor.bianca.m3.settings.firmware.M3FirmwareUpdateActivity
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.FirmwareReleaseNotesSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import com.daltanor.bianca.ui.settings.extension.disableUpKey
import com.daltanor.bianca.ui.settings.firmware.FirmwareChangeLogActivity
import com.daltanor.bianca.ui.settings.firmware.formatFirmwareVersion
import com.daltanor.bianca.ui.settings.firmware.getFirmwareVersionTitle
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FirmwareFragment() : Hilt_FirmwareFragment() {

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Scoped to the host activity, so other fragments of the same activity see the same instance
     * and state.
     */
    private val viewModel: FirmwareUpdateViewModel by activityViewModels()

    private lateinit var binding: FragmentFirmwareBinding


    //region framework lifecycle 
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment manager, which adds the view
        // that is returned.
        binding = FragmentFirmwareBinding.bind(inflater.inflate(R.layout.fragment_firmware, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once, so the version, label and release-notes link all describe the controller
        // attached at this moment.
        val controller = controllerManager.attachedController
        // Uncaught exceptions from the suspend call go to the global handler; controllers without
        // version support leave the text as laid out.
        lifecycleScope.launch(globalUnexpectedExceptionHandler) {
            if (controller is FirmwareVersionSupported) {
                val result = controller.getFirmwareVersion()
                // A failed Result or a null label both fall through to "Unknown"; for example a
                // failure makes getOrNull return null.
                val text = result.getOrNull()?.versionLabel?.formatFirmwareVersion() ?: "Unknown"
                binding.tvFwVersionValue.text = text
            }
        }

        setupFirmwareVersionLabel(controller)
        setupReleaseNotesTextView(controller)
        // The click is ignored unless the view model reports the device as connected.
        binding.btnUpdate.setOnThrottledClickListener {
            if (viewModel.isRazerDeviceConnected()) {
                val intent = Intent(requireContext(), M3FirmwareUpdateActivity::class.java)
                startActivity(intent)
            }
        }
        // The check runs before observing, and LiveData hands each new observer its latest value
        // on attach.
        viewModel.checkDeviceConnection()
        observeThis(viewModel)
    }
    //endregion

    //region setup UI views
    private fun observeThis(vm: FirmwareUpdateViewModel) {

        vm.serverFirmwareVersionStr.observe(viewLifecycleOwner) {
            // If formatting returns null, the raw string is used, and a null server version is
            // passed into the template as null.
            val formattedVer = it?.formatFirmwareVersion() ?: it
            binding.tvFwUpdateAvailableDesc.text = getString(R.string.firmware_update_available_desc, formattedVer)
        }

        vm.updateAvailable.observe(viewLifecycleOwner) {
            // A null value counts as no update, so the prompt and button start hidden.
            refreshView(it ?: false)
        }
    }

    /**
     * Shows or hides the three update views together, then recomputes key blocking, which reads
     * the button's visibility.
     */
    private fun refreshView(isUpdateAvailable: Boolean) {
        if (isUpdateAvailable) {
            binding.tvFwUpdateAvailable.visibleIf(true)
            binding.tvFwUpdateAvailableDesc.visibleIf(true)
            binding.btnUpdate.visibleIf(true)
        } else {
            binding.tvFwUpdateAvailable.visibleIf(false)
            binding.tvFwUpdateAvailableDesc.visibleIf(false)
            binding.btnUpdate.visibleIf(false)
        }

        // Must come after the visibility changes above, because setupUpDownKeys decides from
        // btnUpdate's current visibility.
        setupUpDownKeys()
    }


    // Set the firmware version label title for the controller
    private fun setupFirmwareVersionLabel(controller: ControllerDevice?) {
        binding.tvFwVersionLabel.apply {
            // modify firmware version label
            text = if (controller != null) getFirmwareVersionTitle(text, controller) else text
        }
    }

    private fun setupReleaseNotesTextView(controller: ControllerDevice?) {
        binding.tvReleaseNotes.apply {
            if (controller is FirmwareReleaseNotesSupported) {
                visibility = View.VISIBLE
                // OR adds the underline without clearing any flags already set on the paint.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                this.setOnThrottledClickListener {
                    startActivity(Intent(requireContext(), FirmwareChangeLogActivity::class.java))
                }
            } else {
                // GONE also removes the link's space from the layout.
                visibility = View.GONE
            }
        }
    }

    //setup according to whether firmware update is available or not
    private fun setupUpDownKeys() {
        binding.tvReleaseNotes.disableUpKey(true)
        // With an update available, the button is visible, so this passes false and the button
        // passes true; otherwise the release-notes link passes true and the hidden button passes
        // false.
        binding.tvReleaseNotes.disableDownKey(!(binding.btnUpdate.visibility == View.VISIBLE))
        binding.btnUpdate.disableDownKey(binding.btnUpdate.visibility == View.VISIBLE)
    }
    //endregion
}
