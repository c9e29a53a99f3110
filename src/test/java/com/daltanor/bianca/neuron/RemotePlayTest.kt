package com.daltanor.bianca.neuron

import android.content.Context
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.NetworkCapabilities
import android.net.nsd.NsdManager
import android.provider.Settings
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ForegroundHelper
import com.daltanor.bianca.neuron.exceptions.NeuronPairingException
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.discovery.DiscoveryAgent
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.start.idleUntil
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNsdManager
import standin.pchost.StandInPcHost
import standin.server.StandInServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.DatagramSocketImpl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.SocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel

/**
 * J53: the stand-in PC is found on the LAN from the settings screen, paired with the PIN typed on it, its apps listed, its game quit, woken when asleep, and unpaired.
 */
@RunWith(RobolectricTestRunner::class)
class RemotePlayTest {
    private val app = RuntimeEnvironment.getApplication() as BiancaApplication
    // "localhost" names this run's own loopback address (the run's hosts file), so runs side by side do not meet.
    private val host = StandInPcHost(bindAddress = InetAddress.getByName("localhost")).start()

    @Before
    fun onWifi() {
        StandInServer.start().publicIp = host.address // the public IP the app asks for stays on this machine
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        ShadowNsdManager.reset() // the NSD service's listeners outlive an app in this JVM
        RemotePlaySettingsPref.isRemotePlayEnabled = true
        // A device runs one app per process; this JVM runs one per test. The app's foreground tracking registers its
        // activity callbacks once per process (ForegroundHelper.init), so this test's app gets its own registration.
        ForegroundHelper::class.java.getDeclaredField("hasInited").apply { isAccessible = true }.setBoolean(BiancaApplication, false)
        BiancaApplication.init()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69") // a device has one
    }

    @After
    fun close() = host.close()

    /** Opens the settings screen (it looks for PCs, as Landing does) and lets the NSD service report [pc]'s record to its discovery, as the LAN would. */
    private fun discover(pc: StandInPcHost = host): ComputerDetails {
        Robolectric.buildActivity(M3SettingsActivity::class.java).setup()
        val nsd = shadowOf(app.getSystemService(Context.NSD_SERVICE) as NsdManager)
        val type = DiscoveryAgent.SERVICE_TYPE_NSD
        idleUntil("discovery") { !nsd.getDiscoveryListeners(type).isNullOrEmpty() }
        val record = pc.nsdServiceInfo(type)
        nsd.getDiscoveryListeners(type)!!.forEach { it.onServiceFound(record) }
        nsd.getServiceInfoCallbacks(record)!!.forEach { it.onServiceUpdated(record) }
        val online = app.discoveryComputerRepository.onlineComputerDetailsList
        idleUntil("the host online") { online.value.any { it.uuid == pc.uniqueId } }
        return online.value.first { it.uuid == pc.uniqueId }.also {
            assertEquals(pc.hostName, it.name)
            assertFalse(it.isPaired)
        }
    }

    /** Pairs from the app's side, typing on the host the PIN the app shows when pairing starts. */
    private suspend fun discoverAndPair(): INeuronHost = coroutineScope {
        val computer = discover()
        val manager = app.streamingManager
        val pinShown = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            manager.pairingStageFlow.filterIsInstance<PairingStage.Start>().first().pinCode
        }
        val pairing = async(Dispatchers.IO) { manager.pairingManually(computer) }
        idleUntil("the PIN") { pinShown.isCompleted }
        host.enterPin(pinShown.await())
        idleUntil("pairing") { pairing.isCompleted }
        pairing.await()
    }

    @Test
    fun discoveredPcPairsWithPinListsAppsQuitsAndUnpairs() = runBlocking {
        val paired = discoverAndPair()
        assertEquals(PairState.PAIRED, paired.pairState)
        assertTrue(app.discoveryComputerRepository.getComputerDetails(host.uniqueId)!!.isPaired)
        val apps = app.streamingManager.fetchAppList(paired)!!
        assertEquals(host.apps.values.toList(), apps.map { it.name })

        host.currentGame = apps[1].appId // the companion app streams the second app; launching the first quits it
        assertTrue(paired.maybeEndCurrentGameSession(Dispatchers.IO, apps[0]))
        assertEquals(0, host.currentGame)

        app.streamingManager.unpair(host.uniqueId)
        assertFalse(app.discoveryComputerRepository.getComputerDetails(host.uniqueId)!!.isPaired)
        assertEquals(PairState.NOT_PAIRED, paired.pairState)
    }

    @Test
    fun wrongPinTypedOnThePcFailsThePairingAndStoresNothing() = runBlocking {
        val computer = discover()
        val manager = app.streamingManager
        val pinShown = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            manager.pairingStageFlow.filterIsInstance<PairingStage.Start>().first().pinCode
        }
        val pairing = async(Dispatchers.IO) { runCatching { manager.pairingManually(computer) } }
        idleUntil("the PIN") { pinShown.isCompleted }
        host.enterPin("%04d".format((pinShown.await().toInt() + 1) % 10_000))
        idleUntil("pairing") { pairing.isCompleted }

        val failure = pairing.await().exceptionOrNull()
        assertTrue(failure.toString(), failure is NeuronPairingException)
        assertEquals(app.getString(R.string.neuron_pair_state_error_pin_wrong), failure!!.message)
        assertNull(app.discoveryComputerRepository.getComputerDetails(host.uniqueId))
    }

    @Test
    fun sleepingPairedPcGetsTheMagicPacketAtItsAddress() = runBlocking {
        discoverAndPair()
        host.close()
        LoopbackOnlyUdp.install()
        DatagramChannel.open().use { listener ->
            listener.bind(InetSocketAddress(host.address, 51346)).configureBlocking(false)
            assertTrue(app.discoveryComputerRepository.wakeOnLan(host.uniqueId).isSuccess)
            val packet = ByteBuffer.allocate(256)
            idleUntil("the magic packet") { listener.receive(packet) != null }
            val mac = MacAddress.fromString(host.macAddress).toByteArray()
            val expected = ByteArray(6) { -1 } + (1..16).flatMap { mac.toList() }
            assertArrayEquals(expected, packet.array().copyOf(packet.position()))
        }
        assertTrue(app.discoveryComputerRepository.isComputerRecentlyWakeOnLan(host.uniqueId))
    }

    /**
     * The JVM's UDP sockets for this run: a datagram to a loopback address is sent, one to any other address (the
     * wake-up broadcast the code adds) is dropped, so no packet leaves this machine.
     */
    private object LoopbackOnlyUdp {
        fun install() = runCatching { DatagramSocket.setDatagramSocketImplFactory { Impl() } }

        private class Impl : DatagramSocketImpl() {
            private val channel = DatagramChannel.open()
            override fun create() = Unit
            override fun bind(lport: Int, laddr: InetAddress) { channel.bind(InetSocketAddress(laddr, lport)) }
            override fun send(p: DatagramPacket) {
                if (p.address.isLoopbackAddress) channel.send(ByteBuffer.wrap(p.data, p.offset, p.length), p.socketAddress)
            }
            override fun peek(i: InetAddress): Int = throw UnsupportedOperationException()
            override fun peekData(p: DatagramPacket): Int = throw UnsupportedOperationException()
            override fun receive(p: DatagramPacket): Unit = throw UnsupportedOperationException()
            @Deprecated("") override fun setTTL(ttl: Byte) = Unit
            @Deprecated("") override fun getTTL(): Byte = 0
            override fun setTimeToLive(ttl: Int) = Unit
            override fun getTimeToLive() = 0
            override fun join(inetaddr: InetAddress) = Unit
            override fun leave(inetaddr: InetAddress) = Unit
            override fun joinGroup(mcastaddr: SocketAddress, netIf: NetworkInterface?) = Unit
            override fun leaveGroup(mcastaddr: SocketAddress, netIf: NetworkInterface?) = Unit
            override fun close() = channel.close()
            override fun setOption(optID: Int, value: Any?) = Unit
            override fun getOption(optID: Int): Any? = null
        }
    }
}
