/*
 * Hands back the captured list of supported video formats, unchanged, every time it is invoked.
 */
package com.daltanor.bianca.ui.settings.neuron.streamingoptions

import com.daltanor.bianca.model.VideoFormat

internal class M3RemotePlayFragmentSetupVideoFormatDropdown2(
  private val supportedFormats: List<VideoFormat>,
) : () -> List<VideoFormat> {
  override fun invoke(): List<VideoFormat> = supportedFormats
}
