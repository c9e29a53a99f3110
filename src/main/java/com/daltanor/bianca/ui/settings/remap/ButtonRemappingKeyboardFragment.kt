/*
 * Shows a bottom-sheet keyboard from which the user picks the key to map onto a programmable
 * controller key. newInstance stores the programmable key, the currently mapped key and the
 * controller class as arguments. onCreateDialog inflates the binding and then calls setupViews,
 * which reads those arguments, picks one of four keyboard layouts and wires its key images. Keys
 * the shared ControllerOptionsViewModel rejects are hidden. The currently mapped key is
 * preselected. Clicking a key reports it to the listener and dismisses the sheet, while focusing a
 * key previews its label and hint.
 */
package com.daltanor.bianca.ui.settings.remap

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.daltanor.bianca.R
import com.daltanor.bianca.common.isAboveOrEqual
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3FragmentButtonRemappingKeyboardBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.ui.permission.BundleSerializableCompat
import com.daltanor.bianca.viewmodel.ControllerOptionsViewModel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class ButtonRemappingKeyboardFragment : BottomSheetDialogFragment() {

    private val viewModel: ControllerOptionsViewModel by activityViewModels()

    /**
     * Assigned in setupViews from the arguments, with defaults, so reading these before
     * onCreateDialog throws UninitializedPropertyAccessException.
     */
    lateinit var programmableKey: KeyData
    lateinit var mappedKey: KeyData
    lateinit var controllerClass: ControllerCommandProvider.ControllerClasses

    private var _binding: M3FragmentButtonRemappingKeyboardBinding? = null
    /**
     * Valid only between inflation in onCreateDialog and onDestroy; outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * A plain field rather than an argument; when it is null, a key click still dismisses the
     * sheet but reports nothing.
     */
    private var listener: OnButtonSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.ThemeOverlay_Material3_BottomSheetDialog)

        _binding = M3FragmentButtonRemappingKeyboardBinding.inflate(LayoutInflater.from(requireContext()))
        dialog.setContentView(binding.root)
        // Full width, with the height wrapping the keyboard content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val bottomSheetBehavior = dialog.behavior
        // Opening expanded with a peek height of 0 means a collapse leaves nothing visible, so the
        // callback below treats collapsed and hidden alike and dismisses the fragment.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The dimension is converted to pixels and truncated by toInt.
        bottomSheetBehavior.maxHeight = (dimenResToPx(R.dimen._896dp)).toInt()
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // do nothing
            }
        })

        // Must run after the binding is inflated, because setupViews writes into it.
        setupViews()

        return dialog
    }

    private fun setupViews() {
        // On TIRAMISU and above the compat helper is used, and below it the older getSerializable
        // call. A missing argument or one of the wrong type falls back to a default: M1 here, None
        // for the mapped key and ANDROID for the class.
        programmableKey = arguments?.let {
            if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                BundleSerializableCompat.getProgrammableKeyExtra(it) as? KeyData
            } else {
                it.getSerializable(PROGRAMMABLE_KEY) as? KeyData
            }
        } ?: KeyData.M1()
        mappedKey = arguments?.let {
            if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                BundleSerializableCompat.getMappedKeyExtra(it) as? KeyData
            } else {
                it.getSerializable(MAPPED_KEY) as? KeyData
            }
        } ?: KeyData.None
        controllerClass = arguments?.let {
            if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                BundleSerializableCompat.getControllerClassExtra(it) as? ControllerCommandProvider.ControllerClasses
            } else {
                it.getSerializable(CONTROLLER_CLASS) as? ControllerCommandProvider.ControllerClasses
            }
        } ?: ControllerCommandProvider.ControllerClasses.ANDROID

        binding.tvMacroKey.text = getStringExt(programmableKey.keyLabelId)
        // Home, Share and Nexus each get a dedicated layout. Any other key uses the default
        // layout, whose width cap depends on the class: WINDOWS takes the _699dp dimension and
        // every other class the _757dp one.
        val mappingKeyLayout = when (programmableKey) {
            is KeyData.HomeButton -> {
                binding.layoutKeyboardHome
            }
            is KeyData.ShareButton -> {
                binding.layoutKeyboardShare
            }
            is KeyData.NexusButton -> {
                binding.layoutKeyboardNexus
            }
            else -> {
                val maxWidth = if (controllerClass == ControllerCommandProvider.ControllerClasses.WINDOWS) {
                    dimenResToPx(R.dimen._699dp).roundToInt()
                } else {
                    dimenResToPx(R.dimen._757dp).roundToInt()
                }
                binding.layoutKeyboardDefault.maxWidth = maxWidth
                binding.layoutKeyboardDefault
            }
        }

        setupMappingKeys(mappingKeyLayout)
    }

    private fun setupMappingKeys(rootLayout: ConstraintLayout) {
        // Runs as a coroutine in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            visible(rootLayout)
            var requestedFocus = false
            // Only two levels are walked: ConstraintLayout children of the root, then their
            // ImageView children. ImageViews placed directly under the root or nested deeper are
            // never wired.
            rootLayout.children.forEach { childView ->
                if (childView is ConstraintLayout) {
                    childView.children.forEach { grandChildView ->
                        if (grandChildView is ImageView) {
                            val keyData = grandChildView.getKeyData()
                            if (viewModel.isButtonMappable(keyData, controllerClass)) {
                                // Matching is by label resource id, not by instance. Every key
                                // sharing the mapped key's label is marked selected.
                                if (keyData.keyLabelId == mappedKey.keyLabelId) {
                                    grandChildView.requestFocusOnLayout()
                                    grandChildView.isSelected = true
                                    requestedFocus = true
                                }
                                grandChildView.setOnClickListener {
                                    listener?.onButtonSelect(keyData)
                                    dismiss()
                                }
                                // Focus, not just a click, updates the label and hint, so moving
                                // through the keys previews each choice.
                                grandChildView.setOnFocusChangeListener { _: View?, isFocused: Boolean ->
                                    if (isFocused) {
                                        binding.tvMappingKey.text = getStringExt(keyData.keyLabelId)
                                        keyData.showHint()
                                    }
                                }

                                // The view's existing description is wrapped in the accessibility
                                // format string.
                                grandChildView.contentDescription =
                                    getStringExt(
                                        R.string.accessibility_mapping_button_desc,
                                        grandChildView.contentDescription
                                    )
                            } else {
                                // Unmappable keys are removed from the layout rather than
                                // disabled.
                                gone(grandChildView)
                            }
                        }
                    }
                }
            }
            // When no key matched, for example with the default None, focus falls to the blank key
            // instead.
            if (!requestedFocus) {
                binding.keyBlank.requestFocusOnLayout()
            }
        }
    }

    /**
     * The hint depends on both the candidate key and the programmable key. A null or empty hint
     * hides the info icon and the description together.
     */
    private fun KeyData.showHint() {
        val hintString = getHint(programmableKey)
        binding.ivInfo.visibleIf(!hintString.isNullOrEmpty())
        binding.tvMappingKeyDesc.visibleIf(!hintString.isNullOrEmpty())
        if (!hintString.isNullOrEmpty()) {
            binding.tvMappingKeyDesc.text = hintString
            binding.tvMappingKeyDesc.ellipsize = TextUtils.TruncateAt.MARQUEE
            binding.tvMappingKeyDesc.isSingleLine = true
            binding.tvMappingKeyDesc.marqueeRepeatLimit = 1
            // The marquee only scrolls while the view is selected, and the repeat limit of 1 makes
            // it scroll once.
            binding.tvMappingKeyDesc.isSelected = true
        }
    }

    override fun onDestroy() {
        // The binding is cleared here, so any callback that runs after this and touches binding
        // throws.
        _binding = null
        super.onDestroy()
    }

    /**
     * Returns the fragment itself, so the call can be chained after newInstance.
     */
    fun setOnButtonSelectListener(listener: OnButtonSelectListener) = apply {
        this.listener = listener
    }

    companion object {
        private const val PROGRAMMABLE_KEY = "programmable_key"
        private const val MAPPED_KEY = "mapped_key"
        private const val CONTROLLER_CLASS = "controller_class"

        fun newInstance(
            programmableKey: KeyData,
            mappedKey: KeyData,
            controllerClass: ControllerCommandProvider.ControllerClasses
        ) = ButtonRemappingKeyboardFragment().apply {
            // putSerializable requires KeyData and ControllerClasses to be Serializable. The keys
            // used here are the ones setupViews reads back on older platforms.
            arguments = Bundle().apply {
                putSerializable(PROGRAMMABLE_KEY, programmableKey)
                putSerializable(MAPPED_KEY, mappedKey)
                putSerializable(CONTROLLER_CLASS, controllerClass)
            }
        }

        const val TAG = "ButtonRemappingKeyboardFragment"
    }
}
