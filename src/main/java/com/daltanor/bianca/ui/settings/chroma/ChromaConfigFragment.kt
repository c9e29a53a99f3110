/*
 * Shows the Chroma lighting settings screen and keeps its cells in step with
 * ChromaConfigViewModel. onCreateView inflates the binding, and onViewCreated starts the LiveData
 * observers that fill the effect, color, brightness, speed and direction cells. Each cell's
 * listener sends user changes back to the view model. The in-use effect decides which cells are
 * shown, through the SpeedSupported, DirectionSupported and ColorSupported marker types. Editing a
 * color launches ColorPickerActivity with a blurred screenshot, and the activity result is sent to
 * add, update or delete based on the returned action string.
 */
package com.daltanor.bianca.ui.settings.chroma

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.FragmentChromaConfigBinding
import com.daltanor.bianca.model.chroma.ChromaBrightnessLevel
import com.daltanor.bianca.model.chroma.ChromaEffect
import com.daltanor.bianca.model.chroma.ColorConfigItem
import com.daltanor.bianca.model.chroma.ColorSupported
import com.daltanor.bianca.model.chroma.DirectionSupported
import com.daltanor.bianca.model.chroma.RgbColor
import com.daltanor.bianca.model.chroma.SpeedSupported
import com.daltanor.bianca.ui.landing.blur
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import com.daltanor.bianca.ui.settings.extension.setupTopBottomViews
import com.daltanor.bianca.util.runOnUiThread
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.io.ByteArrayOutputStream

/**
 * CHROMA CONFIG FRAGMENT
 * ----------------------
 * Lets the user turn Chroma on or off and configure its brightness, effect, colors,
 * speed and direction.
 */
@AndroidEntryPoint
class ChromaConfigFragment : Hilt_ChromaConfigFragment() {

    /**
     * Set only between onCreateView and onDestroyView. Any use of binding outside that window hits
     * the !! and throws, so work that runs late has to check _binding directly.
     */
    private var _binding: FragmentChromaConfigBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment's own ViewModelStore, which is why onDestroy can drop it by clearing
     * that store.
     */
    private val viewModel: ChromaConfigViewModel by viewModels()

    /**
     * Registered in a property initializer so the launcher exists before the fragment is started,
     * as registerForActivityResult requires. An OK result sends the edit to the view model; any
     * other result code counts as cancel.
     */
    private val colorPickerActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val colorIn = result.data?.getStringExtra("extra_color_in")
            val colorOut = result.data?.getStringExtra("extra_color_out")
            // Falls back to -1 both when the extra is missing and when the result carries no data
            // intent.
            val colorIndex =
                result.data?.getByteExtra("extra_color_index", (-1).toByte()) ?: (-1).toByte()
            val action = result.data?.getStringExtra("KEY_ACTION_VALUE")
            Timber.tag(ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("[chroma] colorIn=$colorIn colorOut=$colorOut action=$action")

            // All three extras must be present, otherwise an OK result changes nothing; an unknown
            // action string also falls through to the empty else branch.
            if (colorIn != null && colorOut != null && action != null) {
                when (action) {
                    ColorPickerAction.ADD.value -> {
                        // addNewColor may return null, in which case focus goes to the first color
                        // button (index 0). The edit button is hidden again because focus moves
                        // programmatically.
                        val addedColorIndex = viewModel.addNewColor(RgbColor(colorOut))
                        binding.colorConfigCell.requestFocusOnColorButton(addedColorIndex ?: 0)
                        showEditColorButton(false)
                    }
                    ColorPickerAction.EDIT.value -> {
                        // Uses the index echoed back by the picker, so -1 is passed on if the
                        // extra came back absent.
                        viewModel.updateColor(colorIndex, RgbColor(colorOut))
                        binding.colorConfigCell.requestFocusOnColorButton(colorIndex)
                    }
                    ColorPickerAction.DELETE.value -> {
                        viewModel.deleteColor(colorIndex)
                        // After deletion focus is requested at the same index the deleted color
                        // held.
                        binding.colorConfigCell.requestFocusOnColorButton(colorIndex)
                    }
                    else -> {}
                }
            }
        } else {
            Timber.tag(ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
                .v("[chroma] color picker activity result = canceled")
            // On cancel, focus goes back to the color button and the view model restores its
            // previous static effect, so no change made while the picker was open is kept.
            binding.colorConfigCell.restoreFocusOnColorButton()
            viewModel.restorePreviousStaticEffect()
        }
    }

    /**
     * [    LIFECYCLE    ] Inflate binding and set up the views
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChromaConfigBinding.inflate(inflater, container, false) // 1
        // The edit button stays hidden until the color cell reports through
        // setCanEditColorListener that the focused color can be edited.
        showEditColorButton(false) // 2
        // Runs on every view creation, not behind any flag, so these backgrounds are always
        // transparent.
        setupDevMode() // 3
        setupFocusChangeListener() // 4
        return binding.root // 5
    }

    /**
     * [    LIFECYCLE    ] Start observing state changes and set up focus navigation
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer is bound to viewLifecycleOwner, so callbacks stop at onDestroyView before
        // _binding is cleared.
        startObservingLiveDataChanges() // 1
        binding.chromaScrollView.setupTopBottomViews( // 2
            topView = binding.chromaSwitch,
            bottomView = binding.speedConfigCell.speedSeekBar
        )
    }

    /**
     * [    LIFECYCLE    ] Fragment is being destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        // This clears the ViewModels held in this fragment's store when the fragment is destroyed,
        // unless the destroy is part of a configuration change.
        if (activity?.isChangingConfigurations != true) viewModelStore.clear() // 1
    }

    /**
     * [    LIFECYCLE    ] Fragment view hierarchy is being detached
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // 1
    }

    /**
     * Called when *Button Y* is pressed; opens the color picker for the focused color.
     */
    fun onPressButtonY() {
        Timber.tag(ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("[chroma] -------------------------")
        Timber.tag(ChromaConfigFragment::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag)
            .v("[chroma] onPressButtonY()")

        // Without forceEdit, a Y press does nothing unless both the edit button and the color cell
        // are visible.
        editFocusedColor() // 1
    }

    private fun startObservingLiveDataChanges() {
        // A null emission from effectPool or staticChromaColors throws at the !!.
        viewModel.effectPool.observe(viewLifecycleOwner) { effectPool ->
            setupEffectList(effectPool!!) // 1
        }

        viewModel.staticChromaColors.observe(viewLifecycleOwner) { colors ->
            binding.colorConfigCell.setColors(colors!!) // 2
        }

        // The byte index is read as a signed Int.
        viewModel.selectedColorIndex.observe(viewLifecycleOwner) { index ->
            binding.colorConfigCell.setColorSelected(index.toInt()) // 3
        }

        viewModel.focusedColorIndex.observe(viewLifecycleOwner) { index ->
            binding.colorConfigCell.setColorFocused(index.toInt()) // 4
        }

        viewModel.isChromaEnabled.observe(viewLifecycleOwner) { isChromaEnabled ->
            setupBrightnessConfigCell(
                isChromaEnabled = isChromaEnabled!!,
                chromaBrightnessLevel = viewModel.chromaBrightnessLevel.value
            )

            // The listener is detached before isChecked is set, so applying view-model state does
            // not call turnOnChroma or turnOffChroma back into the view model; it is attached
            // again below.
            binding.chromaSwitch.setOnCheckedChangeListener(null)

            binding.titleDescription.visibleIf(!isChromaEnabled)
            binding.chromaSwitch.isChecked = isChromaEnabled
            binding.chromaSwitch.disableDownKey(!binding.chromaSwitch.isChecked)
            // Skips the switch's toggle animation, so a state restored from the view model appears
            // at once.
            binding.chromaSwitch.jumpDrawablesToCurrentState()

            // The user path repeats the description and down-key updates at once rather than
            // waiting for isChromaEnabled to emit again.
            binding.chromaSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) { // 5
                    viewModel.turnOnChroma()
                }
                else {
                    viewModel.turnOffChroma()
                }
                binding.titleDescription.visibleIf(!isChecked)
                binding.chromaSwitch.disableDownKey(!isChecked)
            }
        }

        viewModel.inUseEffect.observe(viewLifecycleOwner) { effect ->
            onInUseEffectChanged(effect) // 6
        }

        viewModel.focusedEffect.observe(viewLifecycleOwner) { effect ->
            binding.effectConfigCell.requestFocusOnEffect(effectName = effect?.config?.effectName ?: return@observe) // 7
        }

        // Requires isChromaEnabled to already hold a value when a brightness level arrives.
        viewModel.chromaBrightnessLevel.observe(viewLifecycleOwner) { level ->
            setupBrightnessConfigCell( // 8
                isChromaEnabled = viewModel.isChromaEnabled.value!!,
                chromaBrightnessLevel = level
            )
        }
    }

    /**
     * A null effect hides all five cells. A non-null effect always shows brightness, and each
     * setup method then decides the visibility of its own cell from the effect's marker types.
     */
    private fun onInUseEffectChanged(inUseEffect: ChromaEffect?) {
        when (inUseEffect) {
            null -> { // 1
                binding.brightnessConfigCell.visibility = View.GONE
                binding.effectConfigCell.visibility = View.GONE
                binding.speedConfigCell.visibility = View.GONE
                binding.colorConfigCell.visibility = View.GONE
                binding.directionConfigCell.visibility = View.GONE
            }
            else -> {
                binding.brightnessConfigCell.visibility = View.VISIBLE // 2
                setupEffectConfigCell(selectedEffect = inUseEffect)
                setupColorConfigCell(selectedEffect = inUseEffect)
                setupSpeedConfigCell(selectedEffect = inUseEffect)
                setupDirectionConfigCell(selectedEffect = inUseEffect)
            }
        }
    }

    private fun setupBrightnessConfigCell(
        isChromaEnabled: Boolean,
        chromaBrightnessLevel: ChromaBrightnessLevel?
    ) {
        // When Chroma is off, the controls are only disabled and the last level stays shown; when
        // it is on and the level is null, the cell is left untouched.
        if (!isChromaEnabled) {
            binding.brightnessConfigCell.enableComponents(false) // 1
            return
        }

        chromaBrightnessLevel?.let {
            binding.brightnessConfigCell.enableComponents(true) // 2
            // fromUser = false marks this as state applied from the view model; the listener is
            // attached after it and forwards only the level's percentage.
            binding.brightnessConfigCell.setLevel(it, fromUser = false)
            binding.brightnessConfigCell.setOnBrightnessChangeListener { newLevel ->
                viewModel.setChromaBrightness(newLevel.percentage) // 3
            }
        }
    }

    private fun setupEffectConfigCell(selectedEffect: ChromaEffect) {
        binding.effectConfigCell.visibility = View.VISIBLE // 1
        binding.effectConfigCell.enableEffects(true)
        binding.effectConfigCell.setSelectedEffect(effectName = selectedEffect.config.effectName) // 2
    }

    private fun setupEffectList(modes: ArrayList<ChromaEffect>) {
        binding.effectConfigCell.setEffects(modes) // 1
        // The cell reports the chosen effect by name, and the view model resolves that name
        // against its effect pool.
        binding.effectConfigCell.setEffectChangeListener { newEffect ->
            viewModel.setSelectedChromaModeByName(newEffectName = newEffect) // 2
        }
    }

    private fun setupSpeedConfigCell(selectedEffect: ChromaEffect) {
        // The cell is chosen by marker type. For example, an effect that implements SpeedSupported
        // but not DirectionSupported shows the speed cell and hides the direction cell.
        when (selectedEffect) {
            is SpeedSupported -> { // 1
                // The cell is enabled again each time, since it may have been hidden by an earlier
                // effect.
                binding.speedConfigCell.enableComponents(true)
                binding.speedConfigCell.visibility = View.VISIBLE
                binding.speedConfigCell.setSpeed(selectedEffect.speed, fromUser = false) // 2
                binding.speedConfigCell.setOnSpeedChangeListener { newSpeed ->
                    viewModel.setSelectedChromaSpeed(newSpeed) // 3
                }
            }
            else -> {
                binding.speedConfigCell.visibility = View.GONE // 4
            }
        }
    }

    private fun setupDirectionConfigCell(selectedEffect: ChromaEffect) {
        when (selectedEffect) {
            is DirectionSupported -> { // 1
                binding.directionConfigCell.visibility = View.VISIBLE
                binding.directionConfigCell.setSelectedDirection(selectedEffect.direction) // 2
                binding.directionConfigCell.setDirectionChangeListener { newDirection ->
                    viewModel.setSelectedChromaDirection(newDirection) // 3
                }
            }
            else -> {
                binding.directionConfigCell.visibility = View.GONE // 4
            }
        }
    }

    private fun setupColorConfigCell(selectedEffect: ChromaEffect) {
        // Set up the edit color button first so it is configured even when the
        // selected effect has no color support and this method returns early.
        binding.editColorButton.apply { // 1
            isFocusable = false
            isFocusableInTouchMode = false
        }
        binding.editColorButton.setOnClickListener { editFocusedColor(forceEdit = true) }

        if (selectedEffect !is ColorSupported) {
            binding.colorConfigCell.visibility = View.GONE // 2
            return
        }
        showEditColorButton(false)
        binding.colorConfigCell.visibility = View.VISIBLE
        // Fired when the color cell wants focus to leave it; focus goes to the static effect
        // button in the effect cell.
        binding.colorConfigCell.setShouldMoveFocusAwayListener { // 3
            setFocusToStaticEffectButton()
        }
        binding.colorConfigCell.setCanEditColorListener { // 4
            showEditColorButton(isShow = it)
        }
        binding.colorConfigCell.setOnItemClickListener { configItem ->
            when (configItem) {
                // The add item opens the picker with a fixed starting hex and no index; the new
                // color's index comes from the view model when the result arrives.
                ColorConfigItem.ColorConfigItemAdd -> { // 5
                    showColorPickerActivity(
                        hexCode = "#44D62C",
                        action = ColorPickerAction.ADD,
                    )
                }
                is ColorConfigItem.ColorConfigItemChoose,
                is ColorConfigItem.ColorConfigItemFixed -> { // 6
                    // Choose and fixed items only select a color; editing goes through Button Y or
                    // the edit button.
                    viewModel.selectColor(configItem.colorIndex)
                }
            }
        }
    }

    /**
     * Sets the backgrounds of the layout's views and cells to transparent.
     */
    private fun setupDevMode() {
        binding.chromaScrollView.setBackgroundColor(Color.TRANSPARENT)
        binding.guidelineTop.setBackgroundColor(Color.TRANSPARENT)
        binding.guidelineLeft.setBackgroundColor(Color.TRANSPARENT)
        binding.guidelineRight.setBackgroundColor(Color.TRANSPARENT)
        binding.brightnessConfigCell.apply {
            rootView.setBackgroundColor(Color.TRANSPARENT)
            titleTextView.setBackgroundColor(Color.TRANSPARENT)
            valueTextView.setBackgroundColor(Color.TRANSPARENT)
        }
        binding.effectConfigCell.apply {
            setBackgroundColor(Color.TRANSPARENT)
            titleTextView.setBackgroundColor(Color.TRANSPARENT)
        }
        binding.speedConfigCell.apply {
            rootView.setBackgroundColor(Color.TRANSPARENT)
            titleTextView.setBackgroundColor(Color.TRANSPARENT)
            slowTextView.setBackgroundColor(Color.TRANSPARENT)
            mediumTextView.setBackgroundColor(Color.TRANSPARENT)
            fastTextView.setBackgroundColor(Color.TRANSPARENT)
        }
        binding.colorConfigCell.apply {
            setBackgroundColor(Color.TRANSPARENT)
            titleTextView.setBackgroundColor(Color.TRANSPARENT)
        }
        binding.directionConfigCell.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun setupFocusChangeListener() {
        binding.chromaSwitch.setOnFocusChangeListener { _, isFocused -> // 1
            binding.titleDescription.isSelected = isFocused // 2
        }
    }

    private fun setFocusToStaticEffectButton() {
        binding.effectConfigCell.setFocusToStaticEffectButton() // 1
    }

    private fun editFocusedColor(forceEdit: Boolean = false) {
        if (
            !forceEdit &&
            (
                binding.editColorButton.visibility != View.VISIBLE ||
                binding.colorConfigCell.visibility != View.VISIBLE
            )
        ) {
            return
        }
        // Returns without launching when no color button has focus. A button without a type falls
        // back to the default hex and index 0.
        val focusedColorButton = binding.colorConfigCell.getFocusedColorButton() ?: return
        val colorHex = focusedColorButton.type?.hexCode ?: "#44D62C"
        val index = focusedColorButton.type?.colorIndex ?: 0.toByte()
        showColorPickerActivity(
            hexCode = colorHex,
            action = ColorPickerAction.EDIT,
            colorIndex = index
        )
    }

    private fun showColorPickerActivity(
        hexCode: String,
        action: ColorPickerAction,
        colorIndex: Byte? = null
    ) {

        // The result callback reads extra_color_in, extra_color_index and KEY_ACTION_VALUE back
        // under these same keys, so the names must match on both sides.
        val intent =
            Intent(requireContext(), ColorPickerActivity::class.java).apply {
                putExtra("extra_color_in", hexCode) // 1
                putExtra("extra_color_index", colorIndex) // 2
                putExtra(
                    "KEY_BACKGROUND_BITMAP",
                    takeScreenshot()
                ) // 3
                putExtra("KEY_ACTION_VALUE", action.value)  // 4
            }
        // Sets custom fade-in and fade-out animations for the picker launch.
        val options =
            ActivityOptionsCompat.makeCustomAnimation(
                requireContext(),
                R.anim.quick_fade_in,
                R.anim.quick_fade_out,
            )
        colorPickerActivityResultLauncher.launch(intent, options) // 5
    }

    private fun takeScreenshot(): ByteArray {
        // Draws the whole window's root view, not just this fragment. The view must be laid out,
        // since Bitmap.createBitmap rejects a zero width or height.
        val view = requireActivity().window.decorView.rootView // 1
        val img = Bitmap.createBitmap(view.width, view.height, ARGB_8888)
        val imgCanvas = Canvas(img)
        view.draw(imgCanvas) // 2

        val outputStream = ByteArrayOutputStream()
        return outputStream.use {
            // The blur result is a separate bitmap that is compressed at quality 90; it is
            // recycled once its bytes are in the stream.
            val blurredImg =
                img.blur(requireContext(), 7f, 10) // 3
            blurredImg.compress(Bitmap.CompressFormat.JPEG, 90, outputStream) // 4
            blurredImg.recycle()
            // use closes the ByteArrayOutputStream after the bytes are copied out; closing that
            // stream has no effect on the returned array.
            outputStream.toByteArray()
        }
    }

    /**
     * Toggles the edit button and its blur backdrop together.
     */
    private fun showEditColorButton(isShow: Boolean) {
        // The work is posted to the UI thread and may run after onDestroyView, so _binding is
        // checked directly instead of through the throwing binding getter.
        runOnUiThread {
            if (_binding != null) {
                binding.editColorButton.visibleIf(isShow)
                binding.blurForEditColorButton.visibleIf(isShow)
            }
        }
    }
}
