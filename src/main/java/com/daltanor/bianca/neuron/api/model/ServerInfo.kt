/*
 * Models a server status reply read by Gson, whose raw string fields are turned into typed values
 * by computed getters. Ports, codec support and game id are parsed on each read and become null
 * when missing or not numeric. Display modes, pairing state, version and addresses are also
 * derived from the raw fields on every access. Some getters build on others: runningGameId reads
 * isServerBusy, and hostVariant and serverMajorVersion read serverVersion.
 */
package com.daltanor.bianca.neuron.api.model

import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.Version
import com.daltanor.bianca.model.database.entities.getHostVariant

data class ServerInfo(
    @SerializedName("status_message") override val statusMessage: String?,
    @SerializedName("status_code") override val statusCode: String,

    @SerializedName("appversion") val appVersion: String?,
    @SerializedName("ServerCodecModeSupport") val serverCodecModeSupport: String?,
    @SerializedName("SupportedDisplayMode") val supportedDisplayMode: SupportedDisplayMode?,
    @SerializedName("PrimaryDisplayMode") val primaryDisplayMode: PrimaryDisplayMode?,
    @SerializedName("mac") val mac: String?,

    @SerializedName("hostname") val hostname: String?,
    @SerializedName("GfeVersion") val gfeVersion: String?,
    @SerializedName("currentgame") val currentGame: String?,
    @SerializedName("LocalIP") val localIP: String?,
    @SerializedName("ExternalIP") val externalIP: String?,

    @SerializedName("ExternalPort") val externalPort: String?,
    @SerializedName("MachineIdentifier") val machineIdentifier: String?,
    @SerializedName("PairStatus") val pairStatusString: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("MaxLumaPixelsHEVC") val maxLumaPixelsHEVC: String?,

    @SerializedName("uniqueid") val uniqueid: String?,
    @SerializedName("HttpsPort") val httpsPort: String?,

    @SerializedName("RazerIdIdentifier") val razerIdMatchesRequest: Boolean? = null,
    @SerializedName("RazerIdPairStatus") val razerIdPairStatus: String? = null,
    /**
     * The Razer UUID that was provided in the request
     */
    val razerIdUsedForRequest: String? = null,
    @SerializedName("hostversion") val razerHostVersion: String?,
) : WithStatusCode {

    // All three checks must pass: the server set its id-match flag to true, the caller's UUID
    // equals razerIdUsedForRequest, and the status string is exactly "Automatic".
    fun canPairAutomatically(razerUuid: String): Boolean {
        return razerIdMatchesRequest == true
                && razerUuid == razerIdUsedForRequest
                && razerIdPairStatus == AUTOMATIC
    }

    // Takes the first of activeDisplayModes, so a valid primary mode wins over supported ones.
    val activeDisplayMode: DisplayMode?
        get() = activeDisplayModes.firstOrNull()

    // A valid primary mode is returned alone; otherwise the supported modes that are valid and
    // active are kept, and missing data gives an empty list, not null.
    val activeDisplayModes: List<DisplayMode>
        get() = primaryDisplayMode?.first?.takeIf { it.isValid() }?.let {
            // a valid primary display mode is reported as the only active one
            listOf(it.copy(active = "1"))
        } ?: supportedDisplayMode?.displayModes?.filter { it.isValid() && it.isActive }
        .orEmpty()


    // Text such as "abc", or a missing value, gives null.
    val externalPortInt: Int?
        get() = externalPort?.toIntOrNull()

    val httpsPortInt: Int?
        get() = httpsPort?.toIntOrNull()

    val serverCodecModeSupportInt: Int?
        get() = serverCodecModeSupport?.toIntOrNull()

    val hostVariant: String?
        get() = serverVersion?.let { getHostVariant(it) }

    // A missing status string counts as NOT_PAIRED; present strings are mapped by the PairState
    // extension.
    val pairStatus: PairState
        get() = pairStatusString
            ?.let { with(PairState) { it.toPairState() } }
            ?: PairState.NOT_PAIRED

    val remoteAddress: AddressTuple?
        get() = AddressTuple.createOrNull(externalIP, externalPort)

    // The caller supplies the port, since no local port field is read here.
    fun localAddress(defaultPort: Int): AddressTuple? =
        AddressTuple.createOrNull(localIP, defaultPort)


    /**
     * If the server is busy then this will return the currently running game id.
     */
    val runningGameId: Int?
        get() = if (isServerBusy == true) {
            // For example, a busy state with currentGame "12" yields 12.
            currentGame?.toIntOrNull()
        } else {
            null
        }

    // Null when state is absent, so callers test it against true.
    val isServerBusy: Boolean?
        get() = state?.contains("_SERVER_BUSY")

    val serverMajorVersion: Int?
        get() = serverVersion?.majorInt

    // appVersion is parsed again on every read.
    val serverVersion: Version?
        get() = appVersion?.let { Version.parse(it) }
}

const val MANUAL = "Manual"
const val AUTOMATIC = "Automatic"
const val DISABLE = "Disable"
