/*
 * Draws one round color swatch in the chroma settings. The ColorConfigItem passed to setup decides
 * whether it shows a filled color circle or a grey "add" circle with an icon. The background
 * selector switches between in-use and not-in-use variants, and isColorInUse follows that choice
 * whenever setup or setSelected runs. setFocusToThisView waits for the next layout pass before it
 * requests focus.
 */
package com.daltanor.bianca.ui.settings.chroma.views.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.databinding.ButtonChromaColorBinding
import com.daltanor.bianca.model.chroma.ColorConfigItem
import com.daltanor.bianca.model.chroma.RgbColor
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import com.daltanor.bianca.util.ensureStartsWith

class ChromaColorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonChromaColorBinding.inflate(LayoutInflater.from(context), this, true)

    val chromaRootView: ConstraintLayout = binding.chromaColorButtonRootView
    /**
     * Grey used for the add-slot circle.
     */
    private val borderColorDefault = "#999999"
    /**
     * True while the in-use background is showing; setup and setSelected keep it in step.
     */
    var isColorInUse: Boolean = false

    /**
     * Returns a new oval on each call, so swatches never share drawable state.
     */
    private fun createCircleDrawable(colorInt: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(colorInt)
        }
    }

    var type: ColorConfigItem? = null

    /**
     * Only ColorConfigItemChoose items count as editable; Add and Fixed items do not.
     */
    val isEditable: Boolean
        get() = type is ColorConfigItem.ColorConfigItemChoose

    fun setFocusToThisView() {
        // Focus is requested inside a one-shot layout listener that removes itself first, so the
        // request runs once, after the view has been measured and placed.
        binding.chromaColorButtonRootView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.chromaColorButtonRootView.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    binding.chromaColorButtonRootView.requestFocusExt()
                }
            }
        )
    }

    override fun setSelected(isSelected: Boolean) {
        // only updates the in-use state and background; the view's own selected state is left unchanged

        if (isSelected) {
            isColorInUse = true
            binding.root.setBackgroundResource(R.drawable.bg_chroma_static_color_inuse_selector)
        } else {
            isColorInUse = false
            binding.root.setBackgroundResource(R.drawable.bg_chroma_static_color_notinuse_selector)
        }
    }

    fun setup(inUseColor: RgbColor?, type: ColorConfigItem) {
        this.type = type

        // The two type checks are independent; a type that matches neither only updates the stored
        // type and leaves the visuals unchanged.
        if (type is ColorConfigItem.ColorConfigItemAdd) {
            binding.colorFill.visibility =  View.GONE
            binding.addFill.visibility =  View.VISIBLE
            binding.addFill.background = createCircleDrawable(Color.parseColor(borderColorDefault))
            binding.addIcon.visibility =  View.VISIBLE

            binding.root.setBackgroundResource(R.drawable.bg_chroma_static_color_notinuse_selector)
            isColorInUse = false

            binding.root.contentDescription = type.contentDescription
        }

        if (type is ColorConfigItem.ColorConfigItemChoose || type is ColorConfigItem.ColorConfigItemFixed) {
            val colorHexCodeString = type.hexCode.ensureStartsWith("#")
            // Color.parseColor throws on malformed hex, so the item's hexCode must be a valid hex
            // color.
            binding.colorFill.background = createCircleDrawable(Color.parseColor(colorHexCodeString))
            binding.colorFill.visibility =  View.VISIBLE
            binding.addFill.visibility =  View.GONE
            binding.addIcon.visibility =  View.GONE

            // don't highlight the object if inUseColor is null
            if (inUseColor != null && inUseColor.hexCode == colorHexCodeString) {
                // The highlight needs exact string equality with the prefixed code, so letter case
                // must match as well.
                isColorInUse = true
                binding.root.setBackgroundResource(R.drawable.bg_chroma_static_color_inuse_selector)
            } else {
                isColorInUse = false
                binding.root.setBackgroundResource(R.drawable.bg_chroma_static_color_notinuse_selector)
            }

            binding.root.contentDescription = type.contentDescription
        }
    }

    init {
        // Runs after inflation and attribute parsing, and passes true only when this view's
        // down-focus target is the view's own id.
        binding.chromaColorButtonRootView.disableDownKey(nextFocusDownId == id)
    }

}
