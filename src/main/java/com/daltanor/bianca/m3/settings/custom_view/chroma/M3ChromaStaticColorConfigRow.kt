package com.daltanor.bianca.m3.settings.custom_view.chroma

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.textview.MaterialTextView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3ChromaStaticColorRowBinding
import com.daltanor.bianca.model.chroma.ColorConfigItem
import com.daltanor.bianca.util.getHexString
import timber.log.Timber

class M3ChromaStaticColorConfigRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Data class to hold color button information
    data class ColorOption(
        val buttonId: Int,
        val accessibilityStringRes: Int
    )

    private lateinit var binding: M3ChromaStaticColorRowBinding

    // Constants
    companion object {
        // Maximum number of colors
        const val MAX_COLORS = 16

        // Number of fixed preset colors
        const val NUM_FIXED_COLORS = 8
    }

    // Color options mapping
    private val colorOptionsTable = listOf(
        // Fixed preset color buttons
        ColorOption(R.id.fixed_color_button0, R.string.accessibility_razer_green),
        ColorOption(R.id.fixed_color_button1, R.string.accessibility_cyan),
        ColorOption(R.id.fixed_color_button2, R.string.accessibility_blue),
        ColorOption(R.id.fixed_color_button3, R.string.accessibility_purple),
        ColorOption(R.id.fixed_color_button4, R.string.accessibility_red),
        ColorOption(R.id.fixed_color_button5, R.string.accessibility_orange),
        ColorOption(R.id.fixed_color_button6, R.string.accessibility_yellow),
        ColorOption(R.id.fixed_color_button7, R.string.accessibility_white),

        // Custom color selection buttons
        ColorOption(R.id.colorItem0, R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem1, R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem2, R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem3, R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem4, R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem5, R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem6, R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem7, R.string.accessibility_custom_color)
    )

    /**
     * Null until a button gains focus or a caller sets it.
     */
    private var focusedColorIndex: Int? = null
    /**
     * -1 means nothing is selected; otherwise 0 to MAX_COLORS-1, kept in step by setColorSelected.
     */
    var selectedColorIndex: Int = -1
    private var mCanEditColorListener: ((Boolean) -> Unit)? = null
    /**
     * Receives the clicked button's type, for both color buttons and the add button.
     */
    private var mColorConfigItemClickListener: ((Any) -> Unit)? = null
    private var mShouldMoveFocusAwayListener: (() -> Unit)? = null

    init {
        // Inflate the binding
        binding = M3ChromaStaticColorRowBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    // Get the button corresponding to an index (0 to MAX_COLORS-1) from the table
    private fun getColorButton(colorIndex: Int): M3ChromaStaticColorButton {
        // List indexing throws IndexOutOfBoundsException outside 0 to MAX_COLORS-1.
        val colorOption = colorOptionsTable[colorIndex]
        // Throws if the id is missing or the view is not an M3ChromaStaticColorButton.
        return binding.flexboxLayout.findViewById<View>(colorOption.buttonId) as? M3ChromaStaticColorButton
            ?: throw IllegalArgumentException("Button with ID ${colorOption.buttonId} not found in FlexboxLayout")
    }

    private fun setupOnFocusChangeListener(button: M3ChromaStaticColorButton, index: Int) {
        button.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                printLog("focused on: $index")
                // Stays set after focus leaves, because the focus-loss branch does not clear it.
                focusedColorIndex = index
                printLog("focusedColorIndex: $focusedColorIndex")
                // Reports whether the focused button can be edited.
                if (button.isEditable()) {
                    mCanEditColorListener?.invoke(true)
                } else {
                    mCanEditColorListener?.invoke(false)
                }
            } else {
                // Losing focus always reports that nothing can be edited.
                mCanEditColorListener?.invoke(false)
            }
        }
    }

    private fun printLog(msg: String) {
        val tag = "[M3StaticColorConfigRowView]"
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("AAA $tag $msg")
    }

    fun getFlexboxLayout(): FlexboxLayout {
        return binding.flexboxLayout
    }

    fun getFocusedColorIndex(): Int? {
        return focusedColorIndex
    }

    /**
     * Does not move view focus; it only overwrites the stored index.
     */
    fun setFocusedColorIndex(focusedColorIndex: Int?) {
        this.focusedColorIndex = focusedColorIndex
    }

    fun getStartLayout(): ConstraintLayout {
        return binding.startLayout
    }

    fun getTitleTextView(): MaterialTextView {
        return binding.titleTextView
    }

    fun setCanEditColorListener(listener: (Boolean) -> Unit) {
        mCanEditColorListener = listener
    }

    fun setOnItemClickListener(listener: (Any) -> Unit) {
        mColorConfigItemClickListener = listener
    }

    // Stored only; not invoked by this view
    fun setShouldMoveFocusAwayListener(listener: () -> Unit) {
        mShouldMoveFocusAwayListener = listener
    }

    /**
     * Values of MAX_COLORS or more are ignored, and negative values fall back to button 0.
     */
    fun requestFocusOnColorButton(index: Byte) {
        if (index >= MAX_COLORS) return

        if (index < 0) {
            getColorButton(0).setFocusToThisView()
        } else {
            getColorButton(index.toInt()).setFocusToThisView()
        }
    }

    // Requests focus on the given color's button
    fun setColorFocused(colorIndex: Int) {
        val button = getColorButton(colorIndex)
        // The request goes to the button itself.
        button.requestFocusExt()
    }

    /**
     * Sets the specified color as selected and deselects the previously selected color
     * @param colorIndex The index of the color to select (0 to MAX_COLORS-1)
     */
    fun setColorSelected(colorIndex: Int) {
        // The previously selected index
        val deselectColorIndex = selectedColorIndex

        // Deselect the previously selected color if it exists
        if (deselectColorIndex >= 0) {
            // A stored index of -1 means nothing is selected, so there is nothing to clear.
            val shouldDeselect = getColorButton(deselectColorIndex)
            shouldDeselect.isSelected = false
        }

        // Select the new color
        val shouldSelect = getColorButton(colorIndex)
        // Deselect runs before select, so reselecting the same index leaves it selected.
        shouldSelect.isSelected = true


        // Update the selected color index
        selectedColorIndex = colorIndex
    }

    /**
     * Set colors for the layout
     * - First 8 colors: mapped to the fixed preset buttons
     * - Additional colors: mapped to color choose buttons in order
     * - Add button: shown after the last color
     * - Hide remaining buttons
     */
    fun setColors(colors: ArrayList<Int>) {
        // Process each color option button
        var hasShownAddButton = false

        // Process all buttons in order
        colorOptionsTable.forEachIndexed { index, colorOption ->
            val button =
                binding.flexboxLayout.findViewById<M3ChromaStaticColorButton>(colorOption.buttonId)

            // Buttons map to colors by position; entries past the sixteenth color get no button.
            // With 16 or more colors no add button appears, and with an empty list button 0
            // becomes the add button.
            if (index < colors.size) {
                // Show this button and setup with color
                button.visibleIf(true)

                // The first NUM_FIXED_COLORS positions become fixed items and later positions
                // become choose items, whatever the color value. Index is at most 15, so toByte
                // never wraps.
                if (index < NUM_FIXED_COLORS) {
                    // Fixed preset colors (first 8)
                    val colorHex = getHexString(colors[index])
                    val description = getStringExt(colorOption.accessibilityStringRes)
                    button.setup(
                        ColorConfigItem.ColorConfigItemFixed(
                            colorHex,
                            index.toByte(),
                            description
                        )
                    )

                } else {
                    // Custom color buttons (after first 8)
                    val colorHex = getHexString(colors[index])
                    val description = getStringExt(colorOption.accessibilityStringRes)
                    button.setup(
                        ColorConfigItem.ColorConfigItemChoose(
                            colorHex,
                            index.toByte(),
                            description
                        )
                    )
                    // Set after setup, so this replaces any content description that setup
                    // assigned.
                    button.contentDescription = getStringExt(R.string.accessibility_custom_color)
                }

                // Set focus listener
                setupOnFocusChangeListener(button, index)

                // set click listener
                button.setOnClickListener { view ->
                    button.type?.let { mColorConfigItemClickListener?.invoke(it) }
                    // The button takes focus after the listener runs, so its focus listener fires
                    // once the click has been handled.
                    view.requestFocusExt()
                }
            } else if (!hasShownAddButton) {
                // Show add button as first hidden button after colors
                button.visibleIf(true)

                // Setup as add button
                button.setup(ColorConfigItem.ColorConfigItemAdd)

                // Set focus listener
                setupOnFocusChangeListener(button, index)

                // Set click listener
                button.setOnClickListener { view ->
                    button.type?.let { mColorConfigItemClickListener?.invoke(it) }
                    view.requestFocusExt() // request focus for the add button
                }
                // Only the first button after the colors becomes the add button; every later one
                // is hidden.
                hasShownAddButton = true
            } else {
                // Hide this button
                button.visibleIf(false)
            }
        }
    }
}
