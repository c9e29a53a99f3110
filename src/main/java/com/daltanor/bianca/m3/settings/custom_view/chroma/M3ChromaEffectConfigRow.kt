/*
 * Shows a settings row with a title, an optional description and three selectable effect options,
 * and reports taps as effect names. Labels and icons are fixed at construction in the order
 * spectrum cycling, static, wave. setEffects must receive its three effects in that same order,
 * because a tap sends the name of the effect at the matching list index to the listener.
 * setInUseEffect checks one option, and every layout pass resizes the visible options to share the
 * width of hsvDisplayMode.
 */
package com.daltanor.bianca.m3.settings.custom_view.chroma

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.common.extension.measureSize
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3ChromaEffectConfigRowBinding
import com.daltanor.bianca.model.chroma.ChromaEffect
import timber.log.Timber
import kotlin.math.min

class M3ChromaEffectConfigRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var availableEffectsWidthPx = 0

    /**
     * Holds the last in-use effect mapped from a ChromaEffect; only setInUseEffect writes it.
     */
    private var inUseEffect: M3ChromaEffectType? = null

    /**
     * Read at click time, so a listener set or removed after setEffects still applies to later
     * taps.
     */
    private var onEffectSelectedListener: ((effectType: String) -> Unit)? = null

    private val binding: M3ChromaEffectConfigRowBinding =
        M3ChromaEffectConfigRowBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        // Reads title and description from the SettingsItem styleable, and recycles the TypedArray
        // once both strings are copied out.
        context.obtainStyledAttributes(attrs, R.styleable.SettingsItem, 0, 0).also {
            // Placeholder text is shown when either attribute is absent.
            val title = it.getString(R.styleable.SettingsItem_title)
            val description = it.getString(R.styleable.SettingsItem_description)

            setTitleText(title ?: "title text")
            setDescriptionText(description ?: "description text")
            it.recycle()
        }

        // [START] Fill effect names/icons to effect options...
        binding.effect0.update(
            getStringExt(R.string.cma_spectrum_cycling),
            null,
            R.drawable.ic_chroma_spectrum_square,
            null
        )
        // The slot order set here (spectrum, static, wave) is the index order that setEffects and
        // setInUseEffect both assume.
        binding.effect0.setSmallIconSize()
        binding.effect1.update(
            getStringExt(R.string.cma_static),
            null,
            R.drawable.ic_chroma_static_square,
            null
        )
        binding.effect1.setSmallIconSize()
        binding.effect2.update(
            getStringExt(R.string.cma_wave),
            null,
            R.drawable.ic_chroma_wave_square,
            null
        )
        binding.effect2.setSmallIconSize()
        // [END]
    }

    fun setTitleText(text: String) {
        binding.tvTitle.text = text
    }

    /**
     * Visibility follows whether the text is non-empty, passed to visibleIf, and the text is
     * assigned either way.
     */
    fun setDescriptionText(descriptionText: String) {
        binding.tvDescription.apply {
            visibleIf(descriptionText.isNotEmpty())
            this.text = descriptionText
        }
    }

    /**
     * Throws a RuntimeException unless exactly three effects are given. The click closures capture
     * this list, so tapping option i sends effects[i].config.effectName; for example, tapping
     * effect1 sends the second item's name.
     */
    fun setEffects(effects: List<ChromaEffect>) {
        if (effects.size != 3) {
            throw RuntimeException("should have 3 effects")
        }

        binding.effect0.setOnClickListener {
            onEffectSelectedListener?.invoke(effects[0].config.effectName)
        }

        binding.effect1.setOnClickListener {
            onEffectSelectedListener?.invoke(effects[1].config.effectName)
        }

        binding.effect2.setOnClickListener {
            onEffectSelectedListener?.invoke(effects[2].config.effectName)
        }
    }

    // [START] Set in use effect...

    fun setInUseEffect(effect: ChromaEffect?) {
        // A null effect returns without touching the checked states, so the previous selection
        // stays shown.
        effect?.let {
            inUseEffect = effect.toM3ChromaEffectType()

            // All three are cleared first so that at most one option is checked afterwards.
            binding.effect0.isChecked = false
            binding.effect1.isChecked = false
            binding.effect2.isChecked = false

            when (inUseEffect) {
                M3ChromaEffectType.SPECTRUM -> binding.effect0.isChecked = true
                M3ChromaEffectType.STATIC -> binding.effect1.isChecked = true
                M3ChromaEffectType.WAVE -> binding.effect2.isChecked = true
                else -> {}
            }
        }
    }

    // [END]

    fun setOnEffectSelectedListener(listener: (String) -> Unit) {
        onEffectSelectedListener = listener
    }

    fun removeOnEffectSelectedListener() {
        onEffectSelectedListener = null
    }

    /**
     * Any effect that is neither Spectrum nor Static falls through to WAVE, so that subtype checks
     * the third option.
     */
    private fun ChromaEffect.toM3ChromaEffectType(): M3ChromaEffectType {
        return when (this) {
            is ChromaEffect.Spectrum -> M3ChromaEffectType.SPECTRUM
            is ChromaEffect.Static -> M3ChromaEffectType.STATIC
            else -> M3ChromaEffectType.WAVE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Uses the measured width of hsvDisplayMode after the superclass has laid out the
        // children, and skips the resize while that width is 0.
        val parentWidth = binding.hsvDisplayMode.measuredWidth
        if (parentWidth > 0) {
            fillWidthEvenly(parentWidth)
        }
    }

    /**
     * Errors thrown inside are caught by runCatching and handed to logWarningOnError instead of
     * breaking layout. These include the check below and views.last() on an empty list when every
     * option is hidden.
     */
    private fun fillWidthEvenly(availableWidthPx: Int) = runCatching {
        val allEffects = arrayOf(
            binding.effect0,
            binding.effect1,
            binding.effect2
        )

        val views = allEffects.filter {
            it.visibility == VISIBLE
        }

        check(availableWidthPx > 0) { "availableWidthPx must be > 0" }

        // Each option counts its measureSize width plus its start and end margins; a margin counts
        // as 0 when the layout params carry none.
        val totalEffectWidthPx = views.sumOf {
            val measuredSize = it.measureSize()
            val effectWidth = measuredSize.width + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)

            effectWidth
        }

        Timber.v("fillWidthEvenly: totalEffectWidthPx=$totalEffectWidthPx, availableWidthPx=$availableWidthPx, views.size=${views.size}")

        when {
            // less space to put 1:1 ratio, then put first 2 effect names into the width in fair space ...
            totalEffectWidthPx > availableWidthPx && views.size >= 2 -> {
                // When there is too little room for every option, the width is split between the
                // first two, minus their margins except the second one's end margin. Example: 600
                // px with 8 px margins gives (600 - 24) / 2 = 288 px, and every visible option
                // gets 288, so a third one runs past the visible width.
                val firstTwoEffectsMarginWidth = views.take(2).sumOf {
                    val marginStart = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                    val marginEnd = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
                    marginStart + marginEnd
                } - ((views[1].layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                val effectWidth = (availableWidthPx - firstTwoEffectsMarginWidth) / min(views.size, 2)
                Timber.v("fillWidthEvenly: CASE1: effectWidth=$effectWidth")
                // now apply that width to every visible effect...
                views.forEach {
                    it.setMinMaxWidth(effectWidth)
                }
            }

            // more space to put 1:1 ratio, then put effect names into the width in fair space ...
            views.size <= 3 -> {
                // At most three options exist, so this branch covers every case the first misses.
                // The width minus all margins except the last end margin is split evenly; for
                // example, 600 px and three options with 8 px margins give (600 - 40) / 3 = 186
                // px.
                val allEffectsMarginWidth = views.sumOf {
                    val marginStart = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
                    val marginEnd = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
                    marginStart + marginEnd
                } - ((views.last().layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                val effectWidth = (availableWidthPx - allEffectsMarginWidth) / views.size
                Timber.v("fillWidthEvenly: CASE2: effectWidth=$effectWidth")
                // now apply that width to every visible effect...
                views.forEach {
                    it.setMinMaxWidth(effectWidth)
                }
            }
        }
    }.logWarningOnError()
}
