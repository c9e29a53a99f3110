/*
 * Parcelable controller settings entries, each pairing a numeric id with a title string resource
 * and a navigation destination.
 */
package com.daltanor.bianca.m3.settings

import android.os.Parcelable
import com.daltanor.bianca.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class M3ControllerItem constructor(
    val itemId: Int,
    val titleTextResId: Int,
    val navigationId: Int
) : Parcelable {
    CONTROLLER_OPTIONS(1, R.string.settings_tab_controller_options, R.id.m3_controller_options),
    CHROMA_CONFIG(2, R.string.settings_tab_chroma_rgb, R.id.m3_chroma),
    FIRMWARE(3, R.string.settings_tab_firmware, R.id.m3_firmware),
    /**
     * Same title and destination as FIRMWARE; only itemId 4 tells the two apart.
     */
    FIRMWARE_UPDATE(4, R.string.settings_tab_firmware, R.id.m3_firmware),
    HAPTIC_OPTIONS(5, R.string.sensa_hd_haptics, R.id.m3_haptic_options);
}
