/*
 * Renders a developer settings screen from a definition supplied by a view model shared with the
 * hosting activity, and sends the user's edits back to that view model as inputs. onViewCreated
 * starts collecting the state flow and then sends InitUI. InitData rebuilds every row, while
 * UpdateData patches existing rows found by their key. Each row stores its key, current value and
 * dependency key as view tags, which the lookup, dependency and dialog helpers read, so rows must
 * exist before updates can reach them. The list, seekbar and confirm dialogs write the chosen
 * value into the row tag before reporting it.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.lastDescendantOrNull
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.FragmentNeuronSettingsBinding
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.model.NeuronSetting
import com.daltanor.bianca.model.NeuronSettingSection
import com.daltanor.bianca.ui.settings.extension.setupTopBottomViews
import com.daltanor.bianca.util.setEnabledWithAlpha
import com.daltanor.bianca.util.setPaddingPx
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DevNeuronSettingsFragment : Hilt_DevNeuronSettingsFragment() {
    @Inject
    @GlobalCoroutineScope
    lateinit var globalScope: CoroutineScope

    /**
     * Scoped to the hosting activity, so this fragment gets the same instance as anything else in
     * that activity that asks for it.
     */
    private val viewModel: DevNeuronSettingsViewModel by activityViewModels()

    private var _binding: FragmentNeuronSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentNeuronSettingsBinding get() = _binding!!

    private val settingsViewsContainer: LinearLayout get() = binding.settingsViewsContainer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNeuronSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, because the fragment instance can outlive
        // its view.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with a fresh view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.stateFlow.collect {
            handle(it)
        } }

        // The window is null when the fragment is not attached to an activity.
        viewModel.onInput(NeuronSettingsInput.InitUI(activity?.window))
    }

    private fun handle(state: NeuronSettingsState) {
        when (state) {
            is NeuronSettingsState.InitData -> createViews(state)
            is NeuronSettingsState.UpdateData -> updateViews(state)
        }
    }

    /**
     * Rebuilds every row from the definition, then syncs each controlling switch with its
     * dependents, then wires keyboard or controller edge navigation.
     */
    private fun createViews(data: NeuronSettingsState.InitData) {
        fun LinearLayout.addToLayout(view: View) {
            addView(view)
            // A child count of 1 means the view just added is the first row.
            if (childCount == 1) {
                view.setPaddingPx(topPx = 0f) // no top padding for the first item
            }
        }

        settingsViewsContainer.run {
            // Clearing first keeps a repeated InitData from duplicating rows.
            removeAllViews()
            data.def.sections.forEach { section ->
                addToLayout(createView(section, this))
                section.settings.forEach { setting ->
                    addToLayout(createView(setting, this, data.get(setting.key ?: "")))
                }
            }
        }
        // Keys of settings that some other setting names as its dependency, meaning settings whose
        // switch enables or disables other rows.
        val settingsWithDependency =
            data.def
                .allSettings()
                .values
                .mapNotNull { it.dependency }
                .toSet()
        settingsViewsContainer.run {
            // Section headers carry no key tag and are skipped. For a controlling row, a stored
            // value that is not a Boolean counts as unchecked, so its dependents start disabled.
            forEach { settingView ->
                settingView.getSettingKey()?.let { key ->
                    val value = settingView.getSettingValue()
                    if (key in settingsWithDependency) {
                        settingView.setSwitchCheckedWithDependency(key, value as? Boolean)
                    }
                }
            }
        }
        setupUpDownKeys()
    }

    private fun updateViews(data: NeuronSettingsState.UpdateData) {
        // Each pair is applied on its own. A non-String key, an unknown setting or a missing row
        // throws, and the throw is swallowed, so the remaining pairs still apply.
        data.keyValuePairs.forEach { (key, value) ->
            try {
                updateView(data, key as String, value)
            } catch (error: Exception) {
                // ignore
            }
        }
    }

    private fun updateView(
        data: NeuronSettingsState.UpdateData,
        key: String,
        value: Any?,
    ) {
        val settings = data.def.allSettings()
        val setting = settings[key] ?: throw IllegalArgumentException("$key not found in def")
        val view = findViewBySettingKey(key) ?: throw IllegalArgumentException("View with $key not found in container")
        // The tag is updated for every setting type, so a dialog opened later starts from the new
        // value.
        view.setSettingValue(value)
        // Only checkbox settings drive a switch and their dependents; list and seekbar rows change
        // only their tag.
        if (setting.singleCheckbox != null) {
            view.setSwitchCheckedWithDependency(key, value as? Boolean)
        }
    }

    /**
     * Searches only the container's direct children, and the first match wins if two rows share a
     * key.
     */
    private fun findViewBySettingKey(key: String): View? = settingsViewsContainer.children.firstOrNull { it.getSettingKey() == key }

    private fun findDependentViews(key: String): List<View> =
        settingsViewsContainer.children.filter { v -> v.getSettingDependency() == key }.toList()

    private fun View.setSwitchCheckedWithDependency(
        key: String,
        value: Boolean?,
    ) {
        fun findSwitch(view: View) = view.findViewById<SwitchCompat>(R.id.switch_setting_item)

        // Null or any non-Boolean value leaves the switch unchecked.
        val checked = value == true
        val dependentViews = findDependentViews(key)
        // disable the view while checking so the change listener does not report it as user input
        val wasEnabled = isEnabled
        isEnabled = false
        findSwitch(this).isChecked = checked
        // Restoring the previous state keeps a row that its own dependency disabled still
        // disabled.
        isEnabled = wasEnabled
        dependentViews.forEach { dependentView ->
            dependentView.setEnabledWithAlpha(checked)
            // The dependent's switch follows the row's new enabled state. For example, unchecking
            // the controller dims both, so the click guards and the checked-change guard ignore
            // input on that row.
            findSwitch(dependentView).setEnabledWithAlpha(dependentView.isEnabled)
        }
    }

    private fun setupUpDownKeys() {
        val settingViews = settingsViewsContainer.children.toList()
        if (settingViews.isEmpty()) return
        val topView = settingViews.first()
        // The bottom edge is the last focusable, visible descendant of the controller options
        // view, falling back to the last settings row when none qualifies.
        val bottomView =
            binding.controllerOptionViews.lastDescendantOrNull { v -> v.isFocusable && v.isShown }
                ?: settingViews.last()
        binding.scrollView.setupTopBottomViews(topView, bottomView)
    }

    /**
     * Resource-id tags let plain inflated rows carry setting state without a custom view class.
     */
    private fun View.setSettingKey(key: String) {
        setTag(R.id.setting_key, key)
    }

    private fun View.getSettingKey(): String? = getTag(R.id.setting_key) as? String

    private fun View.setSettingValue(value: Any?) {
        setTag(R.id.setting_value, value)
    }

    private fun View.getSettingValue(): Any? = getTag(R.id.setting_value)

    private fun View.setSettingDependency(key: String?) {
        setTag(R.id.setting_dependency, key)
    }

    /**
     * The value is stored as String? and compared with equals in findDependentViews, so the Any?
     * return type is harmless.
     */
    private fun View.getSettingDependency(): Any? = getTag(R.id.setting_dependency)

    /**
     * Builds one setting row. The first non-null of list, seekbar, singleCheckbox or confirm
     * decides the row's controls, checked in that order.
     */
    private fun createView(
        setting: NeuronSetting,
        parent: ViewGroup,
        value: Any?,
    ): View {
        val view = layoutInflater.inflate(R.layout.layout_settings_item, parent, false)

        val titleView = view.findViewById<TextView>(R.id.tv_setting_item_title)
        val title = setting.title?.string(resources)
        if (title.isNullOrBlank()) {
            titleView.gone()
        } else {
            titleView.text = title
            titleView.visible()
        }

        val summaryView = view.findViewById<TextView>(R.id.tv_setting_item_summary)
        val summary = setting.summary?.string(resources)
        if (summary.isNullOrBlank()) {
            summaryView.gone()
        } else {
            summaryView.text = summary
            summaryView.visible()
        }

        val settingSwitch: SwitchCompat = view.findViewById(R.id.switch_setting_item)
        val settingIndicator: ImageView = view.findViewById(R.id.iv_setting_item_indicator)
        settingSwitch.gone()
        settingIndicator.gone()

        // A null key is stored as an empty string, so the row still counts as keyed.
        val settingKey = setting.key ?: ""
        view.setSettingKey(settingKey)

        with(view) {
            setSettingValue(value)
            setSettingDependency(setting.dependency)
            when {
                setting.list != null -> {
                    settingIndicator.visible()
                    setOnClickListener {
                        // Rows disabled by their dependency ignore clicks.
                        if (!view.isEnabled) return@setOnClickListener
                        activity?.let { showListDialog(it, view, setting) }
                    }
                }
                setting.seekbar != null -> {
                    settingIndicator.visible()
                    setOnClickListener {
                        if (!view.isEnabled) return@setOnClickListener
                        activity?.let { showSeekbarDialog(it, view, setting) }
                    }
                }
                setting.singleCheckbox != null -> {
                    settingSwitch.visible()
                    // The checked state is set before the listener is attached, so the initial
                    // value is not reported as input.
                    settingSwitch.isChecked = (value as? Boolean) == true
                    settingSwitch.setOnCheckedChangeListener { _, isChecked ->
                        if (settingSwitch.isEnabled && view.isEnabled) {
                            viewModel.onInput(NeuronSettingsInput.CheckBoxClicked(setting))
                            view.setSettingValue(isChecked)
                        }
                    }
                }
                setting.confirm != null -> {
                    settingIndicator.visible()
                    setOnClickListener {
                        if (!view.isEnabled) return@setOnClickListener
                        activity?.let { showConfirmDialog(it, view, setting) }
                    }
                }
                else -> {
                    // The row is still added, just with no control and no click handler.
                    debugToast("$settingKey not supported")
                }
            }
        }

        return view
    }

    /**
     * A section header gets no key tag, so key lookups never match it.
     */
    private fun createView(
        section: NeuronSettingSection,
        parent: ViewGroup,
    ): View =
        layoutInflater.inflate(R.layout.layout_settings_section, parent, false).also {
            it.findViewById<TextView>(R.id.tv_setting_section_title).text =
                section.title
                    ?.string(resources)
                    .orEmpty()
        }

    private fun showSeekbarDialog(
        activity: Activity,
        v: View,
        neuronSetting: NeuronSetting,
    ) {
        val seekbar = neuronSetting.seekbar ?: throw IllegalArgumentException("Setting ${neuronSetting.key} has no seekbar defined")
        val content = layoutInflater.inflate(R.layout.layout_settings_alert_dialog_content_seekbar, null, false)
        val body = content.findViewById<TextView>(R.id.tv_setting_body)
        val currentValueTextView = content.findViewById<TextView>(R.id.tv_setting_current_value)
        val seekbarWidget = content.findViewById<SeekBar>(R.id.seekbar_setting)
        seekbar.dialogMessage?.let {
            body.visible()
            body.text = it.string(resources)
        } ?: body.gone()
        seekbar.max?.let { seekbarWidget.max = it }
        seekbar.min?.let { seekbarWidget.min = it }
        // A missing or non-Int tag starts the seekbar at 0.
        val initialProgress: Int = v.getSettingValue() as? Int ?: 0
        seekbarWidget.progress = initialProgress
        seekbar.step?.let {
            val step = it
            // For example, progress 7 with step 5 gives (7 + 4) / 5 * 5 = 10, while 10 stays 10.
            // initialProgress keeps the unrounded 7, so pressing OK reports 10 as a change.
            val value = (initialProgress + step - 1) / step * step // round up to a multiple of step
            if (value != initialProgress) seekbarWidget.progress = value
        }
        seekbar.keyStep?.let { seekbarWidget.keyProgressIncrement = it }

        fun updateCurrentValue() {
            val unit = seekbar.unit?.string(resources).orEmpty()
            // A divisor of 0 is ignored and the raw progress is shown. For example, progress 25
            // with divisor 10 and unit s shows "2.5 s", and with no divisor "25 s". Locale.ENGLISH
            // keeps the dot as the decimal separator.
            val divisor: Int? = seekbar.divisor?.takeIf { it != 0 }
            currentValueTextView.text =
                "${divisor?.let { String.format(Locale.ENGLISH, "%.1f", seekbarWidget.progress.toFloat() / it) } ?: seekbarWidget.progress} $unit"
        }

        seekbarWidget.setOnSeekBarChangeListener(
            object : BaseOnSeekBarChangeListener() {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    updateCurrentValue()
                }
            },
        )
        // Fills the label once before any drag, because the listener fires only on later changes.
        updateCurrentValue()

        AlertDialog
            .Builder(activity, R.style.NeuronAlertDialog)
            .setTitle(neuronSetting.title?.string(resources).orEmpty())
            .setView(content)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                val value = seekbarWidget.progress
                // Nothing is written or sent when the value is unchanged, cancelled, or the dialog
                // is dismissed.
                if (initialProgress != value) {
                    v.setSettingValue(value)
                    viewModel.onInput(
                        NeuronSettingsInput.SeekBarValueChanged(
                            setting = neuronSetting,
                            progress = value,
                        ),
                    )
                }
                dialog.dismiss()
            }.create()
            .show()
    }

    private fun showListDialog(
        activity: Activity,
        v: View,
        neuronSetting: NeuronSetting,
    ) {
        val list = neuronSetting.list ?: throw IllegalArgumentException("Setting ${neuronSetting.key} has no list defined")
        // values are what gets stored and sent; displayValues are the localized names, falling
        // back to the stored value when an option has no name.
        val values = list.options.map { it.value.string }
        val displayValues =
            list.options.map {
                it.name?.string(resources) ?: it.value.string
            }
        val initialFocussedIndex =
            (v.getSettingValue() as? String)?.let { current -> values.indexOf(current).takeIf { it >= 0 } } ?: 0
        AlertDialog
            .Builder(activity, R.style.NeuronAlertDialog)
            .setTitle(neuronSetting.title?.string(resources).orEmpty())
            .setSingleChoiceItems(
                displayValues.toTypedArray(),
                initialFocussedIndex,
            ) { dialog, item ->
                values.getOrNull(item)?.also {
                    v.setSettingValue(it)
                    viewModel.onInput(NeuronSettingsInput.ListItemSelected(neuronSetting, it))
                    dialog.dismiss()
                }
            }.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }.create()
            .show()
    }

    private fun showConfirmDialog(
        activity: Activity,
        v: View,
        neuronSetting: NeuronSetting,
    ) {
        val confirm = neuronSetting.confirm ?: throw IllegalArgumentException("Setting ${neuronSetting.key} has no confirm defined")
        val alertDialogBuilder =
            AlertDialog
                .Builder(activity, R.style.NeuronAlertDialog)
                .setTitle(neuronSetting.title?.string(resources).orEmpty())
        neuronSetting.summary?.let {
            alertDialogBuilder.setMessage(it.string(resources))
        }
        // Buttons appear only when the confirm definition provides their labels. With neither
        // label, the dialog has no buttons.
        confirm.positive?.run {
            alertDialogBuilder.setPositiveButton(string(resources)) { dialog, _ ->
                viewModel.onInput(NeuronSettingsInput.Confirmed(neuronSetting))
                dialog.dismiss()
            }
        }
        confirm.negative?.run {
            alertDialogBuilder.setNegativeButton(string(resources)) { dialog, _ ->
                dialog.dismiss()
            }
        }
        alertDialogBuilder.create().show()
    }
}
