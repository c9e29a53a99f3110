package com.daltanor.bianca.overlay

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getLastForegroundEvent
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.model.LaunchOption
import com.daltanor.bianca.overlay.model.VirtualButton
import com.daltanor.bianca.overlay.views.ScreenMapView
import com.daltanor.bianca.start.StandInDevice
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.ui.landing.M3LandingMainFragment
import com.daltanor.bianca.ui.landing.installGame
import com.daltanor.bianca.ui.landing.openLanding
import com.daltanor.bianca.util.now
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowUsageStatsManager
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Touch mapping starts the overlay service, which shows the screen map over the game while the game is in front; an edited mapping (d-pad, stick) reaches the controller through CommandWorker. */
@RunWith(RobolectricTestRunner::class)
class OverlayServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private val services = mutableListOf<ServiceController<*>>()

    /** The overlay stops with its service (the HUD hears the shared event bus while it runs), and the controller service's poller with it. */
    @After
    fun stop() {
        services.forEach { it.destroy() }
    }

    @Before
    fun controller() {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun withoutOverlayPermissionNothingStarts() {
        ShadowSettings.setCanDrawOverlays(false)
        assertTrue(OverlayHud.startTouchMapping("com.game.racer").isError)
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == OverlayService::class.java.name })
    }

    /** A game launched with the overlay has the controller service watch the foreground app: the overlay hides while another app is in front and shows again over its game. */
    @Test
    fun overlayOfALaunchedGameFollowsTheForegroundApp() {
        ShadowSettings.setCanDrawOverlays(true)
        val serviceStart = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ControllerForegroundService::class.java.name }
        services += Robolectric.buildService(ControllerForegroundService::class.java, serviceStart).create().startCommand(0, 1)
        val game = "org.standin.lanternrun"
        installGame(game, "Lantern Run")
        val (landing, _) = openLanding()
        val home = landing.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as M3LandingMainFragment
        home.packageLaunchManager.launchPackage(landing, game, LaunchOption(withOverlay = true), null)
        var overlayStart: Intent? = null
        idleUntil("the overlay's start") {
            overlayStart = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == OverlayHud.ACTION_START }
            overlayStart != null
        }
        services += Robolectric.buildService(OverlayService::class.java, overlayStart).create().startCommand(0, 1)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        idleUntil("the overlay over the game") { windows.views.any { it is ScreenMapView } }
        val screenMap = windows.views.filterIsInstance<ScreenMapView>().single()

        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        fun inFront(pkg: String) = usage.addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass("$pkg.MainActivity")
                .setTimeStamp(now()).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build()
        )
        inFront("org.standin.browser")
        idleUntil("the overlay hidden behind another app") { screenMap.visibility == View.INVISIBLE }
        inFront(game)
        idleUntil("the overlay back over its game") { screenMap.visibility == View.VISIBLE }
    }

    /** The system UI, on the track-usage ignore list, is never taken for the app in front, even when its run is the only one. */
    @Test
    fun ignoredPackageAloneInFrontIsNoForegroundApp() {
        val manager = app.getSystemService(UsageStatsManager::class.java)
        shadowOf(manager).addEvent(
            ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.android.systemui").setClass("com.android.systemui.Shade")
                .setTimeStamp(now()).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build()
        )
        assertNull(manager.getLastForegroundEvent(now() - 60_000..now() + 1_000))
    }

    @Test
    fun editedMappingReachesTheControllerThroughCommandWorker() {
        ShadowSettings.setCanDrawOverlays(true)
        val shown = MapShown().also { EventBus.getDefault().register(it) }
        OverlayHud.startTouchMapping("com.game.racer")
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == OverlayService::class.java.name }
        services += Robolectric.buildService(OverlayService::class.java, start).create().startCommand(0, 1)
        idleUntil("the game's screen map shown") { shown.done }
        EventBus.getDefault().unregister(shown)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        val screenMap = windows.first { it is ScreenMapView } as ScreenMapView
        val entry = windows.first { it !is ScreenMapView && it.hasOnClickListeners() }

        entry.performClick() // the editor opens
        screenMap.insertButton(VirtualButton.Dpad)
        screenMap.insertButton(VirtualButton.RightJoystick)
        entry.performClick() // saved and sent
        idleUntil("the d-pad's buttons and the right stick on the controller") { assignments().size >= 4 && assignments("SingleJoystickAssignment").isNotEmpty() }
        assertEquals(4, assignments().size)
        // the right stick, by the controller's id for it
        assertEquals(ControlIds.JOYSTICK_R.value, StandInDevice.state.getValue(assignments("SingleJoystickAssignment").single())[1])
    }

    @Test
    fun gameWithoutMappingStillGetsTheTouchProfileActive() {
        ShadowSettings.setCanDrawOverlays(true)
        OverlayHud.startTouchMapping("com.game.kart") // no button mapped for it: nothing to assign
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == OverlayService::class.java.name }
        services += Robolectric.buildService(OverlayService::class.java, start).create().startCommand(0, 1)
        idleUntil("the touch profile active on the controller") { StandInDevice.state["ActiveProfileID"]?.firstOrNull() == 3.toByte() }
    }

    /** Hears the screen map leave the editor's mode: it has loaded the game's profile and shows it. */
    class MapShown {
        @Volatile var done = false

        @Subscribe
        fun onEvent(e: OverlayEvents.LeaveEditorMode) {
            done = true
        }
    }

    /** The button (or stick) assignments the stand-in controller holds (its state as its Set commands left it). */
    private fun assignments(kind: String = "SingleButtonAssignment") = StandInDevice.state.keys.filter { it.startsWith(kind) }
}
