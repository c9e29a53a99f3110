/*
 * Wakes a computer by sending Wake-on-LAN magic packets to each of its stored addresses plus the
 * limited broadcast address, over a fixed list of UDP ports. wakeOnLan checks the MAC address,
 * builds the target list, then starts one async job per target in the injected global scope. Each
 * job builds the packet and sends it once per port on the IO dispatcher, collecting one Result per
 * port. The call succeeds if any single send succeeded; otherwise it fails with every collected
 * error.
 */
package com.daltanor.bianca.manager

import android.net.MacAddress
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.util.isEmptyMacAddress
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timber.log.Timber

class WakeOnLanManager(
    @GlobalCoroutineScope private val globalScope: CoroutineScope
) : IWakeOnLanManager {

    override suspend fun wakeOnLan(computerDetails: ComputerDetails): Result<Unit> {
        // 0. Make sure Mac address isn't null
        val macAddress = computerDetails.macAddress
        // A missing MAC address fails at once, before any packet is built or socket opened.
        if (macAddress == null) {
            return Result.failure(Exception("No MAC address"))
        }
        if (macAddress.isEmptyMacAddress()) {
            return Result.failure(Exception("MAC address is empty: $EMPTY_MAC_ADDRESS"))
        }

        // 1. Convert WOL addresses to array of IPs
        val addressList = getWolAddressList(computerDetails)

        // 2. Send out broadcast packet
        val results = addressList
            .map { address ->
                // parallel send to different hosts
                globalScope.async {
                    // Jobs run in the injected global scope rather than the caller's scope;
                    // awaitAll waits for every target, and send errors come back as failed Results
                    // instead of exceptions.
                    startWakeOnLan(ip = address, macAddress =  macAddress)
                }
            }
            .awaitAll()

        // One successful send anywhere clears this flag; errors are reported only when no send
        // succeeded.
        var allFailed = true
        val successes = mutableListOf<AddressTuple>()
        val errors = mutableListOf<Throwable>()
        results.forEach { list ->
            list.forEach {
                if (it.isSuccess) {
                    it.getOrNull()?.run(successes::add)
                    allFailed = false
                } else {
                    it.exceptionOrNull()?.run(errors::add)
                }
            }
        }
        // if we have any success, we will discard exception
        return if (allFailed) Result.failure(Exception("Wake on lan failed with: $errors"))
        else Result.success(Unit)
    }

    private fun getWolAddressList(computerDetails: ComputerDetails): List<String> {
        // With no stored addresses only the broadcast address is used; two stored addresses give
        // three targets, and with 15 ports that makes 45 sends.
        val list = computerDetails.addresses?.all ?: return listOf(BROADCAST_ADDRESS)
        return list.map { it.address } + BROADCAST_ADDRESS
    }

    private suspend fun startWakeOnLan(ip: String, macAddress: String): List<Result<AddressTuple>> = withContext(Dispatchers.IO) {
        val result = mutableListOf<Result<AddressTuple>>()
        // The magic packet is rebuilt for every port, so an unparsable MAC address adds one
        // failure per port for each target.
        WOL_PORTS.forEach { port ->
            getMagicPacketBytes(macAddress = macAddress)
                .fold(
                    { byte ->
                        sendWolPacket(
                            addressTuple = AddressTuple(address = ip, port = port),
                            macByteArray = byte
                        ).also { Timber.v("$tag result=$it") }
                            .also { result.add(it) }
                    },
                    {
                        // The target and port are kept in the message so the combined error shows
                        // which sends failed.
                        result.add(Result.failure(Exception("Failed wol address: $ip:$port", it)))
                    }
                )
        }
        return@withContext result
    }

    /**
     * runCatching turns a MAC string that MacAddress.fromString rejects into a failed Result
     * rather than a thrown exception.
     */
    private fun getMagicPacketBytes(macAddress: String): Result<ByteArray> = runCatching {
        val macBytes = MacAddress.fromString(macAddress).toByteArray()
        // For a 6-byte MAC this is 6 + 6 × 16 = 102 bytes: six 0xFF bytes followed by the MAC
        // repeated 16 times.
        val bytes = ByteArray(6 + macBytes.size * 16)
        for (i in 0..5) {
            bytes[i] = 0xff.toByte()
        }

        // Offsets run 6, 12, …, 96, which gives exactly 16 copies that fill the array.
        for (i in 6 until bytes.size step macBytes.size) {
            System.arraycopy(macBytes, 0, bytes, i, macBytes.size)
        }
        return Result.success(bytes)
    }

    private suspend fun sendWolPacket(addressTuple: AddressTuple, macByteArray: ByteArray): Result<AddressTuple> = withContext(Dispatchers.IO) {
        // Each send uses its own socket, and use closes it even when the send throws.
        return@withContext DatagramSocket().use { socket ->
            try {
                val addr = InetAddress.getByName(addressTuple.address)
                val wolPacket = DatagramPacket(macByteArray, macByteArray.size, addr, addressTuple.port)
                socket.soTimeout = WOL_TIMEOUT
                // Success only means the datagram was handed to the network stack; no reply is
                // awaited.
                socket.send(wolPacket)
                Result.success(addressTuple)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    companion object {
        private const val tag = "WakeOnLanManager"
        private const val WOL_TIMEOUT = 10 * 1000 // 10 seconds

        private const val BROADCAST_ADDRESS = "255.255.255.255"
        private const val EMPTY_MAC_ADDRESS = "00:00:00:00:00:00"

        private val CORTEX_UDP_PORTS = (51346..51358).toList()
        private val COMMON_WOL_PORTS = listOf(7, 9)
        /**
         * Sends go to ports 51346 through 51358 in order, then to 7 and 9, which makes 15 ports.
         */
        private val WOL_PORTS = CORTEX_UDP_PORTS + COMMON_WOL_PORTS
    }
}
