/*
 * Receives a bitrate setting and uses it to configure the fragment's bitrate slider, which spans 0
 * to levels. The received value is stored in a shared reference, so the change listener reads the
 * setting that arrived last rather than the one captured at setup. When the user drags the slider,
 * the level is converted to a rounded bitrate, described on the slider, logged and sent to the
 * view model.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import com.daltanor.bianca.R
import com.daltanor.bianca.common.setupSlider
import com.daltanor.bianca.model.VideoBitrateKbpsOption
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import timber.log.Timber

internal class M3RemotePlayFragmentSetupVideoBitrate1(
  private val currentSettings: Ref.ObjectRef<VideoBitrateKbpsOption?>,
  private val fragment: M3RemotePlayFragment,
  private val levels: Float,
) : Function1<VideoBitrateKbpsOption?, Unit> {
  override fun invoke(bitrateSettings: VideoBitrateKbpsOption?) {
    currentSettings.element = bitrateSettings
      fragment.binding.rowBitrate.setupSlider(
        title = fragment.getString(R.string.setting_neuron_bitrate),
        from = 0f,
        to = levels.toFloat(),
        // Initial setValue
        value = bitrateSettings!!.bitrateToLevel(levels),
        // Render content description on slider
        contentDescription = bitrateSettings.coerceBitrateToString(),
        levelToString = { level -> bitrateSettings.levelToCoerceString(levels, level) }
      ) { _, progress, fromUser ->
        // onProgressChanged
        if (fromUser) {
          // Only user drags pass this check, so changes made from code do not write back to the
          // view model.
          currentSettings.element?.let { bitrate ->
            val bitrateLevel = levels.levelToBitrate(progress).roundToInt()
            fragment.binding.rowBitrate.slider.contentDescription = bitrate
              .levelToCoerceString(levels, progress)
            Timber.v("bitrateSlider:addOnChangeListener level=$progress rate=${
              bitrate.coerceBitrateToString(bitrateLevel)
            }")
            fragment.viewModel.setBitrateSettings(bitrateLevel)
          }
        }
      }
    return
  }
}
