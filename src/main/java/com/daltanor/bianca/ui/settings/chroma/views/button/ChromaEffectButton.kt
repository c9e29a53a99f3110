/*
 * Shows one lighting-effect choice as an icon above a label. setInUse toggles it between a white
 * idle look and a green in-use look. The two icon resources come from setIcon, which has to run
 * before setInUse, because both ids start at 0.
 */
package com.daltanor.bianca.ui.settings.chroma.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.ButtonChromaEffectBinding

class ChromaEffectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonChromaEffectBinding.inflate(LayoutInflater.from(context), this, true)
    var effectName: String = ""

    private var defaultIconDrawableID: Int = 0
    private var inUseIconDrawableID: Int = 0

    /**
     * Only stores the ids; nothing is redrawn until setInUse runs.
     */
    fun setIcon(defaultIconDrawableID: Int, inUseIconDrawableID: Int) {
        this.defaultIconDrawableID = defaultIconDrawableID
        this.inUseIconDrawableID = inUseIconDrawableID
    }

    /**
     * Each call sets the background, icon and text color together, so the three always match one
     * state.
     */
    fun setInUse(isInUse: Boolean) {

        if (isInUse) {
            binding.img.setBackgroundResource(R.drawable.bg_chroma_effect_green)
            binding.img.setImageResource(inUseIconDrawableID)
            binding.text.setTextColor(resources.getColor(R.color.limeGreen, null))
        } else {
            binding.img.setBackgroundResource(R.drawable.bg_chroma_effect_white)
            binding.img.setImageResource(defaultIconDrawableID)
            binding.text.setTextColor(resources.getColor(R.color.white, null))
        }
    }

    fun setText(@StringRes displayNameResId: Int) {
        binding.text.setText(displayNameResId)
    }

}
