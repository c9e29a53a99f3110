package standin.neuron

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.Date
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * STAND-IN for the content provider of the companion remote-play app (another program, authority
 * "com.daltanor.neuron.provider"). It holds what that app shares with this one and answers the
 * paths this app's `neuron/sources` read: `AndroidCryptoProvider` (name/value rows `client_crt`,
 * `client_key`, hex), `MetaData` (one row: `version_code`, `video_format_json`), `NeuronSettings`
 * (name/value rows), `neuron_events` (read, then deleted) and `ComputerDetails` (rows in the
 * columns of this app's ComputerDetails). Register it where Robolectric resolves it, e.g.
 * `Robolectric.setupContentProvider(StandInNeuronProvider::class.java, "com.daltanor.neuron.provider")`.
 */
class StandInNeuronProvider : ContentProvider() {
    /** The client certificate (PEM) and key (PKCS#8) this app streams with, made once. */
    val clientCrt: ByteArray
    val clientKey: ByteArray

    var versionCode: Int = 1
    var videoFormatJson: String? = null
    val settings = linkedMapOf<String, String?>("neuron_last_active_at" to System.currentTimeMillis().toString())
    val events = mutableListOf<Event>()
    val computers = mutableListOf<ContentValues>()

    class Event(val uuid: String, val timestamp: Long, val name: String, val json: String)

    init {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val subject = X500Name("CN=Remote Play Client")
        val now = System.currentTimeMillis()
        val holder = JcaX509v3CertificateBuilder(
            subject, BigInteger.valueOf(now), Date(now - 86_400_000L), Date(now + 3_650L * 86_400_000L),
            subject, keyPair.public
        ).build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        val cert = JcaX509CertificateConverter().getCertificate(holder)
        clientCrt = ("-----BEGIN CERTIFICATE-----\n" +
            Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(cert.encoded) +
            "\n-----END CERTIFICATE-----\n").toByteArray()
        clientKey = keyPair.private.encoded
    }

    override fun onCreate(): Boolean = true

    /** Records that the companion app was used, so this app syncs again. */
    fun touch() {
        settings["neuron_last_active_at"] = System.currentTimeMillis().toString()
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        val nameFilter = selectionArgs?.firstOrNull()?.takeIf { selection?.startsWith("name") == true }
        return when (uri.lastPathSegment) {
            "AndroidCryptoProvider" -> nameValueCursor(
                mapOf("client_crt" to hex(clientCrt), "client_key" to hex(clientKey)), nameFilter
            )
            "NeuronSettings" -> nameValueCursor(settings, nameFilter)
            "MetaData" -> {
                val row = mapOf<String, Any?>("version_code" to versionCode, "video_format_json" to videoFormatJson)
                val columns = projection?.filter { it in row }?.toTypedArray() ?: row.keys.toTypedArray()
                MatrixCursor(columns).apply { addRow(columns.map { row[it] }) }
            }
            "neuron_events" -> MatrixCursor(arrayOf("event_uuid", "event_timestamp", "event_name", "event_data_json")).apply {
                synchronized(events) { events.forEach { addRow(arrayOf<Any>(it.uuid, it.timestamp, it.name, it.json)) } }
            }
            "ComputerDetails" -> {
                val columns = computers.flatMap { it.keySet() }.distinct().toTypedArray()
                MatrixCursor(columns).apply { computers.forEach { values -> addRow(columns.map { values.get(it) }) } }
            }
            else -> null
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = when (uri.lastPathSegment) {
        "neuron_events" -> synchronized(events) { events.size.also { events.clear() } }
        else -> 0
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private fun nameValueCursor(rows: Map<String, String?>, name: String?) =
        MatrixCursor(arrayOf("name", "value")).apply {
            rows.filterKeys { name == null || it == name }.forEach { (key, value) -> addRow(arrayOf(key, value)) }
        }

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }
}
