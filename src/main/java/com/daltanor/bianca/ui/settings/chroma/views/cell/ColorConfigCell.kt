/*
 * Lays out sixteen color buttons, eight fixed slots followed by eight custom slots, fills them
 * from a list of color ints, and tracks which slot is selected and which has focus. setColors is
 * the entry point: it configures every slot in table order, attaches click and focus listeners,
 * and reports through canEditColorListener whether the focused button is editable. The focus
 * listener writes focusedColorIndex, which restoreFocusOnColorButton and getFocusedColorButton
 * read back, while setColorSelected keeps selectedColorIndex so only one button is marked
 * selected.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.CellColorConfigBinding
import com.daltanor.bianca.model.chroma.ColorConfigItem
import com.daltanor.bianca.ui.settings.chroma.views.button.ChromaColorButton
import com.daltanor.bianca.util.getHexString

class ColorConfigCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  companion object {
      /**
       * Matches the sixteen entries of colorOptionsTable and bounds the index accepted by
       * requestFocusOnColorButton.
       */
      const val MAX_COLORS = 16
      /**
       * Slots below this index get fixed color items, and slots from here up get choose items.
       */
      const val NUM_FIXED_COLORS = 8
  }

  private val binding = CellColorConfigBinding.inflate(LayoutInflater.from(context), this, true)

    private var colorItemClickListener: ((ColorConfigItem) -> Unit)? = null
    fun setOnItemClickListener(listener: (ColorConfigItem) -> Unit) {
        colorItemClickListener = listener
    }
    private var shouldMoveFocusAwayListener: (() -> Unit)? = null
    fun setShouldMoveFocusAwayListener(listener: () -> Unit) {
        shouldMoveFocusAwayListener = listener
    }


    data class ColorOption (val buttonId: Int, val accessibilityStringRes: Int)

    /**
     * A value of -1 means no button is selected yet, and setColorSelected checks this before
     * clearing the old selection.
     */
    var selectedColorIndex: Int = -1

    /**
     * The position in this table is the slot index used throughout the cell. The last eight
     * entries share one custom-color label.
     */
    private val colorOptionsTable = listOf(
        ColorOption(R.id.fixed_color_button0, R.string.accessibility_razer_green),
        ColorOption(R.id.fixed_color_button1, R.string.accessibility_cyan),
        ColorOption(R.id.fixed_color_button2, R.string.accessibility_blue),
        ColorOption(R.id.fixed_color_button3, R.string.accessibility_purple),
        ColorOption(R.id.fixed_color_button4, R.string.accessibility_red),
        ColorOption(R.id.fixed_color_button5, R.string.accessibility_orange),
        ColorOption(R.id.fixed_color_button6, R.string.accessibility_yellow),
        ColorOption(R.id.fixed_color_button7, R.string.accessibility_white),
        ColorOption(R.id.colorItem0,  R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem1,  R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem2,  R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem3,  R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem4,  R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem5,  R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem6,  R.string.accessibility_custom_color),
        ColorOption(R.id.colorItem7,  R.string.accessibility_custom_color),
    )

    /**
     * The focus listener sets this to the slot that last gained focus. It is null until a button
     * is focused and is not cleared when focus leaves.
     */
    var focusedColorIndex: Int? = null

    private var canEditColorListener: ((Boolean) -> Unit)? = null

    fun setCanEditColorListener(listener: (Boolean) -> Unit) {
        canEditColorListener = listener
    }

    /**
     * Indexes the table directly, so a slot outside 0 to 15 throws instead of returning null.
     */
    private fun getColorButton(colorIndex: Int) =
        binding.root.getViewById(colorOptionsTable[colorIndex].buttonId) as ChromaColorButton

    fun getFocusedColorButton() = focusedColorIndex?.let { getColorButton(it) }

    val titleTextView: TextView
        get() = binding.titleTextView

    fun setColors(colors: ArrayList<Int>) {
        // Slots below colors.size show a color, the first slot past the list becomes the add
        // button, and later slots are hidden. With ten colors, slots 0 to 7 are fixed, 8 and 9 are
        // custom, 10 is add, and 11 to 15 are hidden. With sixteen or more colors there is no add
        // button, and extra colors are ignored.
        var iter = 0
        var addButtonSet = false
        colorOptionsTable.forEach { colorOption ->
            val colorButton = binding.root.getViewById(colorOption.buttonId) as ChromaColorButton
            if (iter < colors.size) {
                colorButton.visibleIf(true)
                if(iter < NUM_FIXED_COLORS)
                colorButton.setup(null, ColorConfigItem.ColorConfigItemFixed(
                    getHexString(colors[iter]),
                    iter.toByte(),
                    colorOptionsTable[iter].accessibilityStringRes.getStringExt()))
                else
                colorButton.setup(null,
                    ColorConfigItem.ColorConfigItemChoose(
                        getHexString(colors[iter]),
                        iter.toByte(),
                        colorOptionsTable[iter].accessibilityStringRes.getStringExt()))
                setupOnFocusChangeListener(colorButton, iter)
                // A click forwards the button's current item type, then moves focus onto the
                // button, which fires its focus listener.
                colorButton.rootView.setOnClickListener { view ->
                    colorButton.type?.let { colorItemClickListener?.invoke(it) }
                    view.requestFocusExt()
                }
            } else {
                if (!addButtonSet) {
                    colorButton.visibleIf(true)
                    colorButton.setup(null, ColorConfigItem.ColorConfigItemAdd)
                    setupOnFocusChangeListener(colorButton, iter)
                    colorButton.rootView.setOnClickListener { view ->
                        colorButton.type?.let { colorItemClickListener?.invoke(it) }
                        view.requestFocusExt()
                    }
                    addButtonSet = true
                } else {
                    colorButton.visibleIf(false)
                }
            }
            iter++
        }
        // Re-reports the edit state of the last focused slot, since setup may have changed what
        // that button holds. It reports false if no slot has been focused yet.
        canEditColorListener?.invoke(getFocusedColorButton()?.isEditable ?: false)
    }

    fun requestFocusOnColorButton(index: Byte) {
        // Indices at or above MAX_COLORS are ignored and negative ones fall back to slot 0, so -1
        // focuses the first fixed color.
        if(index >= MAX_COLORS) {
            return
        }
        val button =  if(index < 0)
            binding.root.getViewById(colorOptionsTable[0].buttonId) as ChromaColorButton
        else binding.root.getViewById(colorOptionsTable[index.toInt()].buttonId) as ChromaColorButton
        button.setFocusToThisView()
    }

    fun restoreFocusOnColorButton() {
        focusedColorIndex?.let { index ->
            getColorButton(index).setFocusToThisView()
        }
    }

    fun setColorFocused(colorIndex: Int){
        getColorButton(colorIndex).rootView.requestFocusExt()
    }

    fun setColorSelected(colorIndex: Int){
        // The old selection is cleared first, so at most one button shows as selected.
        if(selectedColorIndex >= 0){
            getColorButton(selectedColorIndex).isSelected = false
        }
        getColorButton(colorIndex).isSelected = true
        selectedColorIndex = colorIndex
    }
    // Callback for when the color button is focused
    private fun setupOnFocusChangeListener(colorButton: ChromaColorButton, iter: Int) {
        // Each button's listener captures its own slot index. Losing focus always reports that
        // nothing can be edited.
        colorButton.rootView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusedColorIndex = iter
                if (colorButton.isEditable) {
                    canEditColorListener?.invoke(true)
                } else {
                    canEditColorListener?.invoke(false)
                }
            } else {
                canEditColorListener?.invoke(false)
            }
        }
    }
}
