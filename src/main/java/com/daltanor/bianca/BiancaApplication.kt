package com.daltanor.bianca

import android.content.Context
import com.daltanor.bianca.common.extension.getOneplusUsbOtgChecked
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.di.globalSingletonEntryPoint

/**
 * The check ignores case. Only "cn" counts as lacking Google support.
 */
suspend fun hasGoogleSupport() = globalSingletonEntryPoint().localConfig().firstLaunchCountry().lowercase() != "cn"

private fun Context.maybeShowOtgDisabledReminder() {
    // Compared to false, so a null (unknown) result shows no reminder.
    if (getOneplusUsbOtgChecked() == false) {
        toast(getString(R.string.usb_otg_disabled_warning))
    }
}
