/*
 * Hosts the screen for remapping a controller's two function keys (M1/M2 or L4/R4) and its Nexus
 * button, and returns the outcome to the caller as an activity result. The caller's extras set the
 * mode, which key to edit first and the current M1/M2 values as keyboard layout ids; onCreate
 * copies these into ButtonRemappingViewModel. Editing M1/M2 shows a keyboard panel in which focus
 * picks a value. Editing Nexus shows an options panel that writes the choice to
 * FunctionButtonPref. Changes reach the device through viewModel.sendAction. USB callbacks close
 * the screen on disconnect and, in Android mode, refresh both values from the device.
 */
package com.daltanor.bianca.ui.remap

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.common.extension.setImageDrawableRes
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.hideNavigationBarsOnly
import com.daltanor.bianca.databinding.ActivityKeyMappingBinding
import com.daltanor.bianca.databinding.LayoutKeymappingKeyboardBinding
import com.daltanor.bianca.databinding.LayoutKeymappingOptionsBinding
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.DeniseV1T1Device
import com.daltanor.bianca.model.device.DeviceEdition
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.KishiV2T2Device
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.viewmodel.ButtonRemappingViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import okhttp3.internal.toHexString
import timber.log.Timber

/**
 * Registers itself as a UsbEventCallback in onCreate and unregisters in onDestroy, so callback()
 * only runs while the activity exists.
 */
@AndroidEntryPoint
class KeyMappingActivity : Hilt_KeyMappingActivity(), UsbEventCallback {

    /**
     * Supplies the connected controller (razerController, attachedController) that decides
     * artwork, labels and which keys can be edited.
     */
    @Inject
    lateinit var controllerManager: IControllerManager

    private lateinit var binding: ActivityKeyMappingBinding

    private val viewModel: ButtonRemappingViewModel by viewModels()

    /**
     * Both panel bindings stay null until the first entry into their edit mode inflates the
     * matching stub; enterEditMode treats null as "not built yet".
     */
    private var keyboardBinding: LayoutKeymappingKeyboardBinding? = null
    private var optionsBinding: LayoutKeymappingOptionsBinding? = null
    /**
     * Last M1/M2 value known to be on the device, from the launch extras or a ButtonMappingEvent;
     * closeKeyboardAndSave compares the view model against it so an unchanged value is not sent
     * again.
     */
    private var m1OriginSelectedValue: KeyData? = null
    private var m2OriginSelectedValue: KeyData? = null

    /**
     * MODE and FUNCTION_KEY name the extras both for launching and for the result;
     * finishAndSendResult writes the same strings as literals.
     */
    companion object {
        const val MODE = "mode"
        const val FUNCTION_KEY = "data"
        const val M1_KEY_ID = "m1_key_data"
        const val M2_KEY_ID = "m2_key_data"

        // MODE
        const val MODE_DEFAULT = 0
        const val MODE_ANDROID = 1
        const val MODE_PC = 2

        // FUNCTION_KEY
        const val M1_2 = 1
        const val M2_2 = 2
        const val SHARE_BUTTON = 3
        const val NEXUS_BUTTON = 4

        /**
         * m1KeyId and m2KeyId are keyboard layout ids, because onCreate resolves them with
         * getKeyDataByLayoutId. A null id is stored as null, and Bundle.getInt then returns its
         * default of 0.
         */
        fun start(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            mode: Int,
            function_key: Int,
            m1KeyId: Int?,
            m2KeyId: Int?,
        ) {
            activity.launchForResult(
                KeyMappingActivity::class.java,
                launcher,
                bundleOf(
                    MODE to mode,
                    FUNCTION_KEY to function_key,
                    M1_KEY_ID to m1KeyId,
                    M2_KEY_ID to m2KeyId,
                ),
            )
        }
    }

    /**
     * On the keyboard, moving focus is what selects a value. Each focused key updates the label
     * text, the view model value for the key being edited, that key's icon on the controller map,
     * and the hint. Nothing is sent to the device until closeKeyboardAndSave.
     */
    private val onKeyFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            val keyData = viewModel.getKeyDataByLayoutId(view.id)

            keyboardBinding?.value?.text = getActionText(keyData)

            if (viewModel.selectedFunctionKey == KeyData.M1) {
                viewModel.m1SelectedValue = keyData

                binding.controllerMap.m1Icon.updateIcon(keyData)
            } else if (viewModel.selectedFunctionKey == KeyData.M2) {
                viewModel.m2SelectedValue = keyData

                binding.controllerMap.m2Icon.updateIcon(keyData)
            }
            // Visibility depends on whether getHint finds a hint; showHint then calls getHint
            // again to fill in the text.
            showHint(keyData, getHint(keyData) != null)
        }
    }

    /**
     * A click stores the key as the value of M1 when M1 is selected, and of M2 for any other
     * selection, then finishes at once. This path does not go through closeKeyboardAndSave, so the
     * new value leaves only in the result's layout ids.
     */
    private val onKeyboardKeyClickListener = View.OnClickListener { view ->
        val keyData = viewModel.getKeyDataByLayoutId(view.id)

        if (viewModel.selectedFunctionKey == KeyData.M1) {
            viewModel.m1SelectedValue = keyData
        } else {
            viewModel.m2SelectedValue = keyData
        }

        finishAndSendResult()
    }

    /**
     * Clicking a row or its radio button commits the option through selectOption(View) and then
     * closes the screen.
     */
    private val optionsOnClickListener = View.OnClickListener { view ->
        selectOption(view)
        finishAndSendResult()
    }

    /**
     * Focusing a radio button checks it and stages the option in the view model only. The
     * preference and the device change only when selectOption runs, from a click or from the
     * collapse button.
     */
    private val optionsOnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) optionsBinding?.let {
            when (view.id) {
                it.nexus.root.id, it.nexus.nexusRadioButton.id -> {
                    val option = FunctionButtonPref.FunctionType.NEXUS
                    // requestFocus is false because the radio button already has focus; requesting
                    // it again here would only trigger this listener once more.
                    setupOptionsState(option, false)
                    viewModel.nexusMappingValue = option
                }

                it.home.root.id, it.home.homeRadioButton.id -> {
                    val option = FunctionButtonPref.FunctionType.HOME
                    setupOptionsState(option, false)
                    viewModel.nexusMappingValue = option
                }
            }
        }
    }

    /**
     * A row root and its radio button map to the same option; any other view id is ignored.
     */
    private fun selectOption(optionView: View) {
        optionsBinding?.let {
            when (optionView.id) {
                it.nexus.root.id, it.nexus.nexusRadioButton.id -> {
                    selectOption(FunctionButtonPref.FunctionType.NEXUS)
                }

                it.home.root.id, it.home.homeRadioButton.id -> {
                    selectOption(FunctionButtonPref.FunctionType.HOME)
                }
            }
        }
    }

    private fun AppCompatImageView.updateIcon(keyData: KeyData) {
        setImageDrawableRes(keyData.mappedImageId)
    }

    /**
     * Each option shows the mapped image of its KeyData counterpart, NexusButton or
     * NexusHomeButton.
     */
    private fun AppCompatImageView.updateIcon(option: FunctionButtonPref.FunctionType) {
        when (option) {
            FunctionButtonPref.FunctionType.NEXUS -> setImageDrawableRes(KeyData.NexusButton.mappedImageId)
            FunctionButtonPref.FunctionType.HOME -> setImageDrawableRes(KeyData.NexusHomeButton.mappedImageId)
        }
    }

    /**
     * Commits a Nexus option. It sends SetNexusButton, saves the enum ordinal to
     * FunctionButtonPref.func, updates the view model, radio buttons and map icon. onCreate reads
     * the ordinal back: only HOME's ordinal gives HOME, and any other value gives NEXUS.
     */
    private fun selectOption(option: FunctionButtonPref.FunctionType) {
        sendAction(KeyMappingAction.SetNexusButton(option))
        FunctionButtonPref.func = option.ordinal
        viewModel.nexusMappingValue = option
        setupOptionsState(viewModel.nexusMappingValue)
        binding.controllerMap.nexusIcon.updateIcon(option)
    }

    /**
     * leaveEditMode runs first, so focus returns to the edited function key. UpdateFunctionKeyTo
     * is then sent only if the value differs from the origin, and the origin is updated so a
     * second close sends nothing. Example: origin A, the user focuses B and closes, B is sent and
     * the origin becomes B. With the Nexus options open, neither branch applies and only the
     * panels are hidden.
     */
    private fun closeKeyboardAndSave() {
        leaveEditMode()
        if (viewModel.selectedFunctionKey == KeyData.M1) {
            if (m1OriginSelectedValue != viewModel.m1SelectedValue) {
                sendAction(KeyMappingAction.UpdateFunctionKeyTo(viewModel.mode, viewModel.m1SelectedValue))
                m1OriginSelectedValue = viewModel.m1SelectedValue
            }
        } else if (viewModel.selectedFunctionKey == KeyData.M2) {
            if (m2OriginSelectedValue != viewModel.m2SelectedValue) {
                sendAction(KeyMappingAction.UpdateFunctionKeyTo(viewModel.mode, viewModel.m2SelectedValue))
                m2OriginSelectedValue = viewModel.m2SelectedValue
            }
        }
    }

    /**
     * Order matters. nexusMappingValue is loaded before enterEditMode, which may build the options
     * panel from it. The mode and values are set from the extras before setupToolbar and
     * setupController read them. Without extras, the mode and values keep whatever the view model
     * already holds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKeyMappingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        controllerManager.registerUsbEventCallbacks(
            this,
            UsbDeviceEvent.ConnectState.Factory,
            UsbDeviceEvent.Fail.Factory,
            UsbDeviceEvent.NotifyEvent.Factory,
        )

        viewModel.nexusMappingValue =
            if (FunctionButtonPref.func == FunctionButtonPref.FunctionType.HOME.ordinal) FunctionButtonPref.FunctionType.HOME else FunctionButtonPref.FunctionType.NEXUS

        intent.extras?.let {
            viewModel.apply {
                m1SelectedValue = getKeyDataByLayoutId(it.getInt(M1_KEY_ID))
                m2SelectedValue = getKeyDataByLayoutId(it.getInt(M2_KEY_ID))
                m1OriginSelectedValue = m1SelectedValue
                m2OriginSelectedValue = m2SelectedValue
            }

            viewModel.mode = it.getInt(MODE)

            // SHARE_BUTTON, 0 and unknown codes open no panel.
            when (it.getInt(FUNCTION_KEY)) {
                M1_2 -> enterEditMode(M1_2)
                M2_2 -> enterEditMode(M2_2)
                NEXUS_BUTTON -> enterEditMode(NEXUS_BUTTON)
                else -> {
                    leaveEditMode()
                }
            }
        }
        setupToolbar()
        setupController()
        this.hideNavigationBarsOnly()
    }

    /**
     * Events arrive only for the three factories registered in onCreate.
     */
    override fun callback(event: UsbDeviceEvent) {
        when (event) {
            is UsbDeviceEvent.ConnectState -> {
                // A disconnect closes the screen and still returns the current values.
                if (!event.connected) {
                    finishAndSendResult()
                }
            }

            is UsbDeviceEvent.Fail -> {
                showUsbFailToast()
            }

            is UsbDeviceEvent.NotifyEvent -> {
                when (event.info) {
                    is UsbDeviceEvent.NotifyEvent.Info.ButtonMappingEvent -> {
                        val info = event.info

                        // Only in Android mode, the device's report replaces both values and their
                        // origins, so closing afterwards does not send them back. If the keyboard
                        // is open, focus moves to the reported key, which runs
                        // onKeyFocusChangeListener and refreshes the label and hint.
                        if (viewModel.mode == MODE_ANDROID) {
                            viewModel.m1SelectedValue = viewModel.getKeyDataByKeyId(info.m1)
                            viewModel.m2SelectedValue = viewModel.getKeyDataByKeyId(info.m2)
                            m1OriginSelectedValue = viewModel.m1SelectedValue
                            m2OriginSelectedValue = viewModel.m2SelectedValue
                            binding.controllerMap.m1Icon.updateIcon(viewModel.m1SelectedValue)
                            binding.controllerMap.m2Icon.updateIcon(viewModel.m2SelectedValue)

                            keyboardBinding?.let {
                                if (it.root?.visibility == View.VISIBLE) {
                                    if (viewModel.selectedFunctionKey == KeyData.M1) {
                                        it.keyboard?.getViewByIdEx(viewModel.m1SelectedValue.layoutId)
                                            ?.requestFocusExt()
                                    } else if (viewModel.selectedFunctionKey == KeyData.M2) {
                                        it.keyboard?.getViewByIdEx(viewModel.m2SelectedValue.layoutId)
                                            ?.requestFocusExt()
                                    }
                                }
                            }
                        }

                        // Logged at error level whatever the mode. toHexString gives lowercase
                        // digits without padding, so a keyId of 0x37 is logged as "0x37".
                        Timber.e(
                            "ButtonMappingEvent: M1: 0x${info.m1.toHexString()} M2: 0x${info.m2.toHexString()}",
                        )
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Acts only on B release; B presses go to super. With either panel visible, B closes it and
     * saves; otherwise it ends the screen, and the release is consumed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BUTTON_B && event.action == KeyEvent.ACTION_UP) {
            when {
                optionsBinding?.root?.visibility == View.VISIBLE || keyboardBinding?.root?.visibility == View.VISIBLE -> {
                    closeKeyboardAndSave()
                }

                else -> {
                    finishAndSendResult()
                }
            }
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * The code is derived from selectedFunctionKey: M1→1, M2→2, ShareButton→3, NexusButton→4,
     * anything else→0. Both layout ids are returned whichever key was edited.
     */
    private fun finishAndSendResult() {
        val data = when (viewModel.selectedFunctionKey) {
            KeyData.M1 -> {
                M1_2
            }

            KeyData.M2 -> {
                M2_2
            }

            KeyData.ShareButton -> {
                SHARE_BUTTON
            }

            KeyData.NexusButton -> {
                NEXUS_BUTTON
            }

            else -> {
                0
            }
        }

        val intent = Intent().apply {
            putExtras(
                bundleOf(
                    "mode" to viewModel.mode,
                    "data" to data,
                    M1_KEY_ID to viewModel.m1SelectedValue.layoutId,
                    M2_KEY_ID to viewModel.m2SelectedValue.layoutId,
                ),
            )
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Paired with the registration in onCreate, so events stop once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        controllerManager.unregisterUsbEventCallback(this)
    }

    /**
     * Hides the navigation bars again every time the window regains focus, since they can reappear
     * while focus is elsewhere.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            return
        }
        this.hideNavigationBarsOnly()
    }

    /**
     * Checked on every resume, so the toast can repeat each time the screen comes back while the
     * controller reports no input controller.
     */
    override fun onResume() {
        super.onResume()
        if (controllerManager.razerController?.isConnectedWithNoInputController() == true) {
            showUsbFailToast()
        }
    }

    /**
     * The title follows viewModel.mode, so this must run after onCreate reads MODE. The back arrow
     * finishes directly, even with a panel open, without calling closeKeyboardAndSave.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            tvToolbarTitle.text = when (viewModel.mode) {
                MODE_ANDROID -> {
                    getStringExt(R.string.remap_buttons_for_android_games)
                }

                MODE_PC -> {
                    getString(R.string.remap_buttons_for_pc_games)
                }

                else -> {
                    getString(R.string.remapping)
                }
            }

            ivBack.setOnClickListener {
                finishAndSendResult()
            }
        }
    }

    /**
     * The artwork is chosen by device class. A Kishi V2 shows the Nexus button except in PC mode,
     * and a Denise V1 T1 never shows it. Other device types keep the layout's defaults. A separate
     * pass picks M1/M2 or L4/R4 backgrounds for any ButtonMappingSupported controller, then sets
     * icons and edit listeners.
     */
    private fun setupController() {
        val controllerMap = binding.controllerMap
        val controller = controllerManager.razerController
        when (controller) {
            is KishiV2T1Device -> {
                when (controller.editionInformation) {
                    DeviceEdition.WHITE -> {
                        controllerMap.ivMapController.setImageDrawableRes(R.drawable.controller_front_kishi_v2)
                        controllerMap.nexusButton.setBackgroundResource(R.drawable.ic_set_xbox_selector)
                    }

                    else -> {
                        controllerMap.ivMapController.setImageDrawableRes(R.drawable.controller_front_kishi_v2)
                        controllerMap.nexusButton.setBackgroundResource(R.drawable.ic_set_nexus_selector)
                    }
                }
                controllerMap.nexusButton.visibleIf(viewModel.mode != MODE_PC)
            }

            is KishiV2T2Device -> {
                controllerMap.ivMapController.setImageDrawableRes(R.drawable.controller_front_kishi_v2)
                controllerMap.nexusButton.setBackgroundResource(R.drawable.ic_set_nexus_selector)
                controllerMap.nexusButton.visibleIf(viewModel.mode != MODE_PC)
            }

            is DeniseV1T1Device -> {
                controllerMap.ivMapController.setImageDrawableRes(R.drawable.controller_front_denise_v1_t1)
                controllerMap.nexusButton.visibleIf(false)
            }
        }

        // The new drawable may have a different intrinsic size, so the image view is laid out
        // again.
        controllerMap.ivMapController.requestLayout()

        when (controller) {
            is ButtonMappingSupported -> {
                when (controller.functionKeyType) {
                    FunctionKeyType.M1M2 -> {
                        controllerMap.m1.background = getDrawableEx(R.drawable.ic_set_m1_selector)
                        controllerMap.m2.background = getDrawableEx(R.drawable.ic_set_m2_selector)
                    }

                    FunctionKeyType.L4R4 -> {
                        controllerMap.m1.background = getDrawableEx(R.drawable.ic_set_l4_selector)
                        controllerMap.m2.background = getDrawableEx(R.drawable.ic_set_r4_selector)
                    }

                    else -> Timber.e("Unsupported function key type: ${controller.functionKeyType}")
                }
            }
        }

        controllerMap.m1Icon.updateIcon(viewModel.m1SelectedValue)
        controllerMap.m1.setOnClickListener {
            enterEditMode(M1_2)
        }

        controllerMap.m2Icon.updateIcon(viewModel.m2SelectedValue)
        controllerMap.m2.setOnClickListener {
            enterEditMode(M2_2)
        }

        controllerMap.nexusIcon.updateIcon(viewModel.nexusMappingValue)
        controllerMap.nexusButton.setOnClickListener {
            enterEditMode(NEXUS_BUTTON)
        }
    }

    /**
     * The layout resource is set before inflate(), which a stub allows only once; enterEditMode's
     * null check keeps this from running twice. Listeners are attached only to ImageButtons that
     * are direct children of the keyboard's ConstraintLayout children, and deeper views get none.
     */
    private fun setupKeyboard() {
        binding.layoutKeyboard.apply {
            layoutResource = R.layout.layout_keymapping_keyboard
            keyboardBinding = LayoutKeymappingKeyboardBinding.bind(inflate())
        }
        keyboardBinding?.let {
            for (i in 0 until it.keyboard.childCount) {
                when (val element = it.keyboard.getChildAt(i)) {
                    is ConstraintLayout -> {
                        for (j in 0 until element.childCount) {
                            when (val key = element.getChildAt(j)) {
                                is ImageButton -> {
                                    key.setOnFocusChangeListener(onKeyFocusChangeListener)
                                    key.setOnClickListener(onKeyboardKeyClickListener)
                                }
                            }
                        }
                    }
                }
            }

            val controller = controllerManager.razerController
            // The Home key is shown only for a ButtonMappingSupported controller that reports Home
            // support.
            it.keyHome.visibleIf(controller is ButtonMappingSupported && controller.isHomeKeySupported())

            it.buttonCollapse.setOnClickListener {
                closeKeyboardAndSave()
            }
        }
    }

    /**
     * Built lazily like the keyboard. The collapse button commits whatever option focus has
     * staged. Focus listeners go only on the radio buttons, while the row roots get click handling
     * only.
     */
    private fun setupOptionsMenu() {
        binding.layoutOptions.apply {
            layoutResource = R.layout.layout_keymapping_options
            optionsBinding = LayoutKeymappingOptionsBinding.bind(inflate())
        }
        optionsBinding?.let {
            it.buttonCollapse.setOnClickListener {
                selectOption(viewModel.nexusMappingValue)
                leaveEditMode()
            }
            it.nexus.nexusRadioButton.setOnClickListener(optionsOnClickListener)
            it.nexus.root.setOnClickListener(optionsOnClickListener)
            it.home.homeRadioButton.setOnClickListener(optionsOnClickListener)
            it.home.root.setOnClickListener(optionsOnClickListener)

            it.nexus.nexusRadioButton.onFocusChangeListener = optionsOnFocusChangeListener
            it.home.homeRadioButton.onFocusChangeListener = optionsOnFocusChangeListener
        }
    }

    /**
     * Keeps the two radio buttons mutually exclusive by hand. Focus follows the checked option
     * unless the caller already owns focus.
     */
    private fun setupOptionsState(
        option: FunctionButtonPref.FunctionType,
        requestFocus: Boolean = true,
    ) {
        optionsBinding?.apply {
            if (option == FunctionButtonPref.FunctionType.NEXUS) {
                home.homeRadioButton.isChecked = false
                nexus.nexusRadioButton.isChecked = true
                if (requestFocus) {
                    nexus.nexusRadioButton.requestFocusOnLayout()
                }
            } else if (option == FunctionButtonPref.FunctionType.HOME) {
                nexus.nexusRadioButton.isChecked = false
                home.homeRadioButton.isChecked = true
                if (requestFocus) {
                    home.homeRadioButton.requestFocusOnLayout()
                }
            }
        }
    }

    /**
     * Returns an empty string when the key has no label resource.
     */
    internal fun getActionText(kd: KeyData): String {
        return kd.keyLabelId?.let { getString(it) }.orEmpty()
    }

    /**
     * Returns null for a controller without ButtonMappingSupported, for an unsupported key type,
     * or for an editMode other than M1_2/M2_2, such as NEXUS_BUTTON.
     */
    internal fun getFunctionKeyLabel(editMode: Int): String? {
        var label: String? = null
        when (val controller = controllerManager.razerController) {
            is ButtonMappingSupported -> {
                when (controller.functionKeyType) {
                    FunctionKeyType.M1M2 -> {
                        when (editMode) {
                            M1_2 -> label = getString(R.string.m1)
                            M2_2 -> label = getString(R.string.m2)
                        }
                    }

                    FunctionKeyType.L4R4 -> {
                        when (editMode) {
                            M1_2 -> label = getString(R.string.l4)
                            M2_2 -> label = getString(R.string.r4)
                        }
                    }

                    else -> Timber.e("Unsupported function key type: ${controller.functionKeyType}")
                }
            }
        }
        return label
    }

    /**
     * The label names the key being edited, for example the L4 string when editing M1 on an L4R4
     * controller, and it is used as the format argument of the three clutch hints. Only five
     * keyIds have a hint; any other key gives null, which hides the hint.
     */
    private fun getHint(keyData: KeyData): String? {
        var hint: String? = null
        val label = when (viewModel.selectedFunctionKey) {
            KeyData.M1 -> getFunctionKeyLabel(M1_2)
            KeyData.M2 -> getFunctionKeyLabel(M2_2)
            else -> ""
        }

        when (keyData.keyId) {
            0x75 -> getString(R.string.hint_button_c)
            0x76 -> getString(R.string.hint_button_z)
            0x37 -> getString(R.string.hint_left_clutch, label)
            0x38 -> getString(R.string.hint_right_clutch, label)
            0x36 -> getString(R.string.hint_dual_clutch, label)
            else -> null
        }?.let { hint = it }

        return hint
    }

    /**
     * Searches one level deep, matching the structure that setupKeyboard walks. A null id or no
     * match returns null, so callers using ?. skip the focus request.
     */
    private fun ConstraintLayout.getViewByIdEx(viewId: Int?): View? {
        if (viewId != null) {
            for (container in children.mapNotNull { it as? ConstraintLayout }) {
                val view = container.getViewById(viewId)
                if (view != null) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * A TextView marquee runs only while the view is selected, so isSelected follows isShown. The
     * marquee scrolls once per showing.
     */
    private fun showHint(keyData: KeyData, isShown: Boolean) {
        keyboardBinding?.apply {
            buttonInfo.visibleIf(isShown)
            textInfo.visibleIf(isShown)
            if (isShown) {
                textInfo.text = getHint(keyData) ?: ""
                textInfo.ellipsize = TextUtils.TruncateAt.MARQUEE
                textInfo.isSingleLine = true
                textInfo.marqueeRepeatLimit = 1
            }
            textInfo.isSelected = isShown
        }
    }

    /**
     * Clears all three highlights before setting one, so any other key value leaves none
     * highlighted.
     */
    fun highlightFunctionKey(key: Int) {
        binding.controllerMap.m1.isSelected = false
        binding.controllerMap.m2.isSelected = false
        binding.controllerMap.nexusButton.isSelected = false
        when (key) {
            M1_2 -> binding.controllerMap.m1.isSelected = true
            M2_2 -> binding.controllerMap.m2.isSelected = true
            NEXUS_BUTTON -> binding.controllerMap.nexusButton.isSelected = true
        }
    }

    /**
     * Also covers shareButton, which highlightFunctionKey never touches.
     */
    internal fun enableFunctionKeys(enable: Boolean) {
        binding.controllerMap.m1.isEnabled = enable
        binding.controllerMap.m2.isEnabled = enable
        binding.controllerMap.nexusButton.isEnabled = enable
        binding.controllerMap.shareButton.isEnabled = enable
    }

    /**
     * The keys are enabled before focus is requested, because a disabled view cannot take focus.
     * Focus returns to the key that was being edited, both panels are hidden and every highlight
     * is cleared.
     */
    private fun leaveEditMode() {
        enableFunctionKeys(true)

        binding.controllerMap.apply {
            when (viewModel.selectedFunctionKey) {
                KeyData.M1 -> m1.requestFocusExt()
                KeyData.M2 -> m2.requestFocusExt()
                KeyData.NexusButton -> nexusButton.requestFocusExt()
                else -> {}
            }
        }

        keyboardBinding?.apply {
            root?.visibleIf(false)
        }

        optionsBinding?.apply {
            root?.visibleIf(false)
        }

        binding.controllerMap.apply {
            m1.isSelected = false
            m2.isSelected = false
            nexusButton.isSelected = false
        }
    }

    /**
     * SelectFunctionKey is sent before any key gains focus, because the focus listener branches on
     * selectedFunctionKey. For M1/M2, the label, highlight and disabling run in the
     * requestFocusOnLayout block. That block is skipped when the current value's layout id is not
     * on the keyboard, which leaves the function keys enabled.
     */
    private fun enterEditMode(editMode: Int) {
        when (editMode) {
            M1_2 -> {
                sendAction(KeyMappingAction.SelectFunctionKey(KeyData.M1))
                if (keyboardBinding == null) {
                    setupKeyboard()
                }

                keyboardBinding?.let {
                    it.root?.visibleIf(true)
                    optionsBinding?.root?.visibleIf(false)
                    it.keyboard.getViewByIdEx(viewModel.m1SelectedValue.layoutId)?.requestFocusOnLayout {
                        it.key.text = getFunctionKeyLabel(M1_2) ?: ""
                        it.value.text = getActionText(viewModel.m1SelectedValue)

                        highlightFunctionKey(M1_2)
                        enableFunctionKeys(false)
                    }
                }
            }

            M2_2 -> {
                sendAction(KeyMappingAction.SelectFunctionKey(KeyData.M2))
                if (keyboardBinding == null) {
                    setupKeyboard()
                }

                keyboardBinding?.let {
                    it.root?.visibleIf(true)
                    optionsBinding?.root?.visibleIf(false)
                    it.keyboard.getViewByIdEx(viewModel.m2SelectedValue.layoutId)?.requestFocusOnLayout {
                        it.key.text = getFunctionKeyLabel(M2_2) ?: ""
                        it.value.text = getActionText(viewModel.m2SelectedValue)

                        highlightFunctionKey(M2_2)
                        enableFunctionKeys(false)
                    }
                }
            }

            NEXUS_BUTTON -> {
                sendAction(KeyMappingAction.SelectFunctionKey(KeyData.NexusButton))
                if (optionsBinding == null) {
                    setupOptionsMenu()
                }

                optionsBinding?.let {
                    // The title uses the Xbox wording only when the attached controller is a
                    // KishiV2T1Device that reports itself as an Xbox controller.
                    val attachedController = controllerManager.attachedController
                    it.root?.visibleIf(true)
                    keyboardBinding?.root?.visibleIf(false)
                    val option = viewModel.nexusMappingValue

                    setupOptionsState(option)
                    val optionsTitle =
                        if ((attachedController as? KishiV2T1Device)?.isXboxController() == true) {
                            R.string.options_title_xbox
                        } else {
                            R.string.options_title
                        }
                    it.title.text = getString(optionsTitle)
                }
                highlightFunctionKey(NEXUS_BUTTON)
                enableFunctionKeys(false)
            }
        }
    }

    /**
     * All view model actions go through this method, from selection, commit and save alike.
     */
    private fun sendAction(action: KeyMappingAction) {
        viewModel.sendAction(action)
    }
}
