package com.daltanor.bianca.model

import android.os.Build

/**
 * Fixed settings of the remote-play link to a PC host (serverinfo/applist/pair over HTTP and HTTPS,
 * found by mDNS). [default] holds the open GameStream protocol's defaults.
 */
data class RemotePlayConfig(
    val defaultUniqueId: String,
    val defaultHttpsPort: Int,
    val defaultHttpPort: Int,
    val x509ClientAlias: String,
    val x509RDNCommonName: String,
    val serviceTypeNsd: String,
    val serviceTypeJmdns: String,
) {
    /** The name this device shows to a PC host. */
    val defaultDeviceName: String
        get() = Build.MODEL ?: "Android"

    companion object {
        val default = RemotePlayConfig(
            defaultUniqueId = "0123456789ABCDEF",
            defaultHttpsPort = 47984,
            defaultHttpPort = 47989,
            x509ClientAlias = "remote-play-client",
            x509RDNCommonName = "RemotePlay",
            serviceTypeNsd = "_nvstream._tcp",
            serviceTypeJmdns = "_nvstream._tcp.local.",
        )
    }
}
