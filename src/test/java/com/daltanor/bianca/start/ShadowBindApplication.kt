package com.daltanor.bianca.start

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.browser.customtabs.CustomTabsService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers

/**
 * The host's part of binding the application, as Android's ActivityThread does it: the manifest's content providers
 * are created (highest initOrder first) after the Application is attached and before its onCreate runs. Robolectric
 * creates them only when first queried, so Firebase's start-up provider would never run before the app's onCreate.
 */
@Implements(Instrumentation::class)
class ShadowBindApplication : ShadowInstrumentation() {
    @Implementation
    fun callApplicationOnCreate(app: Application) {
        // A process has a default handler of uncaught exceptions before any provider runs (Crashlytics chains to it and
        // exits the JVM without one); this one reports them as the JVM does.
        Thread.getDefaultUncaughtExceptionHandler() ?: Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.print("Exception in thread \"${t.name}\" "); e.printStackTrace() }
        // This host has no browser that offers custom tabs (Robolectric would bind a null component for them).
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        // Android's package manager names every app's process (the package name unless the manifest says otherwise);
        // Robolectric leaves it null, so WorkManager takes this for a secondary process and never runs its work.
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        // A process starts without WorkManager; androidx.startup's provider (below) initialises it for this app. An
        // earlier test's app left its instance, and the start-up registry that marks it done, in static fields of this
        // JVM: this app would get that instance (that app's context and database). That app's process is gone
        // on a phone, and its WorkManager threads and open database with it.
        WorkManagerImpl.getInstance()?.let { old ->
            listOf(old.configuration.executor, old.configuration.taskExecutor).filterIsInstance<ExecutorService>().forEach {
                it.shutdownNow()
                it.awaitTermination(1, TimeUnit.SECONDS)
            }
            old.workDatabase.close()
        }
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach { provider ->
            val cls = try {
                Class.forName(provider.name).asSubclass(ContentProvider::class.java)
            } catch (e: ClassNotFoundException) {
                println("START: provider ${provider.name} is not in the build yet"); return@forEach
            }
            Robolectric.setupContentProvider(cls, provider.authority)
        }
        app.onCreate()
    }
}

/**
 * The test's end, where Robolectric terminates the application: on a phone the app's process ends, and the screens it
 * left open with it. Robolectric leaves them alive in this JVM, and their view models' work (collectors of app-wide
 * state, page reloads, the toasts these post to the main thread) would go on into later tests, even into the next
 * test's set-up, which runs the main thread before any application exists. Each screen still shown is ended here.
 */
@Implements(Application::class)
class ShadowEndApplication : ShadowApplication() {
    @Implementation
    protected fun onTerminate() {
        val instrumentation = ShadowInstrumentation.getInstrumentation()
        val records = ReflectionHelpers.getField<Map<*, *>>(RuntimeEnvironment.getActivityThread(), "mActivities").values
        records.map { ReflectionHelpers.getField<Activity>(it, "activity") }.forEach {
            val state = (it as? LifecycleOwner)?.lifecycle?.currentState ?: return@forEach
            if (!state.isAtLeast(Lifecycle.State.STARTED)) return@forEach // never shown (a test only created it)
            if (state.isAtLeast(Lifecycle.State.RESUMED)) instrumentation.callActivityOnPause(it)
            instrumentation.callActivityOnStop(it)
            instrumentation.callActivityOnDestroy(it)
        }
    }
}
