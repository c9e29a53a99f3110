/*
 * Pairs the app with a local StandInPcHost before each test through the discovery repository and
 * the streaming manager, then opens M3PcMoreGamesActivity through its own start helper and reads
 * the game grid's bound rows. One test favourites a game, filters to favourites and back, launches
 * the game through an installed launcher activity of the companion package and checks the extras
 * passed, then reopens the screen and sorts by recent play; the other, with that package absent,
 * expects the installer with the game pending. Each wait goes through idleUntil, since loading,
 * menus and launches settle asynchronously.
 */
package com.daltanor.bianca.ui.pcmoregame

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.bianca.neuron.PairingStage
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.neuron.installer.M3NeuronInstallerActivity
import java.net.InetAddress
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.pchost.StandInPcHost

/** A paired PC's games from the stand-in PC host, sorted and filtered; a game streams through the companion app, or opens its installer while the app is missing. */
@RunWith(RobolectricTestRunner::class)
class PcGamesTest {
    /**
     * The cast gives access to discoveryComputerRepository and streamingManager, which pair()
     * uses.
     */
    private val app = RuntimeEnvironment.getApplication() as BiancaApplication
    /**
     * JUnit builds a new test-class instance per test, so each test gets a freshly started host
     * bound to localhost, closed again in close().
     */
    private val host = StandInPcHost(appTitles = listOf("Zed Racer", "Desktop", "Alpha Quest"), bindAddress = InetAddress.getByName("localhost")).start()

    @Before
    fun pair() = runBlocking {
        // Remote play is switched on in the stored prefs before any screen is opened.
        RemotePlaySettingsPref.isRemotePlayEnabled = true
        SettingPref.sortTypePcMoreGames = SortType.NAME // the stored sort outlives a test's app in this JVM
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69")
        // The PC added by its address, as the manual pairing screen does, then paired with the PIN typed on it.
        val computer = (app.discoveryComputerRepository.addPCManually(AddressTuple(host.address, host.httpPort)) as Result.Success).data
        val manager = app.streamingManager
        // UNDISPATCHED starts collecting pairingStageFlow right here, before the pairing below is
        // launched, so the Start stage carrying the PIN cannot be emitted before anyone listens.
        val pin = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { manager.pairingStageFlow.filterIsInstance<PairingStage.Start>().first().pinCode }
        // Runs on the IO dispatcher so this thread stays free to idle the main looper while
        // pairing waits for the PIN.
        val pairing = async(Dispatchers.IO) { manager.pairingManually(computer) }
        idleUntil("the PIN") { pin.isCompleted }
        // The host accepts the PIN as if typed on the PC, which lets the pairing call finish.
        host.enterPin(pin.await())
        idleUntil("pairing") { pairing.isCompleted }
        // await rethrows any failure from the pairing call, so a failed pairing fails the setup.
        pairing.await()
        // Makes the runBlocking block, and so the @Before method, return Unit rather than the
        // pairing call's result, as JUnit needs a void method.
        Unit
    }

    @After
    fun close() = host.close()

    /**
     * The screen is started through startPcMoreGame from a plain activity, and the intent it
     * queued is used to build the screen, so the extras are the ones that helper sets.
     */
    private fun open(): M3PcMoreGamesActivity {
        val landing = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        M3PcMoreGamesActivity.startPcMoreGame(landing, host.uniqueId, host.hostName)
        return Robolectric.buildActivity(M3PcMoreGamesActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
    }

    private fun M3PcMoreGamesActivity.grid() = findViewById<RecyclerView>(R.id.games)

    /**
     * Reads only the attached children in layout order, that is the rows currently laid out, not
     * the adapter's full data.
     */
    private fun M3PcMoreGamesActivity.titles(): List<String> = grid().let { grid ->
        (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    private fun M3PcMoreGamesActivity.await(expected: List<String>) {
        idleUntil("$expected, showing ${titles()}") { titles() == expected }
    }

    /**
     * nextStartedActivity removes the intent from the queue as it returns it, so also keeps the
     * first non-null one instead of losing it between polls.
     */
    private fun M3PcMoreGamesActivity.nextStarted(what: String): Intent {
        var next: Intent? = null
        idleUntil(what) { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Opens [button]'s drop-down and picks its [index]th entry, as a tap does. */
    private fun pick(button: View, index: Int) {
        button.performClick()
        // popupWindow is read by reflection from the button by its field name; the drop-down is
        // otherwise not reachable from the test.
        val popup = ReflectionHelpers.getField<PopupWindow>(button, "popupWindow")
        val list = popup.contentView.findViewById<RecyclerView>(R.id.rv)
        // The menu's entries are bound asynchronously, so this waits until the entry at index
        // exists.
        idleUntil("the menu") { list.childCount > index }
        list.getChildAt(index).performClick()
    }

    @Test
    fun pcGamesListSortFilterAndStreamThroughTheCompanionApp() {
        val activity = open()
        // By name, the desktop first; then by the time each was last played (none yet: by name).
        activity.await(listOf("Desktop", "Alpha Quest", "Zed Racer"))
        // The toolbar title is the host name passed to startPcMoreGame.
        assertEquals(host.hostName, activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)

        // Position 2 in the order Desktop, Alpha Quest, Zed Racer is Zed Racer, the one game
        // marked favourite.
        activity.grid().getChildAt(2).findViewById<View>(R.id.iv_favorite).performClick()
        pick(activity.findViewById(R.id.filterMenuButton), 1) // favourites
        activity.await(listOf("Zed Racer"))
        pick(activity.findViewById(R.id.filterMenuButton), 0) // all
        activity.await(listOf("Desktop", "Alpha Quest", "Zed Racer"))

        // The companion app installed: a game starts it with the PC and the game to stream.
        val neuron = "com.daltanor.neuron"
        val launcher = ComponentName(neuron, "$neuron.Main")
        // Installing the package and registering a MAIN/LAUNCHER activity for it gives the
        // companion app a launch intent that resolves to this component.
        shadowOf(app.packageManager).apply {
            installPackage(android.content.pm.PackageInfo().apply { packageName = neuron; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = neuron } })
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // Again position 2, Zed Racer, now launched through the companion app.
        activity.grid().getChildAt(2).performClick()
        val started = activity.nextStarted("the companion app")
        assertEquals(launcher, started.component)
        assertEquals("Zed Racer", started.getStringExtra(NeuronUtil.EXTRA_APP_NAME))
        assertEquals(host.uniqueId, started.getStringExtra(NeuronUtil.EXTRA_PC_UUID))
        // The host extra is the host's address, the one the PC was added and paired with.
        assertEquals(host.address, started.getStringExtra(NeuronUtil.EXTRA_HOST))

        // Back on the screen, the game played last comes first when sorted by recent play.
        val again = open()
        again.await(listOf("Desktop", "Alpha Quest", "Zed Racer"))
        // Entry 1 of the sort menu is the sort by recent play.
        pick(again.findViewById(R.id.sortMenuButton), 1)
        // Only the first title is checked: Zed Racer has a last-played time, while the other two
        // have none.
        idleUntil("the last played first, showing ${again.titles()}") { again.titles().firstOrNull() == "Zed Racer" }
    }

    @Test
    fun gameWithoutTheCompanionAppOpensItsInstallerWithTheGamePending() {
        val activity = open()
        activity.await(listOf("Desktop", "Alpha Quest", "Zed Racer"))
        // Position 1 is Alpha Quest; the companion package is not installed in this test.
        activity.grid().getChildAt(1).performClick()
        val started = activity.nextStarted("the installer")
        assertEquals(M3NeuronInstallerActivity::class.java.name, started.component!!.className)
        // The pending launch extra holds the game's name in quotes, so the installer can hand it
        // back for the launch once the install ends.
        assertTrue(started.getStringExtra("EXTRA_PENDING_PC_APP_LAUNCH")!!.contains("\"Alpha Quest\""))
    }
}
