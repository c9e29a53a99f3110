/*
 * Draws one chroma effect choice as an icon with a title, tinted in the theme's primary color when
 * it is the effect in use and in the on-surface color otherwise. setupButton stores the effect
 * type and paints the view, and setInUseType compares a given type with the stored one and
 * repaints. Because that comparison needs the stored type, setInUseType has no visible effect
 * until setupButton has run with a type.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.google.android.material.color.MaterialColors
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.databinding.M3ChromaEffectButtonBinding

class M3ChromaEffectButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: M3ChromaEffectButtonBinding = M3ChromaEffectButtonBinding.inflate(
        LayoutInflater.from(context), this, true)

    private var type: M3ChromaEffectType? = null

    private var isInUse =  false

    private var colorInUse = MaterialColors.getColor(context, R.attr.colorPrimary, Color.RED)
    private var colorDefault = MaterialColors.getColor(context, R.attr.colorOnSurface, Color.RED)

    init {
        // type is still null here, so this call paints nothing; the view stays blank until
        // setupButton gets a type.
        setupButton(type)
    }

    private fun getIconBgDrawable(): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_chroma_effect_white)
        drawable?.setTint(if (isInUse) colorInUse else colorDefault)
        return drawable
    }

    private fun getIconDrawable(type: M3ChromaEffectType): Drawable? {
        val icon = when(type){
            M3ChromaEffectType.WAVE -> R.drawable.ic_chroma_wave
            M3ChromaEffectType.SPECTRUM -> R.drawable.ic_chroma_spectrum
            M3ChromaEffectType.STATIC -> R.drawable.ic_chroma_static
        }
        val drawable = ContextCompat.getDrawable(context, icon)
        drawable?.setTint(if (isInUse) colorInUse else colorDefault)
        return drawable
    }
    
    fun setInUseType(inUseType: M3ChromaEffectType?){
        // If both are null this is true, but the setupButton(null) call below then paints nothing.
        isInUse = this.type == inUseType
        setupButton(type)
    }

    /**
     * Reads isInUse as left by the last setInUseType call and does not recompute it, so changing
     * the type alone keeps the old highlight state.
     */
    fun setupButton(type: M3ChromaEffectType?) {
        this.type = type
        type?.apply {
            binding.titleTextView.text = getStringExt(nameResId)
            binding.titleTextView.setTextColor(
                if (isInUse) colorInUse else colorDefault)
            binding.img.setImageDrawable(getIconDrawable(this))
            binding.img.background = getIconBgDrawable()
        }
    }
}
