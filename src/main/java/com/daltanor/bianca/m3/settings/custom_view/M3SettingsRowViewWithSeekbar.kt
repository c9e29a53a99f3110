/*
 * Builds a settings row from view binding, with an optional icon, a title, a seek bar and an
 * optional display value. init reads title, icon, seekbarMax (default 2) and seekbarProgress
 * (default 0) from SettingsItem. It then forwards every seek bar progress change to the single
 * OnSeekbarChangeListener, when one is set. Touch start and stop events are not forwarded.
 * _binding is assigned as init's first step, so every later member call finds it non-null.
 */
package com.daltanor.bianca.m3.settings.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.databinding.M3SettingsRowViewWithSeekbarBinding

class M3SettingsRowViewWithSeekbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: M3SettingsRowViewWithSeekbarBinding? = null
    /**
     * The !! throws if binding is read before init assigns _binding.
     */
    private val binding get() = _binding!!

    private var listener: OnSeekbarChangeListener? = null

    init {
        _binding = M3SettingsRowViewWithSeekbarBinding.inflate(LayoutInflater.from(context), this, true)
        // This check uses the layout's own drawable, before the icon attribute is applied below.
        // The icon attribute and setIcon show the box explicitly.
        binding.iconBox.visibleIf(binding.ivIcon.drawable != null)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem, 0, 0)
        val title = typedArray.getString(R.styleable.SettingsItem_title)
        val drawable = typedArray.getDrawable(R.styleable.SettingsItem_icon)
        // The default max of 2 gives three positions: 0, 1 and 2.
        val max = typedArray.getInt(R.styleable.SettingsItem_seekbarMax, 2)
        val progress = typedArray.getInt(R.styleable.SettingsItem_seekbarProgress, 0)

        binding.tvTitle.text = title ?: "title text"
        drawable?.let {
            binding.ivIcon.setImageDrawable(it)
            // The icon box is shown only when the attribute yields a drawable; otherwise it keeps
            // the visibility chosen by the earlier check.
            binding.iconBox.visible()
        }

        binding.seekbar.max = max
        // max is set before progress so progress is clamped against the new max; progress 5 with
        // max 2 ends at 2.
        binding.seekbar.progress = progress
        // The forwarding listener is attached after the initial max and progress, so those
        // assignments send nothing to OnSeekbarChangeListener.
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean,
            ) {
                // Programmatic changes, such as setSeekbarProgress, also arrive here, with
                // fromUser set to false.
                listener?.onProgressChanged(progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        typedArray.recycle()
    }

    fun getSeekbarProgress(): Int {
        return binding.seekbar.progress
    }

    fun removeOnSeekbarChangeListener() {
        this.listener = null
    }

    fun setDisplayValue(value: String) {
        // A blank string, spaces included, hides the value view, but the text is still stored.
        binding.tvDisplayValue.visibleIf(value.isNotBlank())
        binding.tvDisplayValue.text = value
    }

    fun setIcon(iconResId: Int) {
        binding.iconBox.visible()
        binding.ivIcon.setImageResource(iconResId)
    }

    fun setOnSeekbarChangeListener(listener: OnSeekbarChangeListener) {
        this.listener = listener
    }

    fun setSeekbarMax(max: Int) {
        // If the current progress exceeds the new max, SeekBar clamps it down to the new max.
        binding.seekbar.max = max
    }

    fun setSeekbarProgress(progress: Int) {
        // A changed value reaches the forwarded listener with fromUser false.
        binding.seekbar.progress = progress
    }

    fun setTitleText(titleText: String) {
        binding.tvTitle.text = titleText
    }


}
