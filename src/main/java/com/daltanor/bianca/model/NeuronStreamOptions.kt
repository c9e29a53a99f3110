/*
 * Carries everything needed to start a stream to one host: its address and ports, the chosen app,
 * client and PC identifiers, the HDR choice, and an optional certificate and active display mode.
 */
package com.daltanor.bianca.model

import com.daltanor.bianca.neuron.api.model.DisplayMode
import java.security.cert.X509Certificate

data class NeuronStreamOptions(
    val host: String,
    val port: Int,
    val httpsPort: Int,
    val appName: String,
    val appId: Int,
    val uniqueId: String,
    val pcUuid: String,
    val pcName: String,
    val isHDR: Boolean,
    val serverCert: X509Certificate?,
    val hostActiveDisplayMode: DisplayMode?,
) {
    /**
     * Gives the certificate's DER-encoded bytes, or null when there is no certificate.
     */
    val encodedServerCert get() = this.serverCert?.encoded
}
