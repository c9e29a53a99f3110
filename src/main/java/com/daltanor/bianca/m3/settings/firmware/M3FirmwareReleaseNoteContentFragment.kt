/*
 * Shows one release note: the note body and a formatted firmware version, read from arguments that
 * M3FirmwareFragment supplies when exactly one note exists. The same arguments give the toolbar
 * title. Once the text is set, the fragment asks the host activity to focus its back button. The
 * binding lives from onCreateView to onDestroyView.
 */
package com.daltanor.bianca.m3.settings.firmware

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.databinding.M3FragmentReleaseNoteContentBinding
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.ui.settings.firmware.formatFirmwareVersion
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class M3FirmwareReleaseNoteContentFragment : Hilt_M3FirmwareReleaseNoteContentFragment(),
    SettingsStackFragment {

    @Inject
    lateinit var controllerManager: IControllerManager

    private var _binding: M3FragmentReleaseNoteContentBinding? = null
    private val binding get() = _binding!!

    private fun getToolbarTitle(): String {
        // An absent bundle or key gives an empty title.
        return (arguments ?: Bundle()).getString("EXTRA_RELEASE_NOTE_CONTENT_TITLE") ?: ""
    }

    private fun updateUI() {
        // Missing values become empty strings, so the views are set even without arguments.
        val firmwareVersion =
            (arguments ?: Bundle()).getString("EXTRA_RELEASE_NOTE_VERSION") ?: ""
        val contentBody =
            (arguments ?: Bundle()).getString("EXTRA_RELEASE_NOTE_CONTENT") ?: ""

        // The note body is placed in the title view and the version in the subtitle.
        binding.title.text = contentBody
        binding.subTitle.text = firmwareVersion.formatFirmwareVersion()

        // This is an unchecked cast, so it throws unless the host is M3SettingsActivity.
        val settingsActivity = activity as M3SettingsActivity
        settingsActivity.requestFocusOnBackButton()
    }

    override fun getFragmentTitle(): String {
        return getToolbarTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = M3FragmentReleaseNoteContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, and binding must not be read
        // after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateUI()
    }
}
