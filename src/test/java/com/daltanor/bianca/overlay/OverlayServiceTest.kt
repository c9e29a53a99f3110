package com.daltanor.bianca.overlay

import android.view.WindowManager
import com.daltanor.bianca.overlay.views.ScreenMapView
import com.daltanor.bianca.start.StandInDevice
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** J44: touch mapping starts the overlay service, which shows the screen map over the game. */
@RunWith(RobolectricTestRunner::class)
class OverlayServiceTest {
    private val app = RuntimeEnvironment.getApplication()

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
        Robolectric.buildService(OverlayService::class.java, start).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()

        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        assertTrue(windows.toString(), windows.any { it is ScreenMapView })
    }

    @Test
    fun withoutOverlayPermissionNothingStarts() {
        ShadowSettings.setCanDrawOverlays(false)
        assertTrue(OverlayHud.startTouchMapping("com.game.racer").isError)
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == OverlayService::class.java.name })
    }
}
