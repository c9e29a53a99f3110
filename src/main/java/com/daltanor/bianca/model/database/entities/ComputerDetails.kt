/*
 * Holds one remote host's record as flat, mostly string fields that fit a content-provider row:
 * addresses and the active display mode are stored as JSON text, and the server certificate as
 * hex. Computed properties decode those strings again on every read. The copyWith methods and the
 * secondary constructors encode richer objects into them, so the data class itself only carries
 * serialized forms. The companion maps records to and from ContentValues using the COL_* names,
 * and allFields gives each column's Java type. Because of this, equality and copy compare and
 * carry the encoded strings, not decoded objects.
 */
package com.daltanor.bianca.model.database.entities

import android.content.ContentValues
import com.daltanor.bianca.common.extension.toX509Cert
import com.daltanor.bianca.model.Addresses
import com.daltanor.bianca.model.Version
import com.daltanor.bianca.neuron.api.NeuronApi
import com.daltanor.bianca.neuron.api.model.DisplayMode
import com.daltanor.bianca.neuron.api.model.ServerInfo
import com.daltanor.bianca.provider.NexusProviderModelHelper
import com.daltanor.bianca.util.convertToHex
import com.daltanor.bianca.util.defaultJson
import com.daltanor.bianca.util.hexToByteArray
import com.daltanor.bianca.util.isEmptyMacAddress
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

/**
 * Only uuid, name and addressesJson are required; every other column may be null, and the
 * companion's create rejects rows missing any of those three.
 */
data class ComputerDetails(
        val uuid: String,
        val name: String,
        val addressesJson: String,
        val macAddress: String? = null,
        val serverCertEncoded: String? = null,
        val serverVersion: String? = null,
        val runningGameId: Int? = null,
        val activeDisplayModeJson: String? = null,
        val machineIdentifier: String? = null,
        val serverCodecModeSupport: Int? = null,
        val razerHostVersion: String? = null
) {
    /**
     * Parsed anew on each read. A blank string yields null instead of a parse attempt, but
     * malformed non-blank JSON is not caught here, unlike in activeDisplayMode.
     */
    val addresses: Addresses?
        get() = if (addressesJson.isBlank()) null else defaultJson.fromJson(addressesJson, Addresses::class.java)

    /**
     * runCatching turns any parse failure into null, so a corrupt stored mode reads the same as an
     * absent one.
     */
    val activeDisplayMode: DisplayMode?
        get() = runCatching {
            activeDisplayModeJson?.let {
                defaultJson.fromJson(it, DisplayMode::class.java)
            }
        }.getOrNull()

    /**
     * Decoded from hex on every access, and the annotation declares that CertificateException may
     * propagate to callers.
     */
    val serverCert: X509Certificate?
        @Throws(CertificateException::class)
        get() = serverCertEncoded?.hexToByteArray()?.toX509Cert()

    val serverCodecModeSupportStrings: Set<String>?
        get() = serverCodecModeSupport?.let { parseServerCodecModeSupportFlags(it) }

    val serverVersionParsed: Version?
        get() = serverVersion?.let { Version.parse(it) }

    /**
     * Reads serverCert, so it can throw just as that getter can; any stored certificate that
     * decodes to a non-null value counts as paired.
     */
    val isPaired: Boolean
        get() = serverCert != null

    /**
     * Replaces the whole addresses JSON and keeps every other field.
     */
    fun copyWithAddresses(addresses: Addresses): ComputerDetails {
        return copy(
                addressesJson = defaultJson.toJson(addresses)
        )
    }

    /**
     * A null or empty MAC keeps the current one, but the certificate is always replaced. Calling
     * this with no arguments therefore clears the stored certificate and leaves the MAC unchanged.
     */
    fun copyWithServerCert(
            serverCert: X509Certificate? = null,
            macAddress: String? = null
    ): ComputerDetails {
        return copy(
                macAddress = macAddress?.takeIf { !it.isEmptyMacAddress() }
                        ?: this.macAddress,
                serverCertEncoded = serverCert?.encoded?.convertToHex(false)
        )
    }

    /**
     * Merges a fresh server response. Hostname, MAC, machine identifier, codec support and host
     * version fall back to the stored values when missing, with an empty MAC or identifier treated
     * as missing. Version, running game and display mode are overwritten even with null. For
     * example, a response with a null hostname and identifier "" keeps both old values but clears
     * runningGameId if that is null too.
     */
    fun copyWithServerInfo(serverInfo: ServerInfo): ComputerDetails {
        return copy(
                name = serverInfo.hostname ?: name,
                macAddress = serverInfo.mac
                        ?.let { if (it.isEmptyMacAddress()) null else it }
                        ?: macAddress,
                serverVersion = serverInfo.appVersion,
                runningGameId = serverInfo.runningGameId,
                activeDisplayModeJson = serverInfo.activeDisplayMode?.let { defaultJson.toJson(it) },
                machineIdentifier = serverInfo.machineIdentifier
                        ?.let { it.ifEmpty { null } }
                        ?: machineIdentifier,
                serverCodecModeSupport = serverInfo.serverCodecModeSupportInt
                        ?: serverCodecModeSupport,
                razerHostVersion = serverInfo.razerHostVersion ?: razerHostVersion
        )
    }

    // First known port: server info, then remote, IPv6 and local addresses.
    fun guessExternalPort(
            serverInfo: ServerInfo?
    ): Int {
        // The array order sets the priority. With serverInfo null, no remote port and an IPv6 port
        // of 5000, the result is 5000 even when the local address has a port. The addresses getter
        // parses the JSON on each of its three uses here.
        val ports = arrayOf(
                serverInfo?.externalPortInt,
                addresses?.remote?.port,
                addresses?.ipv6?.port,
                addresses?.local?.port
        )

        // Falls back to the default HTTP port only when all four candidates are null.
        return ports.filterNotNull().firstOrNull() ?: NeuronApi.DEFAULT_HTTP_PORT
    }

    companion object : NexusProviderModelHelper<ComputerDetails> {
        /**
         * Column keys shared by create, toKeyValuePairs and allFields, so renaming one must be
         * done in all three.
         */
        const val COL_UUID = "uuid"
        const val COL_NAME = "name"
        const val COL_ADDRESSES_JSON = "addresses_json"
        const val COL_MAC_ADDRESS = "mac_address"
        const val COL_SERVER_CERT = "server_cert"
        const val COL_SERVER_VERSION = "server_version"
        const val COL_RUNNING_GAME_ID = "running_game_id"
        const val COL_ACTIVE_DISPLAY_MODE_JSON = "active_display_mode_json"
        const val COL_MACHINE_IDENTIFIER = "machine_identifier"
        const val COL_SERVER_CODEC_MODE_SUPPORT = "server_codec_mode_support"
        const val COL_RAZER_HOST_VERSION = "razer_host_version"

        /**
         * The three required columns fail with IllegalArgumentException through requireNotNull;
         * the optional ones become null when absent.
         */
        override fun create(values: ContentValues): ComputerDetails {
            val uuid: String = requireNotNull(values.getAsString(COL_UUID)) { "$COL_UUID field missing" }
            val name: String = requireNotNull(values.getAsString(COL_NAME)) { "$COL_NAME field missing" }
            val addressesJson: String =
                    requireNotNull(values.getAsString(COL_ADDRESSES_JSON)) { "$COL_ADDRESSES_JSON field missing" }
            val macAddress: String? = values.getAsString(COL_MAC_ADDRESS)
            val serverCert: String? = values.getAsString(COL_SERVER_CERT)
            val serverVersion: String? = values.getAsString(COL_SERVER_VERSION)
            val runningGameId: Int? = values.getAsInteger(COL_RUNNING_GAME_ID)
            val activeDisplayModeJson: String? = values.getAsString(COL_ACTIVE_DISPLAY_MODE_JSON)
            val machineIdentifier: String? = values.getAsString(COL_MACHINE_IDENTIFIER)
            val serverCodecModeSupport: Int? = values.getAsInteger(COL_SERVER_CODEC_MODE_SUPPORT)
            val razerHostVersion: String? = values.getAsString(COL_RAZER_HOST_VERSION)

            return ComputerDetails(
                    uuid = uuid,
                    name = name,
                    addressesJson = addressesJson,
                    macAddress = macAddress,
                    serverCertEncoded = serverCert,
                    serverVersion = serverVersion,
                    runningGameId = runningGameId,
                    activeDisplayModeJson = activeDisplayModeJson,
                    machineIdentifier = machineIdentifier,
                    serverCodecModeSupport = serverCodecModeSupport,
                    razerHostVersion = razerHostVersion
            )
        }

        /**
         * Emits the stored encoded strings directly, nulls included, in the same column order as
         * the constants.
         */
        override fun toKeyValuePairs(obj: ComputerDetails): Array<Pair<String, Any?>> = arrayOf(
                COL_UUID to obj.uuid,
                COL_NAME to obj.name,
                COL_ADDRESSES_JSON to obj.addressesJson,
                COL_MAC_ADDRESS to obj.macAddress,
                COL_SERVER_CERT to obj.serverCertEncoded,
                COL_SERVER_VERSION to obj.serverVersion,
                COL_RUNNING_GAME_ID to obj.runningGameId,
                COL_ACTIVE_DISPLAY_MODE_JSON to obj.activeDisplayModeJson,
                COL_MACHINE_IDENTIFIER to obj.machineIdentifier,
                COL_SERVER_CODEC_MODE_SUPPORT to obj.serverCodecModeSupport,
                COL_RAZER_HOST_VERSION to obj.razerHostVersion
        )

        /**
         * Only the running game id and codec support columns are integers; all others are strings.
         */
        override val allFields: Map<String, Class<out Any>> = mapOf(
                COL_UUID to String::class.java,
                COL_NAME to String::class.java,
                COL_ADDRESSES_JSON to String::class.java,
                COL_MAC_ADDRESS to String::class.java,
                COL_SERVER_CERT to String::class.java,
                COL_SERVER_VERSION to String::class.java,
                COL_RUNNING_GAME_ID to Int::class.java,
                COL_ACTIVE_DISPLAY_MODE_JSON to String::class.java,
                COL_MACHINE_IDENTIFIER to String::class.java,
                COL_SERVER_CODEC_MODE_SUPPORT to Int::class.java,
                COL_RAZER_HOST_VERSION to String::class.java
        )
    }

    /**
     * Builds a record from a server response: the unique id is mandatory, and a missing hostname
     * becomes "??". No certificate is passed, so the result is unpaired, and the encoding is left
     * to the constructor below.
     */
    @Throws(CertificateEncodingException::class)
    constructor(
            newAddresses: Addresses,
            serverInfo: ServerInfo
    ): this(
            uuid = requireNotNull(serverInfo.uniqueid) { "ServerInfo has no uniqueId" },
            name = serverInfo.hostname ?: "??",
            addresses = newAddresses,
            macAddress = serverInfo.mac,
            serverVersion = serverInfo.appVersion,
            runningGameId = serverInfo.runningGameId,
            activeDisplayMode = serverInfo.activeDisplayMode,
            machineIdentifier = serverInfo.machineIdentifier,
            serverCodecModeSupport = serverInfo.serverCodecModeSupportInt,
            razerHostVersion = serverInfo.razerHostVersion
    )

    /**
     * Encodes the rich values: an empty MAC becomes null, the certificate's encoded bytes become
     * hex (which may throw CertificateEncodingException), and the addresses and display mode are
     * serialized with defaultJson.
     */
    @Throws(CertificateEncodingException::class)
    constructor(
            uuid: String,
            name: String,
            addresses: Addresses,
            macAddress: String? = null,
            serverCert: X509Certificate? = null,
            serverVersion: String? = null,
            runningGameId: Int? = null,
            activeDisplayMode: DisplayMode? = null,
            machineIdentifier: String? = null,
            serverCodecModeSupport: Int? = null,
            razerHostVersion: String? = null
    ): this(
            uuid = uuid,
            name = name,
            addressesJson = defaultJson.toJson(addresses),
            macAddress = macAddress?.takeIf { !it.isEmptyMacAddress() },
            serverCertEncoded = serverCert?.encoded?.convertToHex(false),
            serverVersion = serverVersion,
            runningGameId = runningGameId,
            activeDisplayModeJson = activeDisplayMode?.let { defaultJson.toJson(it) },
            machineIdentifier = machineIdentifier,
            serverCodecModeSupport = serverCodecModeSupport,
            razerHostVersion = razerHostVersion
    )
}
