package com.daltanor.bianca.ui.settings.neuron.devsettings

import android.widget.SeekBar

/**
 * A seek bar listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
abstract class BaseOnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
