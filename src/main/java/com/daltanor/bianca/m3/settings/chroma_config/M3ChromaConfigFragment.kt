/*
 * Builds a settings screen for device lighting: an on/off switch, a five-step brightness slider,
 * an effect list, a static color list, and a direction dropdown and speed slider for effects that
 * support them. Each row is filled from LiveData on ChromaConfigViewModel through observers tied
 * to the view lifecycle, and user changes go back through viewModel setters, so the ViewModel
 * stays the single source of state. Adding or editing a color opens M3ColorPickerActivity with
 * string-keyed extras and applies the returned extras to the ViewModel. A global focus listener,
 * added in onResume and removed in onPause, shows the Edit button only while an editable color
 * button has focus.
 */
package com.daltanor.bianca.m3.settings.chroma_config

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.setupSingleChoiceItemsDropdown
import com.daltanor.bianca.common.setupSlider
import com.daltanor.bianca.common.setupSwitch
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.invisible
import com.daltanor.bianca.common.extension.setOnlyPadding
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3FragmentChromaConfigBinding
import com.daltanor.bianca.m3.settings.M3ControllerItem
import com.daltanor.bianca.m3.settings.M3SettingsFragment
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.m3.settings.custom_view.chroma.M3ChromaStaticColorButton
import com.daltanor.bianca.model.chroma.ChromaBrightnessLevel
import com.daltanor.bianca.model.chroma.ChromaEffect
import com.daltanor.bianca.model.chroma.ColorConfigItem
import com.daltanor.bianca.model.chroma.DirectionSupported
import com.daltanor.bianca.model.chroma.RgbColor
import com.daltanor.bianca.model.chroma.SpeedSupported
import com.daltanor.bianca.ui.landing.blur
import com.daltanor.bianca.ui.settings.chroma.ChromaConfigViewModel
import com.daltanor.bianca.ui.settings.chroma.ColorPickerAction
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import timber.log.Timber
import java.io.ByteArrayOutputStream
import kotlin.math.roundToInt

class M3ChromaConfigFragment :
    Hilt_M3ChromaConfigFragment(), M3SettingsFragment, SettingsStackFragment,
    ViewTreeObserver.OnGlobalFocusChangeListener {

    private var _binding: M3FragmentChromaConfigBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why showEditColorButton checks _binding first.
     */
    private val binding: M3FragmentChromaConfigBinding get() = _binding!!

    /**
     * Scoped to this fragment, so it survives configuration changes but is dropped in onDestroy
     * when the fragment is really going away.
     */
    private val viewModel: ChromaConfigViewModel by viewModels()

    /**
     * Resolved on every access, so these lists hold the row views of the current binding.
     */
    private val chromaRGBSettings: List<ConstraintLayout> get() = run {
        listOf(
            binding.rowChromaSwitch.root,
            binding.rowChromaBrightness.root
        )
    }
    private val chromaWaveSettings: List<ConstraintLayout> get() = run {
        listOf(
            binding.rowDirectionConfig.root,
            binding.rowSpeedConfig.root
        )
    }
    private val pillGroups: Array<List<ConstraintLayout>> get() = run {
        arrayOf(
            chromaRGBSettings,
            chromaWaveSettings
        )
    }

    override fun getFragmentTitle(): String {
        // The title resource comes from the M3ControllerItem passed in the fragment arguments.
        val titleTextResId: Int = getM3ControllerItem()?.titleTextResId ?: 0
        return getString(titleTextResId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = M3FragmentChromaConfigBinding.inflate(inflater, container, false)

        setupDevMode()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the ViewModels only when the activity is not being recreated for a configuration
        // change, so a rotation keeps the current lighting state.
        if (activity?.isChangingConfigurations != true) viewModelStore.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, no longer holds the old
        // view tree.
        _binding = null
    }


    private fun setupDevMode() {
        binding.chromaScrollView.setBackgroundColor(Color.TRANSPARENT)
        binding.rowColorConfig.setBackgroundColor(Color.TRANSPARENT)
        binding.rowColorConfig.getTitleTextView().setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        Timber.v("onGlobalFocusChanged: oldFocus=$oldFocus newFocus=$newFocus")
        // Any other newly focused view, including null, hides the button.
        val isShow = (newFocus is M3ChromaStaticColorButton) && newFocus.isEditable()
        showEditColorButton(isShow)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val consumed: Boolean

        when (keyCode) {
            // The Y key is consumed even when no editable color button has focus; other keys pass
            // through.
            KeyEvent.KEYCODE_BUTTON_Y -> {
                getEditableFocusedColorButton()?.let { focusedColorButton ->
                    editFocusedColor(focusedColorButton)
                }
                consumed = true
            }

            else -> consumed = false
        }

        return consumed
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the addOnGlobalFocusChangeListener call in onResume, so the listener is
        // attached only while the fragment is resumed.
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
    }

    fun onPressButtonY() {
        Timber.tag(M3ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("[chroma] -------------------------")
        Timber.tag(M3ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("[chroma] onPressButtonY()")
        getEditableFocusedColorButton()?.let { focusedColorButton ->
            editFocusedColor(focusedColorButton)
        }
    }

    override fun onResume() {
        super.onResume()
        focusToDefaultView(binding.chromaViews)
        view?.viewTreeObserver?.addOnGlobalFocusChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showEditColorButton(false)

        setupChromaSwitchRow()
        setupBrightnessRow()
        setupEffectsRow()
        setupStaticColorRow()
        setupDirectionRow()
        setupSpeedConfigRow()
    }

    private fun setupBrightnessRow() {
        // Keeps the slider in step with the ViewModel; because the slider listener forwards only
        // fromUser changes, this programmatic setValue does not feed back into
        // setChromaBrightness.
        viewModel.chromaBrightnessLevel.observe(viewLifecycleOwner) { brightnessLevel ->
            binding.rowChromaBrightness.slider.setValue(brightnessLevel.toProgress().toFloat())
        }

        // The slider runs in steps 0..4; for example, dragging to 2.6 rounds to 3,
        // progressToPercentage turns that into 75, and 75 is what setChromaBrightness receives.
        setupSlider(
            binding = binding.rowChromaBrightness,
            description = getString(R.string.brightness),
            valueFrom = 0f,
            valueTo = 4f,
            valueCurrent = (viewModel.chromaBrightnessLevel.value ?: ChromaBrightnessLevel.DEFAULT).toProgress().toFloat(),
            contentDescription = getString(R.string.brightness),
            labelFormatter = { value ->
                getBrightnessRowTitleText(ChromaBrightnessLevel.entries[value.toInt()])
            },
            listener = { _, value, fromUser ->
                if (fromUser) {
                    // roundToInt, not toInt, so a value between steps snaps to the nearest step.
                    viewModel.setChromaBrightness(value.roundToInt().progressToPercentage())
                }
            }
        )
        updateAllCorners()
    }

    private fun setupChromaSwitchRow() {
        // The switch is rebuilt on every emission so its checked state always matches the
        // ViewModel.
        viewModel.isChromaEnabled.observe(viewLifecycleOwner) { isChromaEnabled ->
            binding.rowChromaSwitch.setupSwitch(
                title = getString(R.string.settings_tab_chroma_rgb),
                subtitle = getString(R.string.chroma_description),
                isChecked = isChromaEnabled
            ) { _, isChecked ->
                viewModel.run { if (isChecked) turnOnChroma() else turnOffChroma() }
                // Passes true when the switch is turned off, the case in which the rows below it
                // are hidden.
                binding.rowChromaSwitch.switchAction.disableDownKey(isChecked.not())
            }
            // Turning chroma off hides every dependent row. Turning it on shows each
            // effect-dependent row only if the effect in use needs it.
            val inUseEffect = viewModel.inUseEffect.value
            binding.rowChromaBrightness.root.visibleIf(isChromaEnabled)
            binding.rowChromaEffect.visibleIf(isChromaEnabled)
            binding.rowColorConfig.visibleIf(isChromaEnabled && (inUseEffect is ChromaEffect.Static))
            binding.rowSpeedConfig.root.visibleIf(isChromaEnabled && ((inUseEffect is ChromaEffect.Spectrum) || (inUseEffect is ChromaEffect.Wave)))
            binding.rowDirectionConfig.root.visibleIf(isChromaEnabled && (inUseEffect is ChromaEffect.Wave))
            // Row visibility just changed, so the rounded corners of each pill group must be
            // recomputed.
            updateAllCorners()
        }
        updateAllCorners()
    }

    private fun setupDirectionRow() {
        val context = activity ?: return
        viewModel.inUseEffect.observe(viewLifecycleOwner) { inUseEffect ->
            printLog("viewModel.inUseEffect > observed")
            // Shown only for Wave, while the dropdown below is configured for any effect that
            // implements DirectionSupported.
            binding.rowDirectionConfig.root.visibleIf(inUseEffect is ChromaEffect.Wave)
            if (inUseEffect is DirectionSupported) {
                // Reconfigured on every effect change so the selected item shows the current
                // effect's direction.
                binding.rowDirectionConfig.setupSingleChoiceItemsDropdown(
                    viewLifecycleOwner = viewLifecycleOwner,
                    title = getStringExt(R.string.direction),
                    subtitle = null,
                    options = { DirectionSupported.Direction.entries },
                    selectedItem = { inUseEffect.direction },
                    liveData = viewModel.direction,
                    displayName = { item -> item?.let { getString(item.namesStringResId) } ?: "" },
                    onUserSelectItem = { selectedDirection ->
                        selectedDirection?.let { viewModel.setSelectedChromaDirection(selectedDirection) }
                    }
                )
            }
            updateAllCorners()
        }
        updateAllCorners()
    }

    private fun setupEffectsRow() {
        // The effect row gets both the list of available effects and the one in use; the user's
        // pick is sent back to the ViewModel by name.
        viewModel.effectPool.observe(viewLifecycleOwner) {
            binding.rowChromaEffect.setEffects(it)
        }
        viewModel.inUseEffect.observe(viewLifecycleOwner) {
            binding.rowChromaEffect.setInUseEffect(it)
        }
        binding.rowChromaEffect.setOnEffectSelectedListener {
            viewModel.setSelectedChromaModeByName(it)
        }
    }

    private fun setupSpeedConfigRow() {
        viewModel.inUseEffect.observe(viewLifecycleOwner) { inUseEffect ->
            binding.rowSpeedConfig.root.visibleIf((inUseEffect is ChromaEffect.Spectrum) || (inUseEffect is ChromaEffect.Wave))
            if (inUseEffect is SpeedSupported) {
                // Three steps 0..2: SLOW maps to 0, MEDIUM to 1 and every other speed to 2;
                // dragging to 1.4 rounds to 1 and is stored as MEDIUM.
                setupSlider(
                    binding = binding.rowSpeedConfig,
                    description = getString(R.string.speed),
                    valueFrom = 0f,
                    valueTo = 2f,
                    valueCurrent = inUseEffect.speed.toSpeedLevel().toFloat(),
                    contentDescription = getString(R.string.speed),
                    labelFormatter = { value ->
                        getSpeedRowTitleText(value.roundToInt())
                    },
                    listener = { _, value, fromUser ->
                        if (fromUser) {
                            viewModel.setSelectedChromaSpeed(value.roundToInt().toSpeedSupportedSpeed())
                        }
                    }
                )
            }
            updateAllCorners()
        }
        updateAllCorners()
    }

    private fun setupStaticColorRow() {
        // Set-up "Edit" button
        val editButton = binding.editBottomBar.buttonY
        editButton.apply {
            text = getString(R.string.cma_edit)
            // INVISIBLE rather than GONE, so the button keeps its layout space and its width can
            // be used as padding.
            invisible()
            setOnClickListener {
                getEditableFocusedColorButton()?.let { focusedColorButton ->
                    editFocusedColor(focusedColorButton)
                }
            }
        }
        // Reserves room at the end of the color row for the Edit button; before the first layout
        // pass the width is 0, so showEditColorButton applies it again on each focus change.
        binding.rowColorConfig.getStartLayout().setOnlyPadding(end = binding.editBottomBar.buttonY.width)

        // Observe changes
        viewModel.inUseEffect.observe(viewLifecycleOwner) { inUseEffect ->
            binding.rowColorConfig.visibleIf(inUseEffect is ChromaEffect.Static)
        }
        viewModel.staticChromaColors.observe(viewLifecycleOwner) {
            // Selection and focus indexes arrive as Byte values and are widened to Int for the
            // row.
            binding.rowColorConfig.setColors(it)
        }
        viewModel.selectedColorIndex.observe(viewLifecycleOwner) {
            binding.rowColorConfig.setColorSelected(it.toInt())
        }
        viewModel.focusedColorIndex.observe(viewLifecycleOwner) {
            binding.rowColorConfig.setColorFocused(it.toInt())
        }

        // Handle clicks
        binding.rowColorConfig.setOnItemClickListener { configItem ->
            printLog("colorConfigRow > onItemClick ( $configItem )")
            when (configItem) {
                ColorConfigItem.ColorConfigItemAdd -> {
                    // Adding starts the picker from a fixed default color, with no color index.
                    showColorPickerActivity("#44D62C", ColorPickerAction.ADD)
                }

                is ColorConfigItem.ColorConfigItemChoose,
                is ColorConfigItem.ColorConfigItemFixed -> {
                    val colorIndex = configItem.colorIndex
                    // Selecting a swatch only updates the ViewModel; the row is redrawn through
                    // the selectedColorIndex observer.
                    viewModel.selectColor(colorIndex)
                }
            }
        }
    }

    private fun showEditColorButton(isShow: Boolean) {
        // Focus callbacks can still arrive after onDestroyView has cleared the binding.
        if (_binding == null) return

        binding.editBottomBar.buttonY.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        // Reapplies the end padding each time, since the button's width may have been 0 when
        // setupStaticColorRow ran.
        binding.rowColorConfig.getStartLayout().setOnlyPadding(end = binding.editBottomBar.buttonY.width)
    }

    // For the "Edit" button or the "Y" key on gamepad
    private fun editFocusedColor(
        focusedColorButton: M3ChromaStaticColorButton,
        forceEdit: Boolean = false
    ) {
        printLog("editFocusedColor()")
        if (forceEdit.not()) {
            // Unless forceEdit is set, editing only goes ahead while both the Edit button and the
            // color row are visible, so a Y press on a hidden row does nothing.
            if ((binding.editBottomBar.buttonY.visibility != View.VISIBLE) ||
                (binding.rowColorConfig.visibility != View.VISIBLE)
            ) {
                return
            }
        }

        // Edits the button's own color and index; a button with no type falls back to the default
        // color at index 0.
        focusedColorButton.type?.let { colorType ->
            showColorPickerActivity(
                colorIn = colorType.hexCode ?: "#44D62C",
                action = ColorPickerAction.EDIT,
                colorIndex = colorType.colorIndex
            )
        } ?: run {
            showColorPickerActivity(
                colorIn = "#44D62C",
                action = ColorPickerAction.EDIT,
                colorIndex = 0
            )
        }
    }

    /**
     * Run after every visibility change, so each group of rows gets updateCorners applied to its
     * current rows.
     */
    private fun updateAllCorners() = pillGroups.forEach { it.updateCorners() }


    private fun showColorPickerActivity(
        colorIn: String,
        action: ColorPickerAction,
        colorIndex: Byte? = null,
    ) {
        // The extra keys must match the ones read back in colorPickerActivityResultLauncher.
        val intent = Intent(requireContext(), M3ColorPickerActivity::class.java).apply {
            putExtra("extra_color_in", colorIn)
            putExtra("extra_color_index", colorIndex)
            putExtra("KEY_ACTION_VALUE", action.value)
        }
        colorPickerActivityResultLauncher.launch(
            intent, ActivityOptionsCompat.makeCustomAnimation(
                requireContext(),
                R.anim.quick_fade_in,
                R.anim.quick_fade_out
            )
        )
    }

    /**
     * Draws the whole window into an ARGB_8888 bitmap, blurs it with radius 7f and 10 passes, and
     * returns the blurred image as JPEG bytes at quality 90.
     */
    private fun takeScreenshot(fragment: Fragment): ByteArray {
        val view = fragment.requireActivity().window.decorView.rootView
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).let { bitmap ->
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return ByteArrayOutputStream().use { outputStream ->
                val blurredBitmap = bitmap.blur(fragment.requireContext(), 7f, 10)
                blurredBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                // The blurred bitmap is recycled only after compress has finished writing it to
                // the stream.
                blurredBitmap.recycle()
                outputStream.toByteArray()
            }
        }
    }

    private fun getEditableFocusedColorButton() =
        getFocusedColorButton()?.takeIf { it.isEditable() }

    private fun getFocusedColorButton() =
        activity?.currentFocus as? M3ChromaStaticColorButton

    /**
     * Registered in a property initializer, because registerForActivityResult has to be called
     * before the fragment reaches STARTED.
     */
    private val colorPickerActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val colorIn = result.data?.getStringExtra("extra_color_in")
                val colorOut = result.data?.getStringExtra("extra_color_out")
                // -1 marks a missing index, both when the extra is absent and when there is no
                // result data.
                val colorIndex: Byte = result.data?.getByteExtra("extra_color_index", -1) ?: -1
                val action = result.data?.getStringExtra("KEY_ACTION_VALUE")
                Timber.tag(M3ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                    .v("[chroma] colorIn=$colorIn colorOut=$colorOut action=$action")

                // A result missing its input color, output color or action is ignored and changes
                // nothing.
                if ((colorIn == null) || (colorOut == null) || (action == null)) return@registerForActivityResult

                if (action == ColorPickerAction.ADD.value) {
                    val newColorIndex = viewModel.addNewColor(RgbColor(colorOut))
                    // Moves focus to the color just added, or to index 0 when addNewColor returns
                    // null.
                    binding.rowColorConfig.requestFocusOnColorButton(newColorIndex ?: 0)
                } else if (action == ColorPickerAction.EDIT.value) {
                    viewModel.updateColor(colorIndex, RgbColor(colorOut))
                    binding.rowColorConfig.requestFocusOnColorButton(colorIndex)
                } else if (action == ColorPickerAction.DELETE.value) {
                    viewModel.deleteColor(colorIndex)
                    // After deleting, focus is requested at the same index, which now holds
                    // whatever button takes the deleted one's place.
                    binding.rowColorConfig.requestFocusOnColorButton(colorIndex)
                }
            } else {
                Timber.tag(M3ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                    .v("[chroma] color picker activity result = canceled")
                // Any result other than RESULT_OK, such as the user backing out, restores the
                // previous static effect in the ViewModel.
                viewModel.restorePreviousStaticEffect()
            }
        }

    // region [ Labels and subtitle ]
    private fun getBrightnessRowTitleText(index: ChromaBrightnessLevel): String = when (index) {
        ChromaBrightnessLevel.LEVEL1 -> "0%"
        ChromaBrightnessLevel.LEVEL2 -> "25%"
        ChromaBrightnessLevel.LEVEL3 -> "50%"
        ChromaBrightnessLevel.LEVEL4 -> "75%"
        ChromaBrightnessLevel.LEVEL5 -> "100%"
    }

    /**
     * 0 is slow and 1 is medium; 2 and any other value, including negatives, are shown as fast.
     */
    private fun getSpeedRowTitleText(index: Int): String = when (index) {
        0 -> getString(R.string.slow)
        1 -> getString(R.string.medium)
        else -> getString(R.string.fast)
    }

    // endregion

    // region [ Speed handling ]
    private fun SpeedSupported.Speed.toSpeedLevel(): Int = when (this) {
        SpeedSupported.Speed.SLOW -> 0
        SpeedSupported.Speed.MEDIUM -> 1
        else -> 2
    }
    /**
     * The inverse of toSpeedLevel for 0 and 1; any other integer becomes FAST.
     */
    private fun Int.toSpeedSupportedSpeed(): SpeedSupported.Speed = when (this) {
        0 -> SpeedSupported.Speed.SLOW
        1 -> SpeedSupported.Speed.MEDIUM
        else -> SpeedSupported.Speed.FAST
    }
    // endregion

    // region [ Brightness handling ]
    private fun ChromaBrightnessLevel.toProgress(): Int = when (this) {
        // The slider step for each brightness level, from LEVEL1 at 0 to LEVEL5 at 4.
        ChromaBrightnessLevel.LEVEL1 -> 0
        ChromaBrightnessLevel.LEVEL2 -> 1
        ChromaBrightnessLevel.LEVEL3 -> 2
        ChromaBrightnessLevel.LEVEL4 -> 3
        ChromaBrightnessLevel.LEVEL5 -> 4
    }
    /**
     * Step to percent in 25-point increments, for example 2 maps to 50; any value outside 0..3
     * becomes 100.
     */
    private fun Int.progressToPercentage(): Int = when (this) {
        0 -> 0
        1 -> 25
        2 -> 50
        3 -> 75
        else -> 100
    }
    // endregion

    private fun getM3ControllerItem(): M3ControllerItem? =
        (arguments ?: Bundle()).getParcelable("EXTRA_M3_CONTROLLER_ITEM")

    private fun printLog(msg: String) {
        // Uses the Dev log tag with a fixed prefix so these lines can be filtered apart from the
        // class-tagged chroma logs.
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("AAA [M3ChromaConfigFragment] $msg")
    }
}
