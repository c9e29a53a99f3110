/*
 * Inflates a row of icon, title and seek bar and binds a HapticOption to it. setHapticOption shows
 * the level and installs the seek bar listener, which swaps the icon at zero and forwards each
 * change to the callback set through setOnProgressChangedListener. setRange and updateProgress
 * move the seek bar afterwards, so their changes pass through that same listener.
 */
package com.daltanor.bianca.ui.settings.haptic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.daltanor.bianca.R

class HapticOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved lazily on first use, which only works because init has already inflated the layout
     * into this view.
     */
    private val icon: ShapeableImageView by lazy { findViewById(R.id.icon) }
    private val title: MaterialTextView by lazy { findViewById(R.id.title) }
    private val seekbar: SeekBar by lazy { findViewById(R.id.seekbar) }

    private var progressChangedListener: OnProgressChangedListener? = null

    init {
        View.inflate(context, R.layout.view_haptic_option, this)
    }

    fun setHapticOption(hapticOption: HapticOption) {
        if (hapticOption.level == 0) {
            icon.setImageResource(hapticOption.icon.iconOffResId)
        } else {
            icon.setImageResource(hapticOption.icon.iconOnResId)
        }
        title.text = hapticOption.title
        // Detaching the listener first keeps this programmatic level from reaching the callback as
        // a progress change.
        seekbar.setOnSeekBarChangeListener(null)
        seekbar.progress = hapticOption.level
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (progress == 0) {
                    icon.setImageResource(hapticOption.icon.iconOffResId)
                } else {
                    icon.setImageResource(hapticOption.icon.iconOnResId)
                }
                // Runs for user drags and for updateProgress calls, with fromUser telling them
                // apart.
                progressChangedListener?.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Do nothing
            }
        })
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        progressChangedListener = listener
    }

    /**
     * SeekBar clamps progress into min..max, so a level outside the current range, for example 5
     * against 0..3, shows as 3.
     */
    fun setRange(minLevel: Int, maxLevel: Int) {
        seekbar.min = minLevel
        seekbar.max = maxLevel
    }

    fun updateProgress(progressLevel: Int) {
        seekbar.progress = progressLevel
    }

    interface OnProgressChangedListener {
        fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean)
    }
}
