package com.daltanor.bianca.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.daltanor.bianca.model.RazerProducts
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The app's start under Robolectric, its host here (README: "Start the app"). Boots the Application that the
 * manifest names, then the launcher activity (or the intent given), then every activity that one starts (one the
 * manifest makes singleTask that is already shown takes the intent, as Android routes it: [deliverToSingleTask]),
 * running the main looper on; writes a PNG and a text dump of each screen to target/start/.
 *
 *   -Dstart.component=pkg/.Activity       an explicit activity
 *   -Dstart.action=... -Dstart.data=...   an implicit intent (e.g. VIEW + nexus://landing/...)
 *   -Dstart.screens=N                     how many screens to follow (default 6)
 *   -Dstart.settle=S                      seconds each screen runs on before it is written (default 3), as a
 *                                         phone's screen shows what its background work (the feed ...) brings
 *   -Dstart.controller=PRODUCT            the stand-in controller attached first (a RazerProducts name,
 *                                         default DENISE_TIER1_HID; "none" attaches none)
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        standin.server.StandInServer.start() // before any TLS client is built, so they trust its certificate
        val result = JUnitCore.runClasses(StartHost::class.java)
        result.failures.forEach { println("START FAILED: ${it.message}\n${it.trace}") }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
class StartHost {
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("START application: ${app.javaClass.name}")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a7e0c1d2b3f4a69") // a device has one
        // a phone has free storage (the feed is stored only then); Robolectric's StatFs reports none until told
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), 1_000_000, 500_000, 500_000)
        System.getProperty("start.controller", "DENISE_TIER1_HID").takeIf { it != "none" }?.let {
            StandInDevice.attach(app, RazerProducts.valueOf(it))
            println("START: stand-in controller $it attached")
        }
        var intent = firstIntent(app.packageName) ?: run {
            println("START: the manifest names no launcher activity yet; nothing more to start")
            return
        }
        val screens = System.getProperty("start.screens", "6").toInt()
        val task = mutableListOf<ActivityController<out Activity>>()
        for (n in 1..screens) {
            val name = intent.component?.className
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                ?: run { println("START: no activity handles $intent"); return }
            val cls = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("START: $name is not in the build yet"); return
            }
            intent.component = ComponentName(app.packageName, name)
            // Android destroys a screen that finished (the splash, at once in its onCreate): no later theme change recreates it
            task.removeAll { it.get().isFinishing.also { finished -> if (finished) it.close() } }
            val activity = (deliverToSingleTask(task, intent) ?: Robolectric.buildActivity(cls, intent).setup().also { task += it }).get()
            val settled = System.currentTimeMillis() + System.getProperty("start.settle", "3").toLong() * 1000
            while (System.currentTimeMillis() < settled) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            ShadowLooper.idleMainLooper()
            shoot(activity, "%02d-%s".format(n, cls.simpleName))
            // Robolectric keeps each started intent in two lists (the activities' and the app's): read one, the app's
            intent = shadowOf(app).nextStartedActivity ?: return
        }
    }

    private fun firstIntent(pkg: String): Intent? {
        System.getProperty("start.component")?.takeIf { it.isNotEmpty() }?.let {
            return Intent().setComponent(ComponentName.unflattenFromString(it))
        }
        System.getProperty("start.action")?.takeIf { it.isNotEmpty() }?.let { action ->
            return Intent(action).apply { System.getProperty("start.data")?.let { data = Uri.parse(it) } }
        }
        return RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(pkg)
    }

    private fun shoot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        FileOutputStream(File(out, "$name.png")).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        File(out, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("START screen ${activity.javaClass.name}: ${out.path}/$name.png, ${texts.size} texts")
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
