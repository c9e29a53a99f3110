package com.daltanor.bianca.m3.settings

import android.app.Activity
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.M3NavigationView3
import com.daltanor.bianca.model.RazerProducts
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.LandingActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import standin.device.StandInCommands

/** Shared steps of the settings tests: the hub opened from the home screen, its rail and its current page. */
internal object SettingsScreens {
    /**
     * START on the home screen, as a gamepad sends it; the settings hub it starts, created and resumed. With
     * [connectController], the home screen first connects the attached controller as its onResume does.
     * The home screen is closed then (this host keeps it out of the day/night recreation the hub's theme causes),
     * unless [task] is given: then it stays below the hub, stopped, and both are added to [task] (bottom first).
     * [enter] is the home screen's way in (START unless given).
     */
    fun openFromHome(
        connectController: Boolean = false,
        task: MutableList<ActivityController<out Activity>>? = null,
        enter: (LandingActivity) -> Unit = { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START)) },
    ): ActivityController<M3SettingsActivity> {
        // The day/night mode is process-wide and outlives a test in this JVM: start from the one the stored theme applies.
        AppCompatDelegate.setDefaultNightMode(ThemeManager.readThemeMode().mode)
        val home = Robolectric.buildActivity(LandingActivity::class.java).create().start()
        val landing = home.get()
        if (connectController) {
            idleUntil("the attached controller") { landing.controllerManager.razerController != null }
            val device = landing.controllerManager.razerController!!
            if (!device.isConnected()) device.startConnect()
            idleUntil("the controller's connection") { device.isConnected() }
        }
        enter(landing)
        val intent = shadowOf(landing).nextStartedActivity
        if (task == null) home.stop().destroy() else task += home.stop()
        assertEquals(M3SettingsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(M3SettingsActivity::class.java, intent).setup().also { settings ->
            task?.add(settings)
            idleUntil("the rail") { railItems(settings.get()).isNotEmpty() && page(settings.get()) != null }
        }
    }

    fun railItems(settings: M3SettingsActivity): List<MenuItem> =
        settings.findViewById<M3NavigationView3>(R.id.nav_view).flatten().filterIsInstance<MenuItem>()

    /** Clicks the rail's row of [itemId] (once it is listed) and waits for its page. */
    inline fun <reified T : Fragment> clickRail(settings: M3SettingsActivity, itemId: Int): T {
        idleUntil("rail item $itemId") { railItems(settings).any { it.itemId == itemId } }
        val nav = settings.findViewById<M3NavigationView3>(R.id.nav_view)
        val rv = nav.findViewById<RecyclerView>(R.id.nv3_recyclerview)
        val index = nav.flatten().indexOfFirst { it is MenuItem && it.itemId == itemId }
        rv.scrollToPosition(index)
        rv.measure(0, 0)
        rv.layout(0, 0, rv.measuredWidth.coerceAtLeast(400), rv.measuredHeight.coerceAtLeast(2000))
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        return awaitPage(settings)
    }

    inline fun <reified T : Fragment> awaitPage(settings: M3SettingsActivity): T {
        idleUntil("page ${T::class.simpleName}") { page(settings) is T && page(settings)!!.isResumed }
        return page(settings) as T
    }

    /**
     * The stand-in controller's reply to [command]: for a Get, what it holds for the selector bytes [params]. A reply
     * the app has yet to read (its request sent, its GET_REPORT to come) is left for it, so asking never cuts into the
     * app's own exchanges.
     */
    fun stored(command: String, vararg params: Byte): ByteArray = StandInDevice.controller!!.let { c ->
        synchronized(c) {
            val pending = ReflectionHelpers.getField<ByteArray?>(c, "reply")
            c.receive(StandInCommands.make(command, params, 0)!!)
            c.takeReply()!!.let { it.copyOfRange(8, 8 + it[5]) }.also { ReflectionHelpers.setField(c, "reply", pending) }
        }
    }

    /**
     * Plugs the stand-in controller in, [setUp] done on it, then brought to firmware 2.1.0.0 through its DFU commands
     * (it enumerates again, so the app meets it as set up).
     */
    fun plugInWithFirmware2(product: RazerProducts = RazerProducts.DENISE_TIER1_HID, setUp: () -> Unit = {}) {
        val app = RuntimeEnvironment.getApplication()
        StandInDevice.joinApp(app)
        StandInDevice.attach(app, product)
        setUp()
        stored("DFUErase"); stored("DFUProgram", 2, 1, 0, 0); stored("DFUExit")
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    fun page(settings: M3SettingsActivity): Fragment? =
        (settings.supportFragmentManager.findFragmentById(R.id.fl_container) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment
}
