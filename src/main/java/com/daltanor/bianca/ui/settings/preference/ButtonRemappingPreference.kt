/*
 * A preference row that shows two keys side by side, the macro key and the key it is mapped to,
 * each as a label plus an icon taken from KeyData.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.databinding.PreferenceButtonRemappingBinding
import com.daltanor.bianca.ui.settings.remap.KeyData
import kotlin.math.roundToInt

class ButtonRemappingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {
    private var binding: PreferenceButtonRemappingBinding =
        PreferenceButtonRemappingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The setter runs only on assignment, so until a key is set the views keep what the layout
     * defines, not the label and icon of the Invalid default.
     */
    var macroKey: KeyData = KeyData.Invalid
        set(value) {
            field = value
            binding.labelMacroKey.text = value.keyLabelId.getStringExt()
            binding.iconMacroKey.setImageResource(value.thumbnail)
        }
    var mappedKey: KeyData = KeyData.Invalid
        set(value) {
            field = value
            binding.labelMappedKey.text = value.keyLabelId.getStringExt()
            binding.iconMappedKey.setImageResource(value.thumbnail)
        }

    init {
        background = getDrawableEx(R.drawable.bg_rectangle)
        // Horizontal padding keeps its current values, while top and bottom both use the same
        // dimension rounded to whole pixels.
        setPadding(
            paddingStart,
            dimenResToPx(R.dimen.m3_sys_remapping_button_padding_vertical).roundToInt(),
            paddingEnd,
            dimenResToPx(R.dimen.m3_sys_remapping_button_padding_vertical).roundToInt()
        )
        // Lets the row take focus, so it can be reached by key navigation as well as touch.
        isFocusable = true
    }
}
