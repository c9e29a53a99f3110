/*
 * Binds the remote play streaming settings screen to a view model shared with the host activity.
 * onViewCreated runs one setup method per setting, and each works the same way: it observes view
 * model state to set switches, radio buttons, the bitrate seek bar and dropdowns, and adds
 * listeners that send user changes back through the view model's setters. LiveData observers only
 * deliver once the view lifecycle is started, so the first values arrive after every listener is
 * attached. When an observer flips a button, its listener fires and passes the same value back to
 * the view model. Display mode emissions also decide whether the HDR, mute speakers and safe area
 * rows are visible.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getDefaultDisplayRefreshRateHz
import com.daltanor.bianca.common.extension.getDisplayCutout
import com.daltanor.bianca.common.extension.isHdrSupported
import com.daltanor.bianca.common.extension.isAncestorOf
import com.daltanor.bianca.common.extension.openBrowser
import com.daltanor.bianca.common.extension.setAnyDropdown
import com.daltanor.bianca.common.extension.setNumberDropdown
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.databinding.FragmentRemotePlaySettingsBinding
import com.daltanor.bianca.manager.inter.RazerIdStatus
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.DisplayModeOption.DuplicateDisplay
import com.daltanor.bianca.model.DisplayModeOption.PhoneOnlyDisplay
import com.daltanor.bianca.model.DisplayModeOption.SeparateDisplay
import com.daltanor.bianca.model.FramePacingOption
import com.daltanor.bianca.model.FramePacingOption.Balanced
import com.daltanor.bianca.model.FramePacingOption.LowLatency
import com.daltanor.bianca.model.FramePacingOption.SmoothestVideo
import com.daltanor.bianca.model.TouchScreenControlOption
import com.daltanor.bianca.model.VideoFormat
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.repository.inter.DisplayModeMeta
import com.daltanor.bianca.ui.custom.ImageRadioButton
import com.daltanor.bianca.util.M2DropdownHelper

import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * All setting state lives in the view model, so this fragment only mirrors it into views and
 * forwards edits.
 */
class StreamingOptionsFragment : Hilt_StreamingOptionsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var _binding: FragmentRemotePlaySettingsBinding? = null
    /**
     * Scoped to the activity, so the same instance outlives view recreation and is shared with
     * other fragments of that activity.
     */
    private val viewModel: StreamingOptionsViewModel by activityViewModels()

    /**
     * Throws if read outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    internal val binding: FragmentRemotePlaySettingsBinding
        get() = _binding!!

    /**
     * Builds a new map from binding on every read, so it may only be read while the view exists;
     * each option maps to exactly one button.
     */
    private val displayModeOptionMap: Map<DisplayModeOption, ImageRadioButton>
        get() =
            mapOf(
                DuplicateDisplay to binding.irbDuplicateScreen,
                SeparateDisplay to binding.irbSeparateScreen,
                PhoneOnlyDisplay to binding.irbPhoneOnly
            )

    private val framePacingOptionMap: Map<FramePacingOption, RadioButton>
        get() =
            mapOf(
                Balanced to binding.optionBalanced,
                LowLatency to binding.optionLow,
                SmoothestVideo to binding.optionSmoothestVideo,
            )

    private val touchScreenControlOptionMap: Map<TouchScreenControlOption, RadioButton>
        get() = mapOf(
            TouchScreenControlOption.DirectTouch to binding.touchOptionDirect,
            TouchScreenControlOption.VirtualTrackpad to binding.touchOptionVirtual
        )

    /**
     * Shared by all three display mode buttons; the view model decides the resulting selection and
     * sends it back through displayModesLiveData.
     */
    private val onDisplayModeChangedListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            Timber.v("onDisplayModeChangedListener2: $buttonView, isChecked=$isChecked")
            // Checking one button unchecks another, which also fires this listener; only the event
            // that turns a button on is acted on.
            if (!isChecked) {
                return@OnCheckedChangeListener
            }

            // Finds the option whose ImageRadioButton isAncestorOf the reporting view, not by
            // identity as the other two listeners do; the first match wins.
            val radioButton = displayModeOptionMap.entries.firstOrNull {
                if (it.value.isAncestorOf(buttonView)) {
                    return@firstOrNull true
                } else {
                    return@firstOrNull false
                }
            }
            val displayMode = radioButton?.key
            Timber.v("OnCheckedChangeListener: ${displayMode?.displayModeName}, isChecked=$isChecked")

            // When no button matches, displayMode is null and the view model is not called.
            displayMode?.apply {
                viewModel.checkDisplayMode(this)
            }
        }

    private val onFramePacingChangedListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            Timber.v("OnCheckedChangeListener: $buttonView, isChecked=$isChecked")
            if (!isChecked) {
                return@OnCheckedChangeListener
            }

            // Matches the reporting button against each frame pacing button by equality; no match
            // means no setter call.
            val radioButton = framePacingOptionMap.entries.firstOrNull {
                return@firstOrNull it.value == buttonView
            }
            val framePacing = radioButton?.key
            Timber.v("OnCheckedChangeListener: ${framePacing?.neuronSettingValueString}, isChecked=$isChecked")

            framePacing?.apply {
                viewModel.setFramePacing(this)
            }
        }

    /**
     * Same pattern as the frame pacing listener: it ignores uncheck events and maps the checked
     * button back to its option.
     */
    private val onTouchScreenControlChangedListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
        if (!isChecked) {
            return@OnCheckedChangeListener
        }
        val option = touchScreenControlOptionMap.entries.firstOrNull { (_, rb) -> rb == buttonView }?.key
        Timber.v("OnCheckedChangeListener: $option, isChecked=$isChecked")
        option?.let {
            viewModel.setTouchScreenControl(it)
        }
    }

    /**
     * The subtitle for the virtual display modes is filled in from the meta; duplicate display
     * uses fixed text.
     */
    private fun DisplayModeOption.getDisplaySubtitleText(displayModeMeta: DisplayModeMeta?): String {
        // virtual display
        val resolution = displayModeMeta?.resolution
        // A missing meta or resolution gives an empty string, so the formatted text gets a blank
        // placeholder rather than "null"; 1920 by 1080 gives "1920x1080".
        val resolutionString = resolution?.let { "${it.width}x${it.height}" } ?: ""
        val refreshRate = displayModeMeta?.refreshRate?.let { "$it" } ?: ""

        // The when covers every option, so adding a DisplayModeOption forces a new branch here and
        // in the two helpers below.
        return when (this) {
            DuplicateDisplay -> getString(R.string.setting_neuron_pc_display_desc)
            SeparateDisplay -> getString(
                R.string.setting_neuron_separate_display_desc_x_resolution_x_refresh_rate,
                resolutionString,
                refreshRate
            )
            PhoneOnlyDisplay -> getString(
                R.string.setting_neuron_phone_only_display_desc_x_resolution_x_refresh_rate,
                resolutionString,
                refreshRate
            )
        }
    }

    /**
     * Title shown on each display mode button; phone-only uses a two-line string resource.
     */
    private fun DisplayModeOption.getDisplayTitleText(): String {
        return when (this) {
            DuplicateDisplay -> getString(R.string.setting_neuron_pc_display)
            SeparateDisplay -> getString(R.string.setting_neuron_separate_display)
            PhoneOnlyDisplay -> getString(R.string.setting_neuron_phone_only_display_2_lines)
        }
    }

    /**
     * Returns a drawable resource id for the option's button icon.
     */
    private fun DisplayModeOption.getIconDrawable() : Int {
        return when (this) {
            DuplicateDisplay -> R.drawable.ic_display_mode_duplicate
            SeparateDisplay -> R.drawable.ic_display_mode_separate
            PhoneOnlyDisplay -> R.drawable.ic_display_mode_phone_only
        }
    }

    /**
     * The collect runs in the view lifecycle scope, so it is cancelled when the view is destroyed
     * and never touches a cleared binding.
     */
    private fun setupRemotePlayHint() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is a pair of the hint flag and the Razer ID status, destructured here.
            viewModel.remotePlayHintLiveData.collect { (showRemotePlayHint, razerIdStatus) ->
                val isRazerLinked = razerIdStatus is RazerIdStatus.LoggedIn
                val isNeuronInstalled = NeuronUtil.isNeuronInstalled(requireContext())

                // Truth table: if the hint is on and the app is missing, the install button and
                // install note show and the settings stay hidden. If the hint is on and the app is
                // installed, only the settings show. If the hint is off and no Razer ID is linked,
                // the login note shows. If the hint is off and an ID is linked, all three are
                // hidden.
                val shouldShowInstallNeuron = !isNeuronInstalled && showRemotePlayHint
                val shouldShowLoginMcAccount = !showRemotePlayHint && !isRazerLinked
                val isSettingsEnabled = NeuronUtil.isNeuronInstalled(requireContext()) && showRemotePlayHint

                binding.groupVideoSettings.visibleIf(isSettingsEnabled)
                binding.btnNeuronInstallation.visibleIf(shouldShowInstallNeuron)
                binding.tvRemotePlayNote.visibleIf(shouldShowLoginMcAccount || shouldShowInstallNeuron)
                // The note text is set even when the note is hidden; install text takes priority
                // whenever both notes would apply.
                binding.tvRemotePlayNote.text = if (shouldShowInstallNeuron) {
                    getString(R.string.setting_install_neuron_note)
                } else {
                    getString(R.string.setting_login_razer_id_note)
                }
            }
        }
    }

    /**
     * Wires the auto-close countdown dropdown; the dropdown lives inside an included layout, so
     * its field is looked up by id.
     */
    private fun setupAutoCloseGameCountDown() {
        val autoCloseGameCountDown = binding.btnAutoCloseGameCountdownDropdown
        val scrollView: ScrollView = binding.scrollView

        val actv =
            autoCloseGameCountDown.findViewById<AutoCompleteTextView>(R.id.actv_dropdown_menu)

        // Only a MaterialAutoCompleteTextView gets configured; any other type leaves the dropdown
        // unset and unobserved.
        if (actv is MaterialAutoCompleteTextView) {
            // Created for its effect on these views; the instance itself is not kept.
            M2DropdownHelper(
                lifecycleScope,
                scrollView,
                actv,
                binding.tilDropdownMenu,
                binding.touchInterceptor,
            )

            // names and values are parallel arrays, so the label at index i stands for the number
            // at index i.
            val names =
                autoCloseGameCountDown.resources.getStringArray(R.array.auto_close_games_names)
            val values =
                autoCloseGameCountDown.resources.getIntArray(R.array.auto_close_games_values)
            val valuesInt = values.toTypedArray()
            // The countdown LiveData must already hold a value when the view is created, or setup
            // fails with this exception.
            val defaultValue = viewModel.autoCloseGameCountDownLiveData.value
                ?: throw IllegalStateException("Not init")

            // setNumberDropdown sends user picks to the view model and returns a function that
            // moves the shown selection to a given value.
            val notifyCountDownSelected = actv.setNumberDropdown(names, valuesInt, defaultValue) { newValue ->
                viewModel.setAutoCloseGameCountDown(newValue)
            }

            // Keeps the dropdown in step with the view model, including values set by other
            // screens.
            viewModel.autoCloseGameCountDownLiveData.observe(viewLifecycleOwner) { countDown ->
                Timber.v("setupAutoCloseGameCountDown: $countDown")
                notifyCountDownSelected(countDown)
            }
        }
    }

    /**
     * The two switches are opposite views of one flag, each shown only for its own display mode
     * (see updateCropToSafeArea).
     */
    private fun setupCropToSafeArea() {
        viewModel.cropDisplaySafeAreaLiveData.observe(viewLifecycleOwner) { selected ->
            binding.switchLimitToSafeArea.isChecked = selected
            // With selected true, "limit to safe area" is on and "stretch to full screen" is off;
            // false gives the reverse.
            binding.switchStretchToFullScreen.isChecked = !selected
        }
        binding.switchLimitToSafeArea.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCropDisplaySafeArea(isChecked)
        }
        // Turning stretch on stores crop as false, which keeps the flag consistent with the
        // observer above.
        binding.switchStretchToFullScreen.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCropDisplaySafeArea(!isChecked)
        }
    }

    private fun setupDisplayMode() {
        // The selected option is the first wrapper marked checked; when none is checked it is
        // null, and the HDR, mute and safe area rows all hide.
        viewModel.displayModesLiveData.observe(viewLifecycleOwner) { displayModes ->
            val selectedDisplayModeOption = displayModes.firstOrNull { it.isChecked }?.option

            updateDisplayModeRadioButtons(displayModes)
            updateHDRSwitch(selectedDisplayModeOption)
            updateMuteSpeakersSwitch(selectedDisplayModeOption)
            updateCropToSafeArea(selectedDisplayModeOption)
        }
        // Listeners are attached here; the first LiveData delivery still comes later, when the
        // view lifecycle starts.
        displayModeOptionMap.values.forEach { radioButton ->
            radioButton.setOnCheckedChangeListener(onDisplayModeChangedListener)
        }
        // Only options that use a virtual display have their button text refreshed when the
        // virtual display meta changes.
        viewModel.virtualDisplayMetaLiveData.observe(viewLifecycleOwner) { meta ->
            val virtualDisplayOptions = displayModeOptionMap.entries.filter { it.key.isUsesVirtualDisplay }
                .map { it.toPair() }
            virtualDisplayOptions.forEach { (option, button)  ->
                updateRadioButtonText(button, option, meta)
            }
        }
    }

    private fun setupFramePacing() {
        // Each emission checks exactly the matching button and unchecks the rest.
        viewModel.framePacingLiveData.observe(viewLifecycleOwner) { selected ->
            framePacingOptionMap.entries.forEach { (framePacing, radioButton) ->
                radioButton.isChecked = framePacing == selected
            }
        }
        framePacingOptionMap.values.forEach { radioButton ->
            radioButton.setOnCheckedChangeListener(onFramePacingChangedListener)
        }
    }

    private fun setupHDR() {
        viewModel.hdrEnableLiveData.observe(viewLifecycleOwner) { enabled ->
            binding.switchHdr.isChecked = enabled
        }
        binding.switchHdr.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setHdrEnable(isChecked)
        }
    }

    /**
     * The limit row shows only on screens faster than 60 Hz; a 90 Hz display shows it, while a 60
     * Hz display or a missing context (read as 0) hides it.
     */
    private fun setupLimitRefreshRate() {
        binding.btnLimitRefreshRate.visibleIf((context?.getDefaultDisplayRefreshRateHz() ?: 0.0f) > 60)
        viewModel.limitRefreshRateLiveData.observe(viewLifecycleOwner) { enabled ->
            binding.switchLimitRefreshRate.isChecked = enabled
        }
        binding.switchLimitRefreshRate.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setLimitRefreshRate(isChecked)
        }
    }

    private fun setupMuteSpeakers() {
        viewModel.muteSpeakersLiveData.observe(viewLifecycleOwner) { enabled ->
            binding.switchMuteSpeakers.isChecked = enabled
        }
        // The button view is not used; only the new checked state is forwarded.
        binding.switchMuteSpeakers.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setMuteSpeakers(isChecked)
        }
    }

    private fun setupRemotePlay() {
        viewModel.enableRemotePlayLiveData.observe(viewLifecycleOwner) { isChecked ->
            binding.switchRemotePlay.isChecked = isChecked
        }
        binding.switchRemotePlay.setOnCheckedChangeListener { _, checked ->
            viewModel.setEnableRemotePlay(checked)
        }
        // Opens the remote play app's download page in a browser.
        binding.btnNeuronInstallation.setOnClickListener {
            requireActivity().openBrowser("https://links.example/pc-remote-play-app-android")
        }
    }

    private fun setupTouchScreenControl() {
        // Options are matched by identity, so exactly the selected option's button ends up
        // checked.
        viewModel.touchScreenControlLiveData.observe(viewLifecycleOwner) {
            selected ->
            touchScreenControlOptionMap.entries.forEach {
                (option, rb) ->
                rb.isChecked = option === selected
            }
        }
        touchScreenControlOptionMap.values.forEach {
            rb ->
            rb.setOnCheckedChangeListener(onTouchScreenControlChangedListener)
        }
    }

    /**
     * The seek bar has 21 positions (0 to 20) over 0 to 150,000, the same units
     * coerceBitrateToString divides by 1000 to print Mbps, so each step is 7,500.
     */
    private fun setupVideoBitrate() {
        val maxProgress = 20
        val maxBitrate = 150_000

        viewModel.videoBitrateLiveData.observe(viewLifecycleOwner) { bitrate ->
            binding.bitrateSeekbar.max = maxProgress
            binding.bitrateSeekbar.min = 0
            // Example: a bitrate of 30,000 gives 30,000 / 150,000 * 20 = 4.0, so progress 4.
            binding.bitrateSeekbar.progress = maxBitrate.bitrateToLevel(maxProgress, bitrate.valueOrDefault).roundToInt()
            // The label shows the stored bitrate itself, clamped, not the rounded step, so 31,000
            // reads "31.0 Mbps" while the thumb sits at step 4.
            binding.tvBitrateValue.text = bitrate.valueOrDefault.coerceBitrateToString()
        }

        binding.bitrateSeekbar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only drags by the user write back; progress set by the observer does not,
                    // which prevents a feedback loop. Step 3 gives 3 / 20 * 150,000 = 22,500.
                    if (fromUser) {
                        val bitrate = maxBitrate.levelToBitrate(maxProgress, progress.toFloat())
                        viewModel.setVideoBitrate(bitrate.roundToInt())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) { }
                override fun onStopTrackingTouch(seekBar: SeekBar) { }
            }
        )
    }

    /**
     * Held so a later call of updateSupportedVideoFormat can remove the observer it added before.
     */
    private var videoFormatLiveDataObserver: Observer<VideoFormat>? = null

    /**
     * The decoder row starts hidden and appears only once the supported formats arrive and offer a
     * real choice.
     */
    private fun setupVideoDecoder() {
        val btnVideoDecoderDropdown = binding.btnVideoDecoderDropdown
        btnVideoDecoderDropdown.gone()

        // Asks the view model to prepare the video decoder data before its formats LiveData is
        // observed.
        viewModel.onSetupVideoDecoder()

        viewModel.videoFormatsSupportedLiveData.observe(
            viewLifecycleOwner
        ) { formats ->
            updateSupportedVideoFormat(formats)
        }
    }

    /**
     * Generic single-choice picker. nameResList and options must line up by index, and the default
     * is found by enum name.
     */
    private fun <T : Enum<*>> showListDialog(
        titleId: Int,
        onSelected: (T) -> Unit,
        nameResList: List<Int>,
        options: List<T>,
        defaultOption: T,
    ) {
        val optionList = nameResList.map { getString(it) }
        val optionsListString = options.map { it.name }
        // A default that is not in options gives index -1, so the dialog opens with no item
        // checked.
        val defaultIndex = optionsListString.indexOf(defaultOption.name)
        AlertDialog.Builder(requireContext(), R.style.NeuronAlertDialog)
            .setTitle(getString(titleId))
            .setSingleChoiceItems(optionList.toTypedArray(), defaultIndex) { dialog, which ->
                onSelected(options[which])
                // The pick is applied first, then the dialog is dismissed; the dismiss is wrapped
                // in runCatching.
                runCatching { dialog.dismiss() }
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                runCatching { dialog.dismiss() }
            }
            .create().show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        _binding = FragmentRemotePlaySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the fragment does not hold views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each setup once per view creation; the remote play hint runs first so the group's
        // visibility is set up before any field is wired.
        setupRemotePlayHint()
        setupRemotePlay()
        setupDisplayMode()
        setupCropToSafeArea()
        setupLimitRefreshRate()
        setupVideoBitrate()
        setupFramePacing()
        setupHDR()
        setupMuteSpeakers()
        setupTouchScreenControl()
        setupAutoCloseGameCountDown()
        // Runs last; it is the only setup that first asks the view model to prepare data.
        setupVideoDecoder()
    }

    /**
     * The receiver is the top bitrate: level = bitrate / max * steps, returned unrounded so
     * callers choose how to round.
     */
    private fun Int.bitrateToLevel(maxProgress: Int, bitrate: Int): Float {
        return bitrate.toFloat() / this@bitrateToLevel * maxProgress.toFloat()
    }

    /**
     * Inverse of bitrateToLevel: bitrate = level / steps * max; 20 steps and 150,000 max map level
     * 20 back to 150,000.
     */
    private fun Int.levelToBitrate(maxProgress: Int, level: Float): Float {
        return level / maxProgress.toFloat() * this@levelToBitrate.toFloat()
    }

    private fun Int.coerceBitrateToString(): String {
        // Clamps to 1,000 to 150,000, then prints thousands with one decimal; the English locale
        // keeps a dot as separator. 500 prints "1.0 Mbps" and 22,500 prints "22.5 Mbps".
        val clampedBitrate = coerceIn(1_000, 150_000)
        return "${String.format(Locale.ENGLISH, "%.1f", clampedBitrate.toFloat() / 1000.toFloat())} Mbps"
    }

    /**
     * Converts a seek bar level straight to a label: the bitrate is rounded, clamped, then
     * formatted.
     */
    private fun Int.levelToCoerceString(maxProgress: Int, level: Float) = this
        .levelToBitrate(maxProgress, level)
        .roundToInt()
        .coerceBitrateToString()

    /**
     * Same format as coerceBitrateToString but without clamping, so 500 prints "0.5 Mbps".
     */
    private fun Int.toBitrateString() = "${String.format(Locale.ENGLISH, "%.1f", this.toFloat() / 1000.toFloat())} Mbps"

    /**
     * Returns without changing anything when the fragment has no context or activity window.
     */
    private fun updateCropToSafeArea(selected: DisplayModeOption? = null) {
        val context = context ?: return
        val window = activity?.window ?: return
        // The safe area rows apply only when the display has a cutout; limit shows for phone-only
        // and stretch for duplicate display.
        val cropToSafeArea = !context.getDisplayCutout(window).isEmpty()
        binding.btnLimitToSafeArea.visibleIf(cropToSafeArea && selected === PhoneOnlyDisplay)
        binding.btnStretchToFullScreen.visibleIf(cropToSafeArea && selected === DuplicateDisplay)
    }

    /**
     * Applies the view model's display mode list to the buttons, texts and description.
     */
    private fun updateDisplayModeRadioButtons(displayModes: List<DisplayModeOptionWrapper>) {
        // Read once into a local so the getter builds the map once, not once per wrapper.
        val displayModeOptionMap = displayModeOptionMap
        displayModes.forEach { displayModeWrapper ->
            val radioButton = displayModeOptionMap[displayModeWrapper.option]
            // Wrappers whose option has no button are skipped.
            radioButton ?: return@forEach
            radioButton.isChecked = displayModeWrapper.isChecked
            Timber.v("updateDisplayModeRadioButtons2: $displayModeWrapper, isChecked=${displayModeWrapper.isChecked}")

            updateRadioButtonText(radioButton, displayModeWrapper.option, displayModeWrapper.meta)
        }

        // The separate screen button's visibility comes from the pref flag, whatever the list
        // holds.
        binding.irbSeparateScreen.visibleIf(RemotePlaySettingsPref.isSeparateScreenDisplayEnabled)

        val selectedDisplayModeOption = displayModes.firstOrNull { it.isChecked }
        // The description follows the first checked wrapper and is empty when none is checked.
        binding.tvDisplayModeDescription.text = selectedDisplayModeOption?.let {
            it.option.getDisplaySubtitleText(it.meta)
        } ?: ""
    }

    /**
     * Gives the button the option's title and icon; the two other arguments of update are passed
     * as null.
     */
    fun updateRadioButtonText(
        imageRadioButton: ImageRadioButton,
        option: DisplayModeOption,
        displayModeMeta: DisplayModeMeta? = null) {
        val subtitle = option.getDisplayTitleText()
        Timber.v("updateRadioButtonText: $option")
        imageRadioButton.update(subtitle, null, option.getIconDrawable(), null)
    }

    private fun updateHDRSwitch(displayModeOption: DisplayModeOption? = null) {
        // A missing context counts as no HDR support, which hides the row.
        val available = context?.isHdrSupported() ?: false
        // Shown only when the device supports HDR, an option is selected and that option allows
        // HDR.
        binding.layoutHdr.visibleIf(available && displayModeOption != null && displayModeOption.allowHdrOption)
    }

    private fun updateMuteSpeakersSwitch(displayModeOption: DisplayModeOption? = null) {
        // Mute speakers applies only to duplicate display; a null or any other option hides it.
        binding.layoutMuteSpeakers.visibleIf(displayModeOption === DuplicateDisplay)
    }

    private fun updateSupportedVideoFormat(supportedFormats: List<VideoFormat>) {
        val btnVideoDecoderDropdown: View = binding.btnVideoDecoderDropdown

        // Auto is left out of the count, so a list of Auto plus one codec hides the dropdown,
        // since it leaves one real choice. Any other count, zero included, shows it.
        val supportedCount = supportedFormats.count {
            it != VideoFormat.Auto
        }
        if (supportedCount == 1) {
            btnVideoDecoderDropdown.gone()
        } else {
            btnVideoDecoderDropdown.visible()
            val scrollView: ScrollView = binding.scrollView
            val actvVideoDecoderDropdownMenu: AutoCompleteTextView =
                binding.actvVideoDecoderDropdownMenu
            val tilVideoDecoderDropdownMenu: TextInputLayout =
                binding.tilVideoDecoderDropdownMenu
            val touchInterceptor: View =
                binding.videoDecoderTouchInterceptor

            if (actvVideoDecoderDropdownMenu is MaterialAutoCompleteTextView) {
                // The selected format must be known before the dropdown is built, or this throws.
                val defaultValue = viewModel.videoFormatLiveData.value
                    ?: throw IllegalStateException("Not inited")

                M2DropdownHelper(
                    lifecycleScope,
                    scrollView,
                    actvVideoDecoderDropdownMenu,
                    tilVideoDecoderDropdownMenu,
                    touchInterceptor,
                )

                // Bottom padding grows by one 60dp row per format, Auto included; three formats
                // add 180dp.
                var _60dp = btnVideoDecoderDropdown.resources.getDimensionPixelSize(R.dimen._60dp)

                val actvLayoutHeight = supportedFormats.size * _60dp
                btnVideoDecoderDropdown.setPadding(
                    btnVideoDecoderDropdown.paddingLeft,
                    btnVideoDecoderDropdown.paddingTop,
                    btnVideoDecoderDropdown.paddingRight,
                    actvLayoutHeight
                )

                // Labels are built in the same order as supportedFormats, so index i of each array
                // names the same format.
                val names = supportedFormats.map { videoFormat ->
                    this@StreamingOptionsFragment.getString(videoFormat.displayStringRes)
                }

                // Returns a function that moves the shown selection; user picks go to the view
                // model.
                val notifyVideoFormatSelected: (newValue: VideoFormat) -> Unit =
                    actvVideoDecoderDropdownMenu.setAnyDropdown(
                        names.toTypedArray(),
                        supportedFormats.toTypedArray(),
                        defaultValue
                    ) { newValue ->
                        viewModel.setVideoFormat(newValue)
                    }

                // This method runs again on each formats emission, so the previous observer is
                // removed first; otherwise older dropdown callbacks would keep receiving updates.
                videoFormatLiveDataObserver?.apply {
                    viewModel.videoFormatLiveData.removeObserver(this)
                }
                videoFormatLiveDataObserver = Observer { videoFormat ->
                    notifyVideoFormatSelected(videoFormat)
                }
                // The new observer is tied to the view lifecycle as well, so it is also dropped
                // when the view is destroyed.
                viewModel.videoFormatLiveData.observe(viewLifecycleOwner, videoFormatLiveDataObserver!!)
            }
        }
    }
}
