/*
 * Launches the BLE command test screen with the intent built by that screen's own factory.
 */
package com.daltanor.bianca.ui.settings.dev

import com.daltanor.bianca.ui.settings.dev.test.BleCommandTestActivity

fun DeveloperOptionsActivity.openBleCommandTest() {
    val intent = BleCommandTestActivity.createIntent(activity)
    startActivity(intent)
}
