/*
 * Appends hex HMACSHA256 hashes of device serial numbers to a URI as query parameters.
 * appendAuthHash first reads the controller serial within one second. It hashes that serial with
 * authKey, and also hashes the PCB serial when isRazerEdgeDevice reports true. On any failure it
 * logs and returns the URI unchanged.
 */
package com.daltanor.bianca.util

import android.net.Uri
import com.daltanor.bianca.common.extension.convertToHex
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.interfaces.BasicOperationsSupported
import kotlinx.coroutines.withTimeout

object AuthHashUtil {
  const val X_RAZER_CONTROLLER_HASH = "x_razer_controller_hash"
  const val X_RAZER_DEVICE_HASH = "x_razer_device_hash"

  private val authKey = "YOUR_AUTH_KEY"

  /**
   * Returns the hex form of the keyed hash, or an empty string when the hash call returns null.
   */
  private fun hashIt(rs: String) : String {
    val bytes = authKey.toByteArray()
    return rs.HMACSHA256(bytes)?.convertToHex() ?: ""
  }

  suspend fun appendAuthHash(uri: Uri, attachedDevice: ControllerDevice): Uri {
    // Devices without BasicOperationsSupported get the URI back untouched.
    if (attachedDevice !is BasicOperationsSupported) return uri
    var serialNumber: UsbDeviceEvent.SerialNumber
    attachedDevice.apply {
      try {
        // After 1000 ms the call times out; the exception is caught, logged, and the original URI
        // returned.
        serialNumber = withTimeout(1_000) { getSerialNumber() }
      } catch (throwable: Throwable) {
        logAndRecordException(throwable)
        return uri
      }
    }
    try {
      uri.buildUpon().apply {
        appendQueryParameter(X_RAZER_CONTROLLER_HASH, hashIt(serialNumber.value))
        if(isRazerEdgeDevice()) {
          val edgePcbSerial = getRazerEdgePcbSerial()
          // When the PCB serial is blank, only the device hash is skipped; the controller hash is
          // still added.
          if(edgePcbSerial.isNotBlank()) {
            appendQueryParameter(X_RAZER_DEVICE_HASH, hashIt(edgePcbSerial))
          } else {
            logAndRecordException(UnsupportedOperationException("Unable to get edgePcbSerial"))
          }
        }
      }.run {
        return build()
      }
    } catch (throwable: Throwable) {
      logAndRecordException(throwable)
    }
    return uri
  }
}
