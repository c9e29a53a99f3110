/*
 * Models the rows of the settings menu. Group headers carry only a title and a padding choice.
 * Selectable options carry a title, a destination id and sometimes an icon. Fixed options are
 * singleton objects, while group headers are classes because their top padding differs from one
 * use to another. Controller-related entries are marked through isControllerSetting.
 */
package com.daltanor.bianca.ui.settings.model

import android.os.Bundle
import com.daltanor.bianca.R

/**
 * Every field except type has a default, so subclasses pass only what differs. Each group subclass
 * sets enable to false and passes no id. iconRes and enable are var, and most entries are objects,
 * so a change to either field on an object is seen by every list holding it. No entry declared
 * here sets title or bundle, so both stay null.
 */
sealed class Option(
    val type: OptionType,
    val titleId: Int? = null,
    val id: Int? = null,
    var iconRes: Int? = null,
    val title: String? = null,
    val bundle: Bundle? = null,
    var enable: Boolean = true,
    val showTopPadding: Boolean = true,
    val isControllerSetting: Boolean = false,
) {
    // title: R.string.category_device_settings
    class DeviceSettingsGroup(showTopPadding: Boolean) : Option(type = OptionType.GROUP, titleId = R.string.category_device_settings, enable = false, showTopPadding = showTopPadding)

    /**
     * Open so that device entries can share it; it always sets isControllerSetting. KishiV1 and
     * UnknownController both pass R.id.generic_controller, so they differ only in title and icon,
     * and KishiV1 has no icon.
     */
    open class GenericDevice(titleId: Int, id: Int, iconRes: Int?) : Option(type = OptionType.OPTION, titleId = titleId, id = id, iconRes = iconRes, isControllerSetting = true)

    // title: R.string.account_razerid, id: R.id.razer_id_options
    object RazerIdOptions : Option(type = OptionType.OPTION, titleId = R.string.account_razerid, id = R.id.razer_id_options)

    // title: R.string.controller_options, id: R.id.controllerOptions
    object ControllerOptions : Option(type = OptionType.OPTION, titleId = R.string.controller_options, id = R.id.controllerOptions, isControllerSetting = true)

    // title: R.string.cma_settings_tab_name, id: R.id.chroma
    object Chroma : Option(type = OptionType.OPTION, titleId = R.string.cma_settings_tab_name, id = R.id.chroma, isControllerSetting = true)

    // title: R.string.firmware, id: R.id.firmware
    object Firmware : Option(type = OptionType.OPTION, titleId = R.string.firmware, id = R.id.firmware, isControllerSetting = true)

    // title: R.string.sensa_hd_haptics, id: R.id.hapticOptions
    object HapticOptions : Option(type = OptionType.OPTION, titleId = R.string.sensa_hd_haptics, id = R.id.hapticOptions)

    // title: R.string.launcher, id: R.id.launcher
    object Launcher : Option(type = OptionType.OPTION, titleId = R.string.launcher, id = R.id.launcher)

    // title: R.string.remote_play_settings, id: R.id.remote_play_settings
    object RemotePlaySettings : Option(type = OptionType.OPTION, titleId = R.string.remote_play_settings, id = R.id.remote_play_settings)

    // title: R.string.settings_kishi_connected, id: R.id.generic_controller
    object KishiV1 : GenericDevice(R.string.settings_kishi_connected, R.id.generic_controller, null)

    // title: R.string.generic_controller, id: R.id.generic_controller
    object UnknownController : GenericDevice(R.string.generic_controller, R.id.generic_controller, R.drawable.ic_alert_unknown_controller)

    // title: R.string.no_controller, id: R.id.no_controller
    object NoController : Option(type = OptionType.OPTION, titleId = R.string.no_controller, id = R.id.no_controller, iconRes = R.drawable.ic_alert_no_controller, isControllerSetting = true)

    // title: R.string.category_controller_settings
    class ControllerSettings(showTopPadding: Boolean) : Option(type = OptionType.GROUP, titleId = R.string.category_controller_settings, enable = false, showTopPadding = showTopPadding)

    // title: R.string.category_apps_settings
    class AppSettings(showTopPadding: Boolean) : Option(type = OptionType.GROUP, titleId = R.string.category_apps_settings, enable = false, showTopPadding = showTopPadding)

    // title: R.string.live_streaming, id: R.id.stream
    object Stream : Option(type = OptionType.OPTION, titleId = R.string.live_streaming, id = R.id.stream)

    // title: R.string.category_neuron
    class Neuron(showTopPadding: Boolean) : Option(type = OptionType.GROUP, titleId = R.string.category_neuron, enable = false, showTopPadding = showTopPadding)

    // title: R.string.neuron_pc_view, id: R.id.pc_view
    object PcView : Option(type = OptionType.OPTION, titleId = R.string.neuron_pc_view, id = R.id.pc_view)

    // title: R.string.category_help
    class Help(showTopPadding: Boolean) : Option(type = OptionType.GROUP, titleId = R.string.category_help, enable = false, showTopPadding = showTopPadding)

    // title: R.string.help_support, id: R.id.help_support
    object HelpSupport : Option(type = OptionType.OPTION, titleId = R.string.help_support, id = R.id.help_support)
}
