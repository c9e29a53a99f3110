/*
 * The same two-key row as ButtonRemappingPreference, showing a macro key and its mapped key as a
 * label plus an icon. Spacing comes from the setPreferencePaddingAndMargin helper, and no
 * background or focusability is set here.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.common.setPreferencePaddingAndMargin
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.databinding.M3PreferenceButtonRemappingBinding
import com.daltanor.bianca.ui.settings.remap.KeyData

class M3ButtonRemappingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {
    private var binding: M3PreferenceButtonRemappingBinding =
        M3PreferenceButtonRemappingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Assigning a KeyData updates the label and icon at once. The Invalid default is never pushed
     * into the views, so they show layout content until the first assignment.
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
        setPreferencePaddingAndMargin()
    }
}
