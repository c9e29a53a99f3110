/*
 * Shows a firmware settings screen with the attached controller's firmware version, an update row
 * and a release-notes button. onViewCreated first blanks the version summary and hides the update
 * row, then fills the version asynchronously and wires view model LiveData so the update row
 * appears only once updateAvailable reports true. The activity-scoped FirmwareUpdateViewModel is
 * shared with the other firmware screens. Its release-note result decides whether the host pushes
 * a single-note screen or a list screen. The update button starts M3FirmwareUpdateActivity only
 * while the view model reports a connected device.
 */
package com.daltanor.bianca.m3.settings.firmware

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.color.MaterialColors
import com.daltanor.bianca.R
import com.daltanor.bianca.common.getLocalizedContent
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.setupM3ButtonRow
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3FragmentFirmwareBinding
import com.daltanor.bianca.m3.settings.FragmentNavigator
import com.daltanor.bianca.m3.settings.M3ControllerItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.FirmwareVersionSupported
import com.daltanor.bianca.ui.settings.firmware.formatFirmwareVersion
import com.daltanor.bianca.ui.settings.firmware.getFirmwareVersionTitle
import com.daltanor.bianca.util.capitalizedWords
import com.daltanor.bianca.viewmodel.FirmwareUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class M3FirmwareFragment : Hilt_M3FirmwareFragment(), SettingsStackFragment {

    private val viewModel by activityViewModels<FirmwareUpdateViewModel>()

    @Inject
    lateinit var controllerManager: IControllerManager

    private var _binding: M3FragmentFirmwareBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, so the theme is resolved only on first use, after the fragment is attached. Alpha 10
     * out of 255 gives a faint tint of colorOnSurfaceVariant, and red is the fallback when the
     * attribute does not resolve.
     */
    private val focusedColor by lazy {
        ColorUtils.setAlphaComponent(
            MaterialColors.getColor(requireActivity(), R.attr.colorOnSurfaceVariant, Color.RED),
            10
        )
    }

    private fun navigateToReleaseNotes() {
        // Without a controller there is no product to query, so nothing is observed or requested.
        val razerController = controllerManager.razerController ?: return
        // One-shot observer: it removes itself once navigation has been attempted
        viewModel.firmwareReleaseNote.observe(viewLifecycleOwner) { releaseNotes ->
            val (destinationId, bundle) = if (releaseNotes?.size == 1) {
                val firmwareVersion = releaseNotes[0].firmwareVersion
                val contentTitle = getString(R.string.release_note)
                val contentBody = releaseNotes[0].localizedReleaseNotes.getLocalizedContent()
                R.id.m3_firmware_release_note_content to bundleOf(
                    "EXTRA_RELEASE_NOTE_VERSION" to firmwareVersion,
                    "EXTRA_RELEASE_NOTE_CONTENT_TITLE" to contentTitle,
                    "EXTRA_RELEASE_NOTE_CONTENT" to contentBody,
                )
            } else {
                val notes = releaseNotes.orEmpty()
                R.id.m3_firmware_release_notes to bundleOf(
                    "EXTRA_RELEASE_NOTE_LIST" to ArrayList(notes)
                )
            }

            // A host that is not a FragmentNavigator makes the safe cast yield null, so nothing
            // happens. Exceptions thrown while adding to the back stack are logged rather than
            // crashing.
            try {
                val navigator = activity as? FragmentNavigator
                navigator?.addFragmentToBackStack(destinationId, bundle)
            } catch (e: Exception) {
                Timber.e(e, "Failed to navigate to sub item with id: $destinationId")
                logAndRecordException(e)
            }

            // Removes every observer this view lifecycle owner holds on firmwareReleaseNote, so a
            // later emission cannot navigate a second time.
            viewModel.firmwareReleaseNote.removeObservers(viewLifecycleOwner)
        }

        // The observer is registered before the request, so the result delivered by this call is
        // received.
        viewModel.getFirmwareReleaseNotes(razerController.product)
    }

    private fun resetRows() {
        // Clears any summary left from a previous view until the coroutine in
        // setupFirmwareVersionRow fills it in.
        binding.rowFirmwareVersion.summary = ""
        binding.rowFirmwareUpdate.root.visibleIf(false)
    }

    private fun setupFirmwareVersionRow() {
        controllerManager.attachedController?.let { controller ->
            if (controller is FirmwareVersionSupported) {
                // getFirmwareVersion is called inside a coroutine, and
                // globalUnexpectedExceptionHandler receives anything thrown there.
                lifecycleScope.launch(globalUnexpectedExceptionHandler) {
                    val title = getFirmwareVersionTitle(binding.rowFirmwareVersion.title, controller)
                    // A failed Result, a null version or a null label all show "Unknown".
                    val firmwareVersion =
                        controller.getFirmwareVersion().getOrNull()?.versionLabel?.formatFirmwareVersion() ?: "Unknown"

                    binding.rowFirmwareVersion.title = title
                    binding.rowFirmwareVersion.summary = firmwareVersion.toString()
                }
            }
        }
    }

    private fun setupFirmwareUpdateRow() {
        binding.rowFirmwareUpdate.setupM3ButtonRow(
            getString(R.string.firmware_update_available),
            "",
            getString(R.string.update)
        ) { onFirmwareUpdateClick() }

        // Row visibility follows each emission, so a later false hides the row again.
        viewModel.updateAvailable.observe(viewLifecycleOwner) {
            binding.rowFirmwareUpdate.root.visibleIf(it)
        }
        viewModel.serverFirmwareVersionStr.observe(viewLifecycleOwner) {
            binding.rowFirmwareUpdate.tvSubtitle.text =
                getStringExt(R.string.firmware_update_available_desc, it.formatFirmwareVersion())
        }
    }

    fun onFirmwareUpdateClick() {
        // Without a connected device the click is ignored.
        if (viewModel.isRazerDeviceConnected()) {
            startActivity(Intent(requireContext(), M3FirmwareUpdateActivity::class.java))
        }
    }

    private fun setupReleaseNoteButton() {
        binding.buttonReleaseNotes.setOnClickListener(FirmwareActionClickListener(this, 0))
        binding.buttonReleaseNotes.apply {
            text = this@M3FirmwareFragment.getText(R.string.release_notes).toString().capitalizedWords()
            setTextColor(MaterialColors.getColor(requireActivity(), R.attr.colorPrimary, Color.RED))
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The first matching state wins: pressed or focused gets the faint tint, and any other
            // enabled state stays transparent.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(focusedColor, focusedColor, Color.TRANSPARENT)
            )
        }
    }

    fun onReleaseNoteClick() {
        navigateToReleaseNotes()
    }

    private val m3ControllerItem: M3ControllerItem?
        get() {
            // Missing arguments are treated as an empty Bundle, so the item reads as null.
            val arguments = arguments ?: Bundle()
            // API 33 and above use the typed getParcelable overload. Older levels use the
            // deprecated untyped call with a safe cast.
            return if (isAboveOrEqual(33)) {
                arguments.getParcelable(
                    "EXTRA_M3_CONTROLLER_ITEM",
                    M3ControllerItem::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("EXTRA_M3_CONTROLLER_ITEM") as? M3ControllerItem
            }
        }

    override fun getFragmentTitle(): String {
        // With no item, resource id 0 is passed to getString.
        return getString(m3ControllerItem?.titleTextResId ?: 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = M3FragmentFirmwareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        // Runs on every resume, including the return from the update activity or a release-note
        // screen.
        focusToDefaultView(binding.firmwareViews)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resetRows()
        setupFirmwareVersionRow()
        setupFirmwareUpdateRow()
        setupReleaseNoteButton()

        // Called after the observers are registered, so the connection state it produces reaches
        // the rows.
        viewModel.checkDeviceConnection()
    }
}
