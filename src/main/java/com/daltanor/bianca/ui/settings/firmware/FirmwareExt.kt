/*
 * Formats firmware version strings for display and builds product-prefixed titles for controller
 * screens.
 */
package com.daltanor.bianca.ui.settings.firmware

import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.manager.DevModeManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.RazerProductSupported

// Four-part versions show all parts on staging builds or in dev mode, otherwise only the first two.
fun CharSequence.formatFirmwareVersion(): CharSequence {
    return try {
        this.split(".").let {
            when {
                it.count() == 4 && (BuildConfig.STAGING || DevModeManager.isDevMode()) ->
                    "${it[0].toInt()}.${it[1].toInt()}.${it[2].toInt()}.${it[3].toInt()}"
                it.count() == 4 -> "${it[0].toInt()}.${it[1].toInt()}"
                else -> this
            }
        }
    } catch (e: Exception) {
        this
    }
}

/**
 * Both device branches build the same string: the product label, a space, then the lowercased
 * title, so a title of Firmware Version becomes the label followed by firmware version. Other
 * controllers get the title unchanged.
 */
fun getFirmwareVersionTitle(originalTitle: CharSequence, controller: ControllerDevice): String {
    return if (controller is ControllerDevice.RazerDevice) {
        "${getStringExt(controller.product.labelId)} ${originalTitle.toString().lowercase()}"
    } else if (controller is RazerProductSupported) {
        "${getStringExt(controller.product.labelId)} ${originalTitle.toString().lowercase()}"
    } else {
        originalTitle.toString()
    }
}
