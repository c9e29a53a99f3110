package standin.device

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import com.zensatec.razer_iot_sdk.enums.CmdStatus
import java.util.UUID

/**
 * STAND-IN for the wireless haptics accessory the app drives over BLE (`RazerProducts.ESTHER`) through the device
 * SDK's V40 profile (cfg/ble/v40); a plain stand-in, no vendor code.
 *
 * It is a GATT peripheral with the profile's two services (…1523… / …1623…), each holding a write characteristic
 * (…1524… / …1624…) and a notify characteristic (…1525… / …1625…, with its client configuration descriptor); it
 * advertises its name, the profile's scan service UUID FD65 and manufacturer data (company 0x1532, then its product
 * id). A command frame written to either write characteristic goes to a [StandInController] (the command layer of
 * [StandInCommands]: a Set stores its parameters, a Get answers what the matching Set stored, or the default) and the
 * reply frame is notified on the same service's notify characteristic; [changeGain] is the accessory's own gain
 * change, notified unasked. The host (a test, through Robolectric's Bluetooth shadows) shows [advertisement] to the
 * scanner, offers [services] on the GATT connection and routes the app's GATT callback through [serve].
 */
class StandInAccessory(val name: String, val address: String, pid: Int) {
    val controller = StandInController(pid, 0)

    val services: List<BluetoothGattService> = listOf("1523-F97C", "1623-FA7C").map { id ->
        fun uuid(n: Int) = UUID.fromString("5240%04X-%s-7F90-0E7F-6C6F4E36DB1C".format(id.take(4).toInt(16) + n, id.substring(5)))
        BluetoothGattService(uuid(0), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(uuid(1), BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE))
            addCharacteristic(BluetoothGattCharacteristic(uuid(2), BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ).apply {
                addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
            })
        }
    }

    /** Advertising data: flags, complete local name, 16-bit service UUID FD65, manufacturer data. */
    val advertisement: ByteArray = field(0x01, byteArrayOf(0x06)) + field(0x09, name.toByteArray()) +
        field(0x03, byteArrayOf(0x65, 0xFD.toByte())) + field(0xFF, byteArrayOf(0x32, 0x15, (pid shr 8).toByte(), pid.toByte()))

    private fun field(type: Int, data: ByteArray) = byteArrayOf((data.size + 1).toByte(), type.toByte()) + data

    @Volatile private var link: Pair<BluetoothGatt, BluetoothGattCallback>? = null

    /**
     * The accessory's own change of its haptics gain (its buttons, design mode, all body parts): stored as the Set
     * command stores it and told to the connected app as a sync notification of the gain.
     */
    fun changeGain(gain: Byte) {
        val (gatt, client) = link ?: return
        val params = byteArrayOf(0, 0, 0, 0, gain)
        synchronized(controller) {
            controller.receive(StandInCommands.make("SetInterhapticsHapticsGain", params, 0)!!)
            controller.takeReply()
        }
        val frame = StandInCommands.make("GetInterhapticsHapticsGain", params, 0)!!
        frame[0] = CmdStatus.CommandSyncNotify.ordinal.toByte()
        notify(gatt, client, services.last(), frame)
    }

    private fun notify(gatt: BluetoothGatt, client: BluetoothGattCallback, service: BluetoothGattService, frame: ByteArray) {
        val notify = service.characteristics.first { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }
        @Suppress("DEPRECATION")
        notify.value = frame
        @Suppress("DEPRECATION")
        client.onCharacteristicChanged(gatt, notify)
    }

    /** The app's GATT callback [client], with each written command answered by a notification. */
    fun serve(client: BluetoothGattCallback): BluetoothGattCallback = object : BluetoothGattCallback() {
        @Volatile private var linked = false

        /** A link that is down reports no further loss (the client disconnects again when told). */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val up = newState == BluetoothProfile.STATE_CONNECTED
            if (!up && !linked) return
            linked = up
            link = if (up) gatt to client else null
            client.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = client.onServicesDiscovered(gatt, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = client.onMtuChanged(gatt, mtu, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            client.onDescriptorWrite(gatt, descriptor, status)

        @Deprecated("the client overrides this form")
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            client.onCharacteristicWrite(gatt, characteristic, status)
            val reply = synchronized(controller) {
                controller.receive(characteristic.value ?: return)
                controller.takeReply()
            } ?: return
            notify(gatt, client, characteristic.service, reply)
        }
    }

    private companion object {
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
