package com.daltanor.bianca.neuron

import android.content.Context
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.provider.Settings
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ForegroundHelper
import com.daltanor.bianca.common.OkHttpClientTimeout
import com.daltanor.bianca.common.TrustedCertHttpsHelper
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.neuron.exceptions.NeuronPairingException
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.api.INeuronHost
import com.daltanor.bianca.neuron.api.model.AUTOMATIC
import com.daltanor.bianca.neuron.api.model.PairState
import com.daltanor.bianca.neuron.discovery.DiscoveryAgent
import com.daltanor.bianca.neuron.discovery.DiscoveryAgentListener
import com.daltanor.bianca.neuron.discovery.DiscoveryError
import com.daltanor.bianca.neuron.discovery.JmDNSDiscoveryAgent
import com.daltanor.bianca.neuron.discovery.MdnsComputer
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.start.idleUntil
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.ui.activity.SdkScreens.startScreen
import com.tallavik.android.ui.activity.SdkScreens.submit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNsdManager
import standin.pchost.StandInPcHost
import standin.server.StandInServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.FileNotFoundException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceInfo
import javax.jmdns.ServiceListener
import javax.jmdns.impl.ServiceInfoImpl
import kotlinx.coroutines.CoroutineScope

/**
 * The stand-in PC is found on the LAN from the settings screen, paired with the PIN typed on it (also when the
 * signed-in account's pairing secret is not the PC's to redeem) or by the signed-in account when the PC is that
 * account's, its apps listed, its game quit, woken when asleep, and unpaired.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppNsdManager::class])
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
        val nsd = Shadow.extract<AppNsdManager>(app.getSystemService(Context.NSD_SERVICE))
        idleUntil("discovery") { nsd.listeners.isNotEmpty() }
        val record = pc.nsdServiceInfo(DiscoveryAgent.SERVICE_TYPE_NSD)
        val online = app.discoveryComputerRepository.onlineComputerDetailsList
        var reportedAt = 0L
        idleUntil("the host online") {
            // Reported again while not online: a discovery the app restarts (as a sign-in does) forgets what it found.
            if (System.currentTimeMillis() - reportedAt > 3_000) {
                reportedAt = System.currentTimeMillis()
                nsd.listeners.forEach { it.onServiceFound(record) }
                nsd.callbacks.forEach { it.onServiceUpdated(record) }
            }
            online.value.any { it.uuid == pc.uniqueId }
        }
        return online.value.first { it.uuid == pc.uniqueId }.also {
            assertEquals(pc.hostName, it.name)
            assertFalse(it.isPaired)
        }
    }

    /** Pairs from the app's side, typing on the host the PIN the app shows ([pinOf] the stage: by default, pairing's start). */
    private suspend fun discoverAndPair(
        pinOf: (PairingStage) -> String? = { (it as? PairingStage.Start)?.pinCode },
    ): INeuronHost = coroutineScope {
        val computer = discover()
        val manager = app.streamingManager
        val pinShown = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            manager.pairingStageFlow.mapNotNull(pinOf).first()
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

    @Test
    fun pcLeavingTheLanIsReportedAtItsAddress() = runBlocking {
        discover()
        val gone = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { app.discoveryComputerRepository.computerDisconnectedSharedFlow.first() }
        val nsd = Shadow.extract<AppNsdManager>(app.getSystemService(Context.NSD_SERVICE))
        nsd.listeners.forEach { it.onServiceLost(host.nsdServiceInfo(DiscoveryAgent.SERVICE_TYPE_NSD)) }
        idleUntil("the PC gone") { gone.isCompleted }
        assertEquals(AddressTuple(host.address, host.httpPort), gone.await())
    }

    /** The same on Android 13 and older, whose discovery is JmDNS's: its service listener told of the PC's removal. */
    @Test
    fun pcLeavingTheLanIsReportedAtItsAddressByJmDNS() {
        val gone = CopyOnWriteArrayList<AddressTuple>()
        val agent = JmDNSDiscoveryAgent(app, CoroutineScope(Dispatchers.IO), object : DiscoveryAgentListener {
            override fun onComputerFound(mdnsComputer: MdnsComputer) {}
            override fun onComputerDisconnected(address: String, port: Int) { gone += AddressTuple(address, port) }
            override fun onDiscoveryError(discoveryError: DiscoveryError) {}
        })
        val lan = JmDNSDiscoveryAgent::class.java.getDeclaredField("serviceListener").apply { isAccessible = true }.get(agent) as ServiceListener
        val record = ServiceInfo.create(DiscoveryAgent.SERVICE_TYPE_JMDNS, host.hostName, host.httpPort, "")
        ServiceInfoImpl::class.java.getDeclaredMethod("addAddress", Inet4Address::class.java).apply { isAccessible = true }
            .invoke(record, InetAddress.getByName(host.address))

        lan.serviceRemoved(object : ServiceEvent(lan) {
            override fun getDNS(): JmDNS? = null
            override fun getType(): String = record.type
            override fun getName(): String = record.name
            override fun getInfo(): ServiceInfo = record
        })
        assertEquals(listOf(AddressTuple(host.address, host.httpPort)), gone)
    }

    /** Signs a new account in through the account SDK's screen; its uuid. */
    private fun signIn(): String {
        val model = CertAuthenticationModel.getInstance()
        model.run { logout(); removeAnonCert() }
        val email = "pat${System.nanoTime()}@mail.example"
        model.registerAccount(email, "Pat-pass-123", "Pat${System.nanoTime() % 100000}")
        submit(startScreen(app), signUp = false, email = email, password = "Pat-pass-123")
        idleUntil("sign-in") { model.isLoggedIn }
        return model.loggedInUUid
    }

    @Test
    fun pcOfAnotherAccountCannotUseTheSecretSoThePinIsShownAndTyped() = runBlocking<Unit> {
        signIn()
        val secretsAsked = StandInServer.start().received.count { it.path == "neuron/api/secret/generate" }
        // the PC is signed in to no account: the secret the app asks for is not its to redeem, so the app shows the PIN
        val paired = discoverAndPair { (it as? PairingStage.ShowPinCode)?.pinCode }
        assertEquals(PairState.PAIRED, paired.pairState)
        assertEquals(secretsAsked + 1, StandInServer.start().received.count { it.path == "neuron/api/secret/generate" })
        CertAuthenticationModel.getInstance().logout()
    }

    @Test
    fun pcOfTheSignedInAccountPairsByItselfWithoutAPin() = runBlocking<Unit> {
        val account = signIn()
        Robolectric.buildActivity(M3SettingsActivity::class.java).setup() // back in the app, which reads the account anew
        idleUntil("the account's status") { app.razerIdManager.statusFlow.value?.razerUuid == account }
        val neuron = StandInServer.start()
        val secretsAsked = neuron.received.count { it.method == "POST" && it.path == "neuron/api/secret/generate" }
        val pc = StandInPcHost(
            hostName = "Account PC", bindAddress = InetAddress.getByName("localhost"), accountRazerUuid = account,
            razerIdPairStatus = AUTOMATIC, pairingSecrets = { neuron.pairingSecret(it, account) },
        ).start()
        val stages = mutableListOf<PairingStage>()
        val done = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            app.streamingManager.pairingStageFlow.first {
                stages += it
                it.computerDetails.uuid == pc.uniqueId && (it is PairingStage.Success || it is PairingStage.Error)
            }
        }
        try {
            // The PC at the address its host gives (as typed on the add-manually screen): found by no earlier app's discovery.
            assertTrue(app.discoveryComputerRepository.addPCManually(AddressTuple(pc.address, pc.httpPort)).isSuccess)
            idleUntil("the account pairing") { done.isCompleted }
            assertTrue((done.await() as? PairingStage.Error)?.e.toString(), done.await() is PairingStage.Success)
            assertTrue(app.discoveryComputerRepository.getComputerDetails(pc.uniqueId)!!.isPaired)
            assertTrue(stages.none { it is PairingStage.ShowPinCode })
            assertEquals(secretsAsked + 1, neuron.received.count { it.method == "POST" && it.path == "neuron/api/secret/generate" })
        } finally {
            pc.close()
            CertAuthenticationModel.getInstance().logout()
        }
    }

    @Test
    fun anErrorStatusClosesTheResponseTheCallerWouldHaveStreamed() {
        val timeout = OkHttpClientTimeout()
        val https = object : TrustedCertHttpsHelper(null, setOf(timeout)) {
            override fun clientKey() = ByteArray(0)
            override fun clientCrt() = ByteArray(0)
            override fun getClientAlias() = "client"
        }
        val missing = "http://${host.address}:${host.httpPort}/missing".toHttpUrl()
        assertThrows(FileNotFoundException::class.java) { https.getResponseOrThrow(timeout, missing, false) { it.byteStream() } }
        assertEquals(0, https.getClient(timeout).connectionPool.connectionCount())
    }
}

/**
 * Robolectric's NsdManager shadow that also keeps what this NsdManager (this test's app's) has registered, for the LAN
 * to report to. The stock shadow keeps listeners for the whole JVM, and stopping one forgets every listener of its
 * service type: an earlier test's app that restarts its discovery would hide this app's listener.
 */
@Implements(NsdManager::class)
class AppNsdManager : ShadowNsdManager() {
    val listeners = CopyOnWriteArrayList<NsdManager.DiscoveryListener>()
    val callbacks = CopyOnWriteArrayList<NsdManager.ServiceInfoCallback>()

    @Implementation(minSdk = 33)
    override fun discoverServices(type: String, protocol: Int, network: Network?, executor: Executor, listener: NsdManager.DiscoveryListener) =
        super.discoverServices(type, protocol, network, executor, listener).also { listeners += listener }

    @Implementation
    override fun stopServiceDiscovery(listener: NsdManager.DiscoveryListener) {
        listeners -= listener
        super.stopServiceDiscovery(listener)
    }

    @Implementation(minSdk = 34)
    override fun registerServiceInfoCallback(info: NsdServiceInfo, executor: Executor, callback: Any) =
        super.registerServiceInfoCallback(info, executor, callback).also { callbacks += callback as NsdManager.ServiceInfoCallback }

    @Implementation(minSdk = 34)
    override fun unregisterServiceInfoCallback(callback: Any) {
        callbacks.remove(callback)
        super.unregisterServiceInfoCallback(callback)
    }
}
