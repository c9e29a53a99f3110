/*
 * Reports pairing events as notifications through TempNotificationHelper, using separate
 * notification ids for success and for the PIN. showPin returns early when isPairWithPinCode is
 * false.
 */
package com.daltanor.bianca.ui.neuron

import android.content.Context
import com.daltanor.bianca.common.TempNotificationHelper
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref

class StreamingManagerViewImpl(
    val context: Context,

    private val notificationHelper: TempNotificationHelper,
) : StreamingManagerView {

    override fun showPairSuccess(computerName: String) {
        notificationHelper.showPairingNotification(
            context = context,
            8002,
            title = computerName,
            msg = "Successfully paired"
        )
    }

    override fun showPin(lastPinCode: String, computerName: String) {
        if (RemotePlaySettingsPref.isPairWithPinCode == false) {
            return
        }
        // When showPairingNotification returns false, the PIN is shown in a toast, so the user
        // still sees it.
        if (!notificationHelper.showPairingNotification(
                context = context,
                8001,
                title = computerName,
                msg = "PIN: $lastPinCode, please enter the PIN on the target PC"
            )
        ) {
            toast("PIN: ${lastPinCode}")
        }
    }
}
