package com.daltanor.bianca.overlay

import android.view.WindowManager
import com.daltanor.bianca.overlay.model.VirtualButton
import com.daltanor.bianca.overlay.views.ScreenMapView
import com.daltanor.bianca.start.idleUntil
import com.daltanor.bianca.start.StandInDevice
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

/** J44: touch mapping starts the overlay service, which shows the screen map over the game; an edited mapping reaches the controller through CommandWorker. */
@RunWith(RobolectricTestRunner::class)
class OverlayServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private var service: ServiceController<OverlayService>? = null

    /** The overlay stops with its service (the HUD hears the shared event bus while it runs). */
    @After
    fun stop() {
        service?.destroy()
    }

    @Before
    fun controller() {
        StandInDevice.joinApp(app)
        StandInDevice.attach(app)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun touchMappingShowsTheOverlayOverTheGame() {
        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(OverlayHud.startTouchMapping("com.game.racer").isSuccess)
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == OverlayService::class.java.name }
        service = Robolectric.buildService(OverlayService::class.java, start).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()

        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        assertTrue(windows.toString(), windows.any { it is ScreenMapView })
    }

    @Test
    fun editedMappingReachesTheControllerThroughCommandWorker() {
        ShadowSettings.setCanDrawOverlays(true)
        val shown = MapShown().also { EventBus.getDefault().register(it) }
        OverlayHud.startTouchMapping("com.game.racer")
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == OverlayService::class.java.name }
        service = Robolectric.buildService(OverlayService::class.java, start).create().startCommand(0, 1)
        idleUntil("the game's screen map shown") { shown.done }
        EventBus.getDefault().unregister(shown)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        val screenMap = windows.first { it is ScreenMapView } as ScreenMapView
        val entry = windows.first { it !is ScreenMapView && it.hasOnClickListeners() }

        entry.performClick() // the editor opens
        screenMap.insertButton(VirtualButton.Dpad)
        entry.performClick() // saved and sent
        idleUntil("the d-pad's buttons on the controller") { assignments().size >= 4 }
        assertEquals(4, assignments().size)
    }

    /** Hears the screen map leave the editor's mode: it has loaded the game's profile and shows it. */
    class MapShown {
        @Volatile var done = false

        @Subscribe
        fun onEvent(e: OverlayEvents.LeaveEditorMode) {
            done = true
        }
    }

    /** The button assignments the stand-in controller holds (its state as its Set commands left it). */
    private fun assignments() = ReflectionHelpers.getField<Map<String, ByteArray>>(StandInDevice.controller!!, "state")
        .keys.filter { it.startsWith("SingleButtonAssignment") }

    @Test
    fun withoutOverlayPermissionNothingStarts() {
        ShadowSettings.setCanDrawOverlays(false)
        assertTrue(OverlayHud.startTouchMapping("com.game.racer").isError)
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == OverlayService::class.java.name })
    }
}
