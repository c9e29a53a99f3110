/*
 * Shows three effect buttons in a scrolling cell, marks which effect is in use, and reports taps
 * by effect name. setEffects must run first with exactly three effects. It labels the buttons,
 * stores the effects in button order and wires each button's click to the change listener. Until
 * then, requestFocusOnEffect and setSelectedEffect find no stored effects, so focus and selection
 * are left unmarked.
 */
package com.daltanor.bianca.ui.settings.chroma.views.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.databinding.CellEffectConfigBinding
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider
import com.daltanor.bianca.model.chroma.ChromaEffect

class EffectConfigCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private val binding = CellEffectConfigBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Receives the effectName of a tapped button; while null, taps do nothing.
     */
    private var effectChangeListener: ((effectName: String) -> Unit)? = null

    /**
     * Clickable and enabled are switched together so a disabled view neither takes taps nor looks
     * active.
     */
    private fun enableView(view: View, isEnable: Boolean) {
        view.isClickable = isEnable
        view.isEnabled = isEnable
    }

    /**
     * Disabling dims the cell to 60% opacity, disables it and its buttons, and clears every in-use
     * marker. Enabling does not restore the markers, so setSelectedEffect has to be called again
     * to show the current effect.
     */
    fun enableEffects(isEnable: Boolean) {
        alpha = if (isEnable) 1f else 0.6f
        enableView(this, isEnable)
        enableView(binding.effect1, isEnable)
        enableView(binding.effect2, isEnable)
        enableView(binding.effect3, isEnable)
        if (!isEnable) {
            binding.effect1.setInUse(false)
            binding.effect2.setInUse(false)
            binding.effect3.setInUse(false)
        }
    }

    val titleTextView get() = binding.titleTextView

    /**
     * Holds the effects from setEffects in button order: index 0 for effect1, 1 for effect2 and 2
     * for effect3. It is empty until setEffects runs.
     */
    private val effects = ArrayList<ChromaEffect>()

    fun requestFocusOnEffect(effectName: String) {
        // With no effects set, the request is ignored. The when focuses the first button whose
        // name matches, so an unknown name focuses nothing.
        if (effects.size != 3) return
        when (effectName) {
            effects[0].config.effectName -> binding.effect1.requestFocusExt()
            effects[1].config.effectName -> binding.effect2.requestFocusExt()
            effects[2].config.effectName -> binding.effect3.requestFocusExt()
            else -> {
            }
        }
    }

    fun setEffectChangeListener(listener: (effectName: String) -> Unit) {
        this.effectChangeListener = listener
    }

    fun setEffects(effects: ArrayList<ChromaEffect>) {
        // The layout has three fixed buttons, so any other count throws before the cell is
        // changed.
        if (effects.size != 3) throw RuntimeException("should have 3 effects")

        // The stored copy is what requestFocusOnEffect and setSelectedEffect match against; the
        // click listeners below capture the effects parameter itself.
        this.effects.clear()
        this.effects.addAll(effects)
        binding.effect1.setIcon(effects[0].iconDrawableID, effects[0].selectedIconDrawableID)
        binding.effect1.setText(effects[0].displayNameResId)
        binding.effect1.effectName = effects[0].config.effectName
        // The listener field is read at click time, so a listener set after setEffects still
        // receives taps.
        binding.effect1.setOnClickListener {
            effectChangeListener?.invoke(effects[0].config.effectName)
        }

        binding.effect2.setIcon(effects[1].iconDrawableID, effects[1].selectedIconDrawableID)
        binding.effect2.setText(effects[1].displayNameResId)
        binding.effect2.effectName = effects[1].config.effectName
        binding.effect2.setOnClickListener {
            effectChangeListener?.invoke(effects[1].config.effectName)
        }

        binding.effect3.let {
            it.setIcon(effects[2].iconDrawableID, effects[2].selectedIconDrawableID)
            it.setText(effects[2].displayNameResId)
            it.effectName = effects[2].config.effectName
            it.setOnClickListener {
                effectChangeListener?.invoke(effects[2].config.effectName)
            }
        }
    }

    /**
     * Every matching button asks for focus in turn, so if several carry the static name the last
     * one keeps focus; if none does, focus is unchanged.
     */
    fun setFocusToStaticEffectButton() {
        val staticEffectName = ChromaCommandProvider.Effect.STATIC.effectName
        if (binding.effect1.effectName == staticEffectName) binding.effect1.requestFocus()
        if (binding.effect2.effectName == staticEffectName) binding.effect2.requestFocus()
        if (binding.effect3.effectName == staticEffectName) binding.effect3.requestFocus()
    }

    fun setSelectedEffect(effectName: String) {
        // Markers are cleared before the size check, so before setEffects, or for a name matching
        // no button, every button ends unmarked.
        binding.effect1.setInUse(false)
        binding.effect2.setInUse(false)
        binding.effect3.setInUse(false)
        if (effects.size != 3) return
        if (effectName == effects[0].config.effectName) binding.effect1.setInUse(true)
        if (effectName == effects[1].config.effectName) binding.effect2.setInUse(true)
        if (effectName == effects[2].config.effectName) binding.effect3.setInUse(true)
    }
}
