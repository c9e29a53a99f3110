package com.daltanor.bianca.ui.settings.neuron.computers

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.m3.settings.M3SettingsActivity
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsScreens.clickRail
import com.daltanor.bianca.m3.settings.SettingsScreens.openFromHome
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.LoopbackOnlyUdp
import com.daltanor.bianca.neuron.PairingStage
import com.daltanor.bianca.start.deliverToSingleTask
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.landing.LandingViewModel
import com.daltanor.bianca.ui.settings.neuron.manualpairing.M3ManualPairingActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import standin.pchost.StandInPcHost

/** Computers adds the stand-in PC by its address (an invalid one is told so), pairs it with the PIN typed on the PC, shows it on home, wakes and unpairs it. */
@RunWith(RobolectricTestRunner::class)
class ComputersSettingsTest {
    private val app = RuntimeEnvironment.getApplication() as BiancaApplication
    // "localhost" names this run's own loopback address (the run's hosts file).
    private val host = StandInPcHost(bindAddress = InetAddress.getByName("localhost")).start()

    @After
    fun close() = host.close()

    /** The screens shown, bottom first: the home screen stays below the hub. */
    private val task = mutableListOf<ActivityController<out Activity>>()

    /** Opens Computers from the home screen and, on its add-manually screen, adds the PC at [address] and [port]. */
    private fun addByAddress(address: String, port: Int): Pair<M3SettingsActivity, M3ManualPairingActivity> {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
        RemotePlaySettingsPref.isRemotePlayEnabled = true
        // a phone with room to spare: the home screen below the hub tells a full storage otherwise
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 100_000, 100_000, 100_000)

        val settings = openFromHome(task = task).get()
        clickText(computers(settings), settings.getString(R.string.add_computer_manually))
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(M3ManualPairingActivity::class.java.name, intent.component!!.className)
        val pairing = Robolectric.buildActivity(M3ManualPairingActivity::class.java, intent).setup().get()
        pairing.findViewById<EditText>(R.id.et_ip_address).setText(address)
        pairing.findViewById<EditText>(R.id.et_port).setText(port.toString())
        pairing.findViewById<View>(R.id.btn_add).performClick()
        return settings to pairing
    }

    /** Adds the stand-in PC by its address and pairs it with the PIN typed on the PC. */
    private fun pairByAddress(): M3SettingsActivity {
        val pin = GlobalScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            app.streamingManager.pairingStageFlow.filterIsInstance<PairingStage.Start>().first().pinCode
        }
        val (settings, pairing) = addByAddress(host.address, host.httpPort)
        idleUntil("the PIN") { pin.isCompleted }
        host.enterPin(runBlocking { pin.await() })
        idleUntil("pairing") { pairing.isFinishing }
        assertTrue(isPaired())
        return settings
    }

    private fun isPaired() = runBlocking { app.discoveryComputerRepository.getComputerDetails(host.uniqueId)?.isPaired == true }

    @Test
    fun pcAddedByAddressPairsAndShowsOnHome() {
        val settings = pairByAddress()
        val uuid = host.uniqueId

        // The paired PC's menu: View on home brings back the home screen below settings at that PC's row and closes settings.
        clickText(computers(settings), host.hostName)
        clickText(shadowOf(app).latestPopupWindow.contentView, settings.getString(R.string.view_on_home))
        idleUntil("the home screen") { shadowOf(settings).peekNextStartedActivity() != null }
        val home = shadowOf(settings).nextStartedActivity
        assertEquals(LandingActivity::class.java.name, home.component!!.className)
        assertEquals(uuid, home.getStringExtra("EXTRA_ROW_ID"))
        assertTrue(settings.isFinishing)
        val below = task.first()
        assertSame(below, deliverToSingleTask(task, home))
        assertTrue(settings.isDestroyed)
        val landing = below.get() as LandingActivity
        val model = ViewModelProvider(landing.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!)[LandingViewModel::class.java]
        idleUntil("the PC's row focused") { model.page?.let { it.currentFocusPosition == it.items.indexOfFirst { row -> row.rowId == uuid } } == true }
    }

    @Test
    fun pairedPcIsWokenAndUnpaired() {
        val settings = pairByAddress()
        // A paired PC's menu offers no wake (Computer.actions): the wake goes to the page's action handler itself.
        val page = clickRail<M3ComputersFragment>(settings, M3SettingsItem.Companion.CategoryId.COMPUTERS)
        val details = runBlocking { app.discoveryComputerRepository.getComputerDetails(host.uniqueId)!! }
        LoopbackOnlyUdp.install()
        DatagramChannel.open().use { listener ->
            listener.bind(InetSocketAddress(host.address, 51346)).configureBlocking(false)
            page.onComputerActionClicked(Computer(details, isOnline = false, isIgnored = false), ComputerAction.WOL)
            val packet = ByteBuffer.allocate(256)
            idleUntil("the magic packet") { listener.receive(packet) != null }
            assertEquals(6 + 16 * 6, packet.position())
        }

        clickText(computers(settings), host.hostName)
        clickText(shadowOf(app).latestPopupWindow.contentView, settings.getString(R.string.unpair))
        idleUntil("the unpairing") { ShadowToast.showedToast(settings.getString(R.string.unpaired_with_x, host.hostName)) }
        assertFalse(isPaired())
    }

    @Test
    fun pcsSharingANameShowTheirUuidTails() {
        val settings = pairByAddress()
        // A second paired PC saved under the same name, whose uuid is shorter than four characters.
        val details = runBlocking { app.discoveryComputerRepository.getComputerDetails(host.uniqueId)!! }
        runBlocking { app.discoveryComputerRepository.addOrUpdatePairedComputer(details.copy(uuid = "7f")) }

        val list = computers(settings)
        idleUntil("both rows with their uuid tails") {
            list.measure(0, 0); list.layout(0, 0, 1200, 2000)
            find(list, "${host.hostName} (${host.uniqueId.takeLast(4)})") != null && find(list, "${host.hostName} (7f)") != null
        }
    }

    @Test
    fun addressOutOfRangeIsToldInvalid() {
        addByAddress("300.12.7.1", 47989)
        idleUntil("the message") { ShadowToast.getLatestToast() != null }
        assertEquals("addPCManually: invalid address 300.12.7.1", ShadowToast.getTextOfLatestToast())
    }

    private fun computers(settings: M3SettingsActivity): View =
        clickRail<M3ComputersFragment>(settings, M3SettingsItem.Companion.CategoryId.COMPUTERS).requireView()
            .findViewById<RecyclerView>(R.id.rv_computer_items)

    /** Waits for a row showing [text] under [root], then clicks the row as a tap does. */
    private fun clickText(root: View, text: String) {
        var target: View? = null
        idleUntil("\"$text\"") {
            if (root.width == 0) { root.measure(0, 0); root.layout(0, 0, 1200, 2000) }
            target = find(root, text)
            target != null
        }
        var v: View = target!!
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
