/*
 * Builds the remote play settings screen and keeps it in sync with an activity-scoped view model:
 * onViewCreated wires every row, user input goes to view-model setters, and LiveData observers
 * write the stored values back onto switches, the slider and dropdowns. The checked display mode
 * drives which dependent rows are visible (HDR, mute host, safe area or stretch, native
 * resolution), and after visibility changes the three pill groups recompute their corners. Switch
 * rows react both to a tap on the row root, via M3RemotePlayActionClickListener, and to the
 * switch's own checked-change listener; both reach the same view-model setter. All binding access
 * assumes the view exists, between onCreateView and view destruction.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Disposable
import com.daltanor.bianca.common.setupSingleChoiceItemsDropdown
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.getDefaultDisplayRefreshRateHz
import com.daltanor.bianca.common.extension.getDisplayCutout
import com.daltanor.bianca.common.extension.getNativeResolutions
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.isCurrentNativeResolutionAlreadyMax
import com.daltanor.bianca.common.extension.isHdrSupported
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3FragmentRemotePlaySettingsBinding
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.FramePacingOption
import com.daltanor.bianca.model.TouchScreenControlOption
import com.daltanor.bianca.model.VideoBitrateKbpsOption
import com.daltanor.bianca.model.VideoFormat
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.repository.inter.DisplayModeMeta
import com.daltanor.bianca.ui.custom.M3ImageRadioButton
import com.daltanor.bianca.util.calculateVirtualDisplayMode
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects through the generated Hilt_M3RemotePlayFragment base class; SettingsStackFragment
 * is why getFragmentTitle is overridden.
 */
@AndroidEntryPoint
class M3RemotePlayFragment : Hilt_M3RemotePlayFragment(), SettingsStackFragment {

    private var framePacingDisposable: Disposable? = null
    /**
     * Holds the collector started in setupRemotePlayHint so the next onResume can cancel it first;
     * without that, each resume would add another collector writing to the same views.
     */
    private var remotePlayHintJob: Job? = null
    /**
     * Shared with the hosting activity, so the settings state outlives this fragment's view and is
     * seen by other fragments of the same activity.
     */
    private val viewModel: M3RemotePlayViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: M3FragmentRemotePlaySettingsBinding
    /**
     * One listener shared by all three display-mode buttons; it maps the event's button back to
     * its option by comparing each entry's radioBtn with the button that fired.
     */
    val onDisplayModeChangedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        Timber.v("OnCheckedChangeListener: $button, isChecked=$isChecked")
        // Unchecked events are ignored, so only the button turning on leads to a checkDisplayMode
        // call.
        if (isChecked) {
            // A button not found in the map gives a null option, and nothing is sent to the view
            // model.
            val displayModeOption = this.getImageRadioButtonsMap().entries.firstOrNull { (_, irb) ->
                irb.radioBtn == button
            }?.key
            Timber.v("OnCheckedChangeListener: ${displayModeOption?.displayModeName}, isChecked=$isChecked")

            displayModeOption?.let {
                viewModel.checkDisplayMode(it)
            }
        }
    }

    /**
     * A getter, so every read lists the root views of the current binding rather than views kept
     * from an earlier one.
     */
    private val videoSettingsPill: List<ConstraintLayout> get() = run {
        listOf(
            binding.rowBitrate.root,
            binding.rowHdr.root
        )
    }

    private val generalSettingsPill: List<ConstraintLayout> get() = run {
        listOf(
            binding.rowMuteHostPc.root,
            binding.rowTouchScreen.root
        )
    }

    private val advanceSettingsPill: List<ConstraintLayout> get() = run {
        listOf(
            binding.rowAutoCloseGameCountdownDropdown.root,
            binding.rowLimitRefreshRate.root,
            binding.rowOnlyUseCurrentNativeRes.root,
            binding.rowLimitToSafeArea.root,
            binding.rowStretchToFullScreen.root,
            binding.rowFramePacing.root,
            binding.rowVideoFormatDropdown.root
        )
    }

    /**
     * The lists hold root views of the current binding.
     */
    private val pillGroups: Array<List<ConstraintLayout>> get() = run {
        // Each list is handed to updateCorners as one group, in the order its rows are listed.
        arrayOf(
            videoSettingsPill,
            generalSettingsPill,
            advanceSettingsPill
        )
    }

    /**
     * The when is exhaustive over the enum, so adding a FramePacingOption entry fails to compile
     * until it gets a label here.
     */
    private fun getDisplayName(option: FramePacingOption) = when (option) {
        FramePacingOption.LowLatency -> getStringExt(R.string.setting_option_low_latency)
        FramePacingOption.Balanced -> getStringExt(R.string.setting_option_balanced)
        FramePacingOption.SmoothestVideo -> getStringExt(R.string.setting_option_smoothest_video)
    }

    private fun getDisplayName(option: TouchScreenControlOption) = when (option) {
        TouchScreenControlOption.DirectTouch -> getStringExt(R.string.setting_option_direct_touch)
        TouchScreenControlOption.VirtualTrackpad -> getStringExt(R.string.setting_option_virtual_trackpad)
    }

    /**
     * Builds a new map from the current binding on each call; used to attach the shared listener,
     * to apply view-model wrappers and to refresh texts when virtual display data changes.
     */
    private fun getDisplayModeOptionMap(): Map<DisplayModeOption, M3ImageRadioButton> {
        return mapOf(
            DisplayModeOption.DuplicateDisplay  to binding.irbDuplicateScreen,
            DisplayModeOption.SeparateDisplay   to binding.irbSeparateScreen,
            DisplayModeOption.PhoneOnlyDisplay  to binding.irbPhoneOnly
        )
    }

    /**
     * Separate and phone-only descriptions are formatted with the computed virtual display size
     * and refresh rate; the duplicate description takes no arguments, so the calculation result is
     * unused there.
     */
    private fun getDisplaySubtitleText(displayModeOption: DisplayModeOption): String {
        val virtualDisplayMeta =
            calculateVirtualDisplayMode(requireContext(), RemotePlaySettingsPref.isLimitRefreshRate).getOrNull()
        // For example, a 2400 by 1080 result formats as "2400x1080".
        val resolution = virtualDisplayMeta?.let { "${it.resolution.width}x${it.resolution.height}" } ?: ""
        // Either the meta's refresh rate or an empty string; both reach getString as a plain
        // format argument.
        val refreshRate = virtualDisplayMeta?.refreshRate ?: ""

        return when (displayModeOption) {
            DisplayModeOption.DuplicateDisplay  -> getString(R.string.setting_neuron_pc_display_desc)
            DisplayModeOption.SeparateDisplay   -> getString(R.string.setting_neuron_separate_display_desc_x_resolution_x_refresh_rate, resolution, refreshRate)
            DisplayModeOption.PhoneOnlyDisplay  -> getString(R.string.setting_neuron_phone_only_display_desc_x_resolution_x_refresh_rate, resolution, refreshRate)
        }
    }

    private fun getDisplayTitleText(displayModeOption: DisplayModeOption): String {
        return when (displayModeOption) {
            DisplayModeOption.DuplicateDisplay  -> getString(R.string.setting_neuron_pc_display)
            DisplayModeOption.SeparateDisplay   -> getString(R.string.setting_neuron_separate_display)
            DisplayModeOption.PhoneOnlyDisplay  -> getString(R.string.setting_neuron_phone_only_display_2_lines)
        }
    }

    @DrawableRes
    private fun getIconDrawable(displayModeOption: DisplayModeOption): Int = when (displayModeOption) {
        DisplayModeOption.DuplicateDisplay  -> R.drawable.m3_ic_display_mode_duplicate
        DisplayModeOption.SeparateDisplay   -> R.drawable.m3_ic_display_mode_separate
        DisplayModeOption.PhoneOnlyDisplay  -> R.drawable.m3_ic_display_mode_phone_only
    }

    private fun getImageRadioButtonsMap(): Map<DisplayModeOption, M3ImageRadioButton> {
        return mapOf(
            DisplayModeOption.DuplicateDisplay to binding.irbDuplicateScreen,
            DisplayModeOption.SeparateDisplay to binding.irbSeparateScreen,
            DisplayModeOption.PhoneOnlyDisplay to binding.irbPhoneOnly
        )
    }

    /**
     * Missing arguments fall back to an empty Bundle, so this yields null instead of throwing.
     */
    private val m3SettingsItem: M3SettingsItem?
        get() = (arguments ?: Bundle()).getParcelable("EXTRA_M3_SETTINGS_ITEM")

    /**
     * The names and values arrays are parallel: a value's index picks its label, and the dropdown
     * falls back to the first value while the LiveData has no value yet.
     */
    private fun setupAutoCloseGameCountDown() {
        val autoCloseGameNamesString = resources.getStringArray(R.array.auto_close_games_names)
        val autoCloseGameValuesString: List<Int> = resources.getIntArray(R.array.auto_close_games_values).toList()

        // Throws IllegalArgumentException during view setup if the arrays differ in length, since
        // the index lookup in the display name relies on them matching.
        require(autoCloseGameNamesString.size == autoCloseGameValuesString.size) {
            "auto_close_games_names not match auto_close_games_values"
        }

        binding.rowAutoCloseGameCountdownDropdown.setupSingleChoiceItemsDropdown(
            viewLifecycleOwner = viewLifecycleOwner,
            title = getString(R.string.setting_neuron_autoclose_countdown),
            subtitle = getString(R.string.setting_neuron_autoclose_countdown_desc),
            options = { autoCloseGameValuesString },
            selectedItem = { viewModel.autoCloseGameCountDownLiveData.value ?: autoCloseGameValuesString[0] },
            liveData = viewModel.autoCloseGameCountDownLiveData,
            displayName = {
                autoCloseGameCountDownDisplayName(autoCloseGameValuesString, autoCloseGameNamesString, it)
            },
            onUserSelectItem = { viewModel.setAutoCloseGameCountDown(it) }
        )
    }

    /**
     * Both rows are bound to one boolean: limit-to-safe-area shows it directly and
     * stretch-to-full-screen shows its inverse, so turning stretch on stores false and the
     * observer then checks stretch and unchecks limit.
     */
    private fun setupCropToSafeArea() {
        binding.rowLimitToSafeArea.apply {
            tvTitle.text = getString(R.string.setting_neuron_limit_to_safe_area)
            tvSubtitle.text = getString(R.string.setting_neuron_limit_to_safe_area_desc)
            switchLayout.visible()
            ivActionStartIcon.gone()
        }.run {
            // A tap on the row itself goes through M3RemotePlayActionClickListener, which receives
            // this row's binding and the fragment.
            root.setOnClickListener(M3RemotePlayActionClickListener(this, this@M3RemotePlayFragment, 5))
            switchAction.setOnCheckedChangeListener { button, isChecked ->
                setCropToSafeAreaFromSwitch(this@M3RemotePlayFragment, button, isChecked)
            }
        }

        binding.rowStretchToFullScreen.apply {
            tvTitle.text = getString(R.string.setting_neuron_stretch_to_full_screen)
            tvSubtitle.text = getString(R.string.setting_neuron_stretch_to_full_screen_desc)
            switchLayout.visible()
            ivActionStartIcon.gone()
        }.run {
            root.setOnClickListener(M3RemotePlayActionClickListener(this, this@M3RemotePlayFragment, 6))
            switchAction.setOnCheckedChangeListener { button, isChecked ->
                setStretchToFullScreenFromSwitch(this@M3RemotePlayFragment, button, isChecked)
            }
        }

        // Setting isChecked fires a switch's listener only when its state actually changes, and
        // that listener writes back the value the LiveData already holds.
        viewModel.cropDisplaySafeAreaLiveData.observe(viewLifecycleOwner) {
            binding.rowLimitToSafeArea.switchAction.isChecked = it
            binding.rowStretchToFullScreen.switchAction.isChecked = !it
        }
    }

    /**
     * The observer is registered before the shared listener is attached, and every display-mode
     * emission updates the buttons and the dependent rows together.
     */
    private fun setupDisplayMode() {
        binding.displayModeTitleSubtitle.tvHeaderTitle.text = getString(R.string.setting_neuron_display_mode)
        binding.displayModeTitleSubtitle.tvHeaderSubtitle.gone()

        viewModel.displayModeLiveData.observe(viewLifecycleOwner) { displayModeWrappers ->
            val displayModeOption =  displayModeWrappers.firstOrNull { it.isChecked }?.option

            updateDisplayModeRadioButtons(displayModeWrappers)
            updateHDRSwitch(displayModeOption)
            updateMuteSpeakersSwitch(displayModeOption)
            updateCropToSafeArea(displayModeOption)
        }

        getDisplayModeOptionMap().onEach { entry ->
            entry.value.onCheckedChangeListener = onDisplayModeChangedListener
        }

        // Only options whose isUsesVirtualDisplay is true get their button texts refreshed when
        // the virtual display data changes.
        viewModel.virtualDisplayMetaLiveData.observe(viewLifecycleOwner) { meta ->
            getDisplayModeOptionMap().filter { it.key.isUsesVirtualDisplay }.forEach { (option, irb) ->
                updateRadioButtonText(irb, option, meta)
            }
        }
    }

    private fun setupFramePacing() {
        // Skipped when the fragment is detached. The dropdown is bound to the view's
        // lifecycle.
        val ctx = activity ?: return
        framePacingDisposable?.dispose()
        // Offers every FramePacingOption entry; the selected item is whatever the LiveData holds,
        // which may be null before its first value.
        binding.rowFramePacing.setupSingleChoiceItemsDropdown(
            viewLifecycleOwner = viewLifecycleOwner,
            title = getStringExt(R.string.setting_neuron_frame_pacing),
            subtitle = null,
            options = { FramePacingOption.entries },
            selectedItem = { viewModel.framePacingLiveData.value },
            liveData = viewModel.framePacingLiveData,
            displayName = { getDisplayName(it) },
            onUserSelectItem = { newItem -> viewModel.setFramePacing(newItem) }
        )
        // Recomputes group corners after this row is configured.
        updateAllCorners()
    }

    private fun setupHDR() {
        binding.rowHdr.apply {
            tvTitle.text = getString(R.string.setting_neuron_enable_hdr)
            // The two description lines are joined with one space into a single subtitle.
            tvSubtitle.text = getString(R.string.setting_neuron_enable_hdr_description_line1) + " " + getString(
                R.string.setting_neuron_enable_hdr_description_line2
            )
            switchLayout.visible()
            ivActionStartIcon.gone()
        }.run {
            // Row visibility is decided elsewhere, by updateHDRSwitch on each display-mode change.
            root.setOnClickListener(M3RemotePlayActionClickListener(this, this@M3RemotePlayFragment, 3))
            switchAction.setOnCheckedChangeListener { button, isChecked ->
                setHdrFromSwitch(this@M3RemotePlayFragment, button, isChecked)
            }
        }

        viewModel.hdrLiveData.observe(viewLifecycleOwner) { isChecked ->
            binding.rowHdr.switchAction.isChecked = isChecked
        }

        updateAllCorners()
    }

    private fun setupLimitRefreshRate() {
        // A missing context counts as 0 Hz, which hides the row.
        val currentRefreshRate = context?.getDefaultDisplayRefreshRateHz()?:0f
        // Strictly above 60: a 120 Hz panel shows the row, a 60 Hz panel hides it.
        val isVisible = currentRefreshRate > 60f
        binding.rowLimitRefreshRate.root.visibleIf(isVisible)
        binding.rowLimitRefreshRate.apply {
            tvTitle.text = getString(R.string.setting_neuron_limit_refresh_rate)
            tvSubtitle.gone()
            switchLayout.visible()
            ivActionStartIcon.gone()
        }.run {
            root.setOnClickListener(M3RemotePlayActionClickListener(this, this@M3RemotePlayFragment, 2))
            switchAction.setOnCheckedChangeListener { button, isChecked ->
                setLimitRefreshRateFromSwitch(this@M3RemotePlayFragment, button, isChecked)
            }
        }

        viewModel.limitRefreshRateLiveData.observe(viewLifecycleOwner) { isChecked ->
            binding.rowLimitRefreshRate.switchAction.isChecked = isChecked
        }
    }

    private fun setupMuteHostPc() {
        binding.rowMuteHostPc.apply {
            tvTitle.text = getString(R.string.setting_neuron_mute_speakers)
            tvSubtitle.gone()
            switchLayout.visible()
            ivActionStartIcon.gone()
        }.run {
            root.setOnClickListener(M3RemotePlayActionClickListener(this, this@M3RemotePlayFragment, 1))
            switchAction.setOnCheckedChangeListener { button, isChecked ->
                setMuteHostPcFromSwitch(this@M3RemotePlayFragment, button, isChecked)
            }
        }

        viewModel.muteHostPcLiveData.observe(viewLifecycleOwner) { isChecked ->
            binding.rowMuteHostPc.switchAction.isChecked = isChecked
        }
    }

    /**
     * The subtitle shows the largest native resolution for the switch's current state and is
     * recomputed whenever the switch changes, including changes made by the observer below.
     */
    private fun setupOnlyUseCurrentNativeRes() {
        binding.rowOnlyUseCurrentNativeRes.apply {
            tvTitle.text = getString(R.string.setting_neuron_only_use_current_native_resolution)
            updateNativeResolutionSubtitle(this@M3RemotePlayFragment, this)
            switchLayout.visible()
            ivActionStartIcon.gone()
        }.run {
            root.setOnClickListener(M3RemotePlayActionClickListener(this, this@M3RemotePlayFragment, 0))
            switchAction.setOnCheckedChangeListener { button, isChecked ->
                setOnlyUseCurrentNativeResFromSwitch(this@M3RemotePlayFragment, this, button, isChecked)
            }
        }

        // Visible only when the checked mode uses a virtual display and the current native
        // resolution is not already the maximum.
        viewModel.displayModeLiveData.observe(viewLifecycleOwner) { displayModeWrappers ->
            val displayModeWrapper = displayModeWrappers.firstOrNull {
                it.isChecked && it.option.isUsesVirtualDisplay
            }

            binding.rowOnlyUseCurrentNativeRes.root.visibleIf(displayModeWrapper != null && isSettingNecessary())
            updateAllCorners()
        }

        viewModel.onlyUseCurrentNativeRes.observe(viewLifecycleOwner) { isChecked ->
            binding.rowOnlyUseCurrentNativeRes.switchAction.isChecked = isChecked
        }
    }

    /**
     * Main remote play switch, plus the button that opens the companion app's install page.
     */
    private fun setupRemotePlay() {
        binding.rowRemotePlay.apply {
            tvTitle.text = getString(R.string.setting_neuron_remote_play)
            tvSubtitle.text = getString(R.string.setting_remote_play_summary)
            switchLayout.visible()
            ivActionStartIcon.gone()
        }.run {
            root.setOnClickListener(M3RemotePlayActionClickListener(this, this@M3RemotePlayFragment, 4))
            switchAction.setOnCheckedChangeListener { button, isChecked ->
                setRemotePlayFromSwitch(this@M3RemotePlayFragment, button, isChecked)
            }
        }

        viewModel.enableRemotePlayLiveData.observe(viewLifecycleOwner) { isChecked ->
            binding.rowRemotePlay.switchAction.isChecked = isChecked
        }

        binding.btnNeuronInstallation.setOnClickListener {
            openRemotePlayInstallPage(this@M3RemotePlayFragment, it)
        }
    }

    private fun setupRemotePlayHint() {
        // Started on every resume in the view's lifecycleScope, replacing the previous collector.
        // It writes to binding, so the view must exist while it collects.
        remotePlayHintJob?.cancel()
        // Runs in the view's lifecycleScope, so the collector is cancelled when the view is
        // destroyed even if onResume never runs again.
        remotePlayHintJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.remotePlayHintLiveData.collect(M3RemotePlayFragmentSetupRemotePlayHint11(this@M3RemotePlayFragment))
        }
    }

    /**
     * Returns early when not attached to an activity.
     */
    private fun setupTouchScreen() {
        val ctx = activity ?: return
        binding.rowTouchScreen.setupSingleChoiceItemsDropdown(
            viewLifecycleOwner = viewLifecycleOwner,
            title = getStringExt(R.string.setting_neuron_touch_screen_control),
            subtitle = null,
            options = { TouchScreenControlOption.entries },
            selectedItem = { viewModel.touchScreenOptionLiveData.value },
            liveData = viewModel.touchScreenOptionLiveData,
            displayName = { getDisplayName(it) },
            onUserSelectItem = { newItem -> viewModel.setTouchScreen(newItem) }
        )
        updateAllCorners()
    }

    /**
     * The slider moves in levels from 0 to 20 and maps linearly onto 0..150000 kbps: a stored
     * 30000 kbps shows as level 4.0, and dragging to level 10 sends 75000.
     */
    private fun setupVideoBitrate() {
        // Captured by the slider listener and kept across LiveData emissions, so dragging through
        // positions that round to the same bitrate sends it once; starting at 0, the first user
        // change to a non-zero bitrate always goes through.
        var lastBitrate = 0
        // The slider works in levels from 0 to maxLevel; the stored value is in kbps
        val maxLevel = 20f
        viewModel.bitrateSettingsLiveData.observe(viewLifecycleOwner) { option ->
            binding.rowBitrate.apply {
                tvTitle.text = getString(R.string.setting_neuron_bitrate)
                slider.valueTo = maxLevel
                // Clamped to 0..maxLevel so a stored value above the range end, such as 200000
                // kbps giving level 26.7, is pinned at 20.
                slider.value = bitrateToLevel(option, maxLevel).coerceIn(0f, maxLevel)
                tvSliderValue.text = coerceBitrateToString(option)
                // Each emission re-adds the listener with the new option, so old ones are cleared
                // first to stop listeners piling up.
                slider.clearOnChangeListeners()
                // Programmatic value changes only refresh the label; only user drags reach the
                // view model.
                slider.addOnChangeListener { _, value, fromUser ->
                    tvSliderValue.text = levelToCoerceString(option, maxLevel, value)
                    if (!fromUser) return@addOnChangeListener
                    // At level 0 this is 0 kbps; the label shows 1.0 Mbps because formatting
                    // clamps to videoBitrateRange, while the value sent to setBitrateSettings is
                    // passed on as computed.
                    val bitrate = levelToBitrate(maxLevel, value).roundToInt()
                    if (bitrate != lastBitrate) {
                        lastBitrate = bitrate
                        viewModel.setBitrateSettings(bitrate)
                    }
                }
            }
        }
        updateAllCorners()
    }

    private fun setupVideoFormat() {
        // Asks the view model to set up the decoder before observing the supported formats it
        // publishes.
        viewModel.onSetupVideoDecoder()
        viewModel.videoFormatsSupportedLiveData.observe(viewLifecycleOwner) { supportedFormats ->
            if (supportedFormats.isNotEmpty()) {
                setupVideoFormatDropdown(supportedFormats)
            }
        }
    }

    /**
     * The row is hidden when exactly one real format exists besides Auto: [Auto, H264] hides it,
     * [Auto, H264, HEVC] shows it. The dropdown is configured either way.
     */
    private fun setupVideoFormatDropdown(supportedFormats: List<VideoFormat>) {
        val videoFormatCount = supportedFormats.count { it != VideoFormat.Auto }
        if (videoFormatCount == 1) {
            binding.rowVideoFormatDropdown.root.gone()
        } else {
            binding.rowVideoFormatDropdown.root.visible()
            updateAllCorners()
        }

        binding.rowVideoFormatDropdown.setupSingleChoiceItemsDropdown (
            viewLifecycleOwner = viewLifecycleOwner,
            title = getString(R.string.setting_neuron_video_decoder),
            subtitle = getString(R.string.setting_neuron_video_decoder_desc),
            options = { supportedFormats },
            selectedItem = { viewModel.videoFormatLiveData.value },
            liveData = viewModel.videoFormatLiveData,
            displayName = { getString(it.displayStringRes) },
            onUserSelectItem = { newItem -> viewModel.setVideoFormat(newItem) }
        )
        updateAllCorners()
    }

    /**
     * Called after row visibility changes so each group's corners are recomputed for the rows as
     * they now stand.
     */
    private fun updateAllCorners() {
        pillGroups.forEach { it.updateCorners() }
    }

    /**
     * Both rows need a non-empty display cutout; safe area shows only for phone-only, stretch only
     * for duplicate, so at most one appears and separate or no mode hides both. Without a context
     * or window, visibility is left unchanged.
     */
    private fun updateCropToSafeArea(selected: DisplayModeOption?) {
        val ctx = context ?: return
        val window = activity?.window ?: return
        binding.rowLimitToSafeArea.root.visibleIf(!ctx.getDisplayCutout(window).isEmpty() && selected == DisplayModeOption.PhoneOnlyDisplay)
        binding.rowStretchToFullScreen.root.visibleIf(!ctx.getDisplayCutout(window).isEmpty() && selected == DisplayModeOption.DuplicateDisplay)
    }

    /**
     * Options missing from the map are skipped. The separate-screen button's visibility comes from
     * the stored preference, not from the wrappers, and the description is empty when nothing is
     * checked.
     */
    private fun updateDisplayModeRadioButtons(displayModes: List<DisplayModeOptionWrapper>) {
        val displayModeOptionMap = getDisplayModeOptionMap()
        displayModes.forEach { wrapper ->
            val imageRadioButton = displayModeOptionMap[wrapper.option] ?: return@forEach
            imageRadioButton.isChecked = wrapper.isChecked
            Timber.v("updateDisplayModeRadioButtons2: $wrapper, isChecked=${wrapper.isChecked}")
            updateRadioButtonText(imageRadioButton, wrapper.option, wrapper.meta)
        }

        binding.irbSeparateScreen.visibleIf(RemotePlaySettingsPref.isSeparateScreenDisplayEnabled)
        binding.tvDisplayModeDescription.text = displayModes.firstOrNull { it.isChecked }?.let {
            getDisplaySubtitleText(it.option)
        }.orEmpty()
    }

    /**
     * Shown only when the device reports HDR support and the mode allows HDR; a null mode or
     * missing context hides the row.
     */
    private fun updateHDRSwitch(displayModeOption: DisplayModeOption? = null) {
        val isHdrSupported = context?.isHdrSupported() ?: false
        val isAllowHdr = displayModeOption?.allowHdrOption == true
        val showHdr = isHdrSupported && isAllowHdr
        binding.rowHdr.root.visibleIf(showHdr)
    }

    /**
     * Mute host speakers applies only to the duplicate mode; every other mode, or none, hides it.
     */
    private fun updateMuteSpeakersSwitch(displayModeOption: DisplayModeOption? = null) {
        val visibleIf = displayModeOption == DisplayModeOption.DuplicateDisplay
        binding.rowMuteHostPc.root.visibleIf(visibleIf)
        updateAllCorners()
    }

    /**
     * Sets the option's title and icon and clears the subtitle.
     */
    private fun updateRadioButtonText(
        imageRadioButton: M3ImageRadioButton,
        option: DisplayModeOption,
        displayModeMeta: DisplayModeMeta? = null,
    ) {
        val title = getDisplayTitleText(option)
        val subtitle = null
        val icon = getIconDrawable(option)
        Timber.v("updateRadioButtonText: $option")
        imageRadioButton.update(title, subtitle, icon, null)
    }

    /**
     * Needs EXTRA_M3_SETTINGS_ITEM in the arguments; without it the resource id falls back to 0,
     * which getString cannot resolve.
     */
    override fun getFragmentTitle(): String = getString(m3SettingsItem?.titleTextResId ?: 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the FragmentManager adds the returned view to the
        // container.
        binding = M3FragmentRemotePlaySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * onResume runs after onViewCreated, so the binding and the view lifecycle exist when the hint
     * collector restarts.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        setupRemotePlayHint()
    }

    /**
     * Each setup registers observers on viewLifecycleOwner; the final updateAllCorners runs once
     * every row's initial visibility has been set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRemotePlay()
        setupDisplayMode()
        setupCropToSafeArea()
        setupLimitRefreshRate()
        setupOnlyUseCurrentNativeRes()
        setupVideoBitrate()
        setupFramePacing()
        setupHDR()
        setupMuteHostPc()
        setupTouchScreen()
        setupAutoCloseGameCountDown()
        setupVideoFormat()
        updateAllCorners()
    }

    internal companion object {

        /**
         * Kilobits per second; its last value, 150000, is the full-scale end the slider maps its
         * top level to.
         */
        val videoBitrateRange: IntRange get() = 1000..150000

        /**
         * With values [0, 5, 10], the value 5 gives the name at index 1, while an unlisted 7, or
         * an index beyond the names array, falls back to "7".
         */
        fun autoCloseGameCountDownDisplayName(
            autoCloseGameValues: List<Int>,
            autoCloseGameNames: Array<String>,
            value: Int
        ): String {
            val index = autoCloseGameValues.indexOf(value)
            return if (index > -1) autoCloseGameNames.getOrNull(index) ?: value.toString() else value.toString()
        }

        /**
         * Clamps to videoBitrateRange before dividing by 1000: 25000 gives "25.0 Mbps" and 500
         * gives "1.0 Mbps"; Locale.ENGLISH keeps the decimal point the same on every device
         * locale.
         */
        fun coerceBitrateToString(option: VideoBitrateKbpsOption, vValue: Int = option.valueOrDefault): String {
            val convertedValue = (vValue.coerceIn(videoBitrateRange) / 1000f)
            return String.format(Locale.ENGLISH, "%.1f", convertedValue)  + " Mbps"
        }

        /**
         * ratio is the slider's maximum level; the level is turned into kbps and formatted with
         * the same clamping.
         */
        fun levelToCoerceString(option: VideoBitrateKbpsOption, ratio: Float, levelValue: Float): String {
            return coerceBitrateToString(option, levelToBitrate(ratio, levelValue).roundToInt())
        }

        /**
         * Linear from 0, not from the range's first value: level 5 of 20 gives 5 / 20 * 150000 =
         * 37500.
         */
        fun levelToBitrate(ratio: Float, levelValue: Float): Float {
            return levelValue / ratio * videoBitrateRange.last
        }

        /**
         * Inverse of levelToBitrate: 37500 kbps with ratio 20 gives level 5.0.
         */
        fun bitrateToLevel(option: VideoBitrateKbpsOption, ratio: Float): Float {
            return option.valueOrDefault.toFloat() / videoBitrateRange.last * ratio
        }

        fun setHdrFromSwitch(fragment: M3RemotePlayFragment, button: CompoundButton, isChecked: Boolean) = with(fragment) {
            viewModel.setEnableHdr(isChecked)
        }

        /**
         * toggle() flips the switch, which also fires its checked-change listener, so the view
         * model receives the new value through both paths.
         */
        fun toggleHdrRow(binding: M3ItemSettingsActionBinding, fragment: M3RemotePlayFragment, v: View) = with(fragment) {
            binding.switchAction.toggle()
            viewModel.setEnableHdr(binding.switchAction.isChecked)
        }

        fun setLimitRefreshRateFromSwitch(fragment: M3RemotePlayFragment, button: CompoundButton, isChecked: Boolean) = with(fragment) {
            viewModel.setLimitRefreshRate(isChecked)
        }

        fun toggleLimitRefreshRateRow(binding: M3ItemSettingsActionBinding, fragment: M3RemotePlayFragment, v: View) = with(fragment) {
            binding.switchAction.toggle()
            viewModel.setLimitRefreshRate(binding.switchAction.isChecked)
        }

        fun setMuteHostPcFromSwitch(fragment: M3RemotePlayFragment, button: CompoundButton, isChecked: Boolean) = with(fragment) {
            viewModel.setMuteHostPc(isChecked)
        }

        fun toggleMuteHostPcRow(binding: M3ItemSettingsActionBinding, fragment: M3RemotePlayFragment, v: View) = with(fragment) {
            binding.switchAction.toggle()
            viewModel.setMuteHostPc(binding.switchAction.isChecked)
        }

        fun setRemotePlayFromSwitch(fragment: M3RemotePlayFragment, button: CompoundButton, isChecked: Boolean) = with(fragment) {
            viewModel.setEnableRemotePlay(isChecked)
        }

        fun toggleRemotePlayRow(binding: M3ItemSettingsActionBinding, fragment: M3RemotePlayFragment, v: View) = with(fragment) {
            binding.switchAction.toggle()
            viewModel.setEnableRemotePlay(binding.switchAction.isChecked)
        }

        /**
         * Opens the install page in a browser through the hosting activity; requireActivity throws
         * if the fragment is detached.
         */
        fun openRemotePlayInstallPage(fragment: M3RemotePlayFragment, it: View) = with(fragment) {
            requireActivity().openBrowser("https://link.example/pc-remote-play-app-android")
        }

        /**
         * Stores the new value, then recomputes the subtitle, which depends on the switch's
         * checked state.
         */
        fun setOnlyUseCurrentNativeResFromSwitch(fragment: M3RemotePlayFragment, binding: M3ItemSettingsActionBinding, button: CompoundButton, isChecked: Boolean) = with(fragment) {
            viewModel.setOnlyUseCurrentNativeRes(isChecked)
            updateNativeResolutionSubtitle(fragment, binding)
        }

        /**
         * Picks the resolution with the most pixels; without a window or any resolutions the
         * subtitle stays as it was.
         */
        fun updateNativeResolutionSubtitle(fragment: M3RemotePlayFragment, binding: M3ItemSettingsActionBinding) {
            val window = fragment.activity?.window ?: return
            val resolution = getNativeResolutions(window, binding.switchAction.isChecked).maxByOrNull { it.pixelsCount } ?: return
            binding.tvSubtitle.text = "${resolution.width}x${resolution.height}"
        }

        fun toggleOnlyUseCurrentNativeResRow(binding: M3ItemSettingsActionBinding, fragment: M3RemotePlayFragment, v: View) = with(fragment) {
            binding.switchAction.toggle()
            viewModel.setOnlyUseCurrentNativeRes(binding.switchAction.isChecked)
        }

        /**
         * Counts as necessary when there is no window, because a missing window reads as not
         * already at maximum.
         */
        fun M3RemotePlayFragment.isSettingNecessary(): Boolean  {
            val alreadyMaxNativeResolution = activity?.window?.let { isCurrentNativeResolutionAlreadyMax(it) } ?: false
            return !alreadyMaxNativeResolution
        }

        fun toggleCropToSafeAreaRow(binding: M3ItemSettingsActionBinding, fragment: M3RemotePlayFragment, v: View) = with(fragment) {
            binding.switchAction.toggle()
            viewModel.setCropDisplaySafeArea(binding.switchAction.isChecked)
        }

        fun setCropToSafeAreaFromSwitch(fragment: M3RemotePlayFragment, button: CompoundButton, isChecked: Boolean) = with(fragment) {
            viewModel.setCropDisplaySafeArea(isChecked)
        }

        /**
         * Inverted because stretching to full screen is stored as not cropping to the safe area.
         */
        fun toggleStretchToFullScreenRow(binding: M3ItemSettingsActionBinding, fragment: M3RemotePlayFragment, v: View) = with(fragment) {
            binding.switchAction.toggle()
            viewModel.setCropDisplaySafeArea(binding.switchAction.isChecked.not())
        }

        fun setStretchToFullScreenFromSwitch(fragment: M3RemotePlayFragment, button: CompoundButton, isChecked: Boolean) = with(fragment) {
            viewModel.setCropDisplaySafeArea(isChecked.not())
        }
    }
}
