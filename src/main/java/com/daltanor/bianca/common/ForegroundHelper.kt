/*
 * Tracks whether the app is in the foreground by counting resumed activities through lifecycle
 * callbacks registered once in init, and answers a Nexus button press via
 * onToggleAppForegroundBackground by launching the app or the home screen. The private
 * inBackground setter is the hub: each change cancels any pending transition guard and schedules a
 * debounced emit on foregroundFlow 500 ms later. prepareAppTransition sets a timed guard that
 * makes toggles ignored until it times out or the visibility changes. lastResumed weakly holds the
 * most recently resumed activity, which forceLaunchBiancaApp reuses. Subclasses supply appContext,
 * and init must run before any state is tracked.
 */
package com.daltanor.bianca.common

import android.app.Activity
import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.isDrawOverlaySupported
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.BaseActivityLifeCycleCallbacks
import com.daltanor.bianca.di.globalSingletonEntryPoint
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.ui.landing.LandingActivity
import com.daltanor.bianca.ui.moregame.MoreGamesActivity
import com.daltanor.bianca.util.now

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

abstract class ForegroundHelper {

    /**
     * Created with no replay, so a late collector gets no current state and should read
     * inForeground first; emits with no collector are dropped.
     */
    private val _foregroundFlow = MutableSharedFlow<Boolean>()
    val foregroundFlow: SharedFlow<Boolean> = _foregroundFlow.asSharedFlow()

    /**
     * Set true by prepareAppTransition and cleared either by its timeout or by any assignment to
     * inBackground.
     */
    var isAppTransitioning: Boolean = false
        private set
    /**
     * Set in the finally block, so a failed or skipped registration still counts as done and init
     * never retries.
     */
    private var hasInited: Boolean = false
    private var appTransition: Job? = null
    /**
     * Weak so the helper never keeps a finished activity from being collected.
     */
    private var lastResumedRef: WeakReference<Activity>? = null

    /**
     * One-shot flag read by onToggleAppForegroundBackground; cleared after a forced launch and
     * whenever MoreGamesActivity or LandingActivity resumes.
     */
    var isForceForegroundOnNextNexusPress = false
        set(value) {
            with(field) {
                Timber.v(
                    "isForceForegroundOnNextNexusPress=$value ${
                        if (value) {
                            " next onToggleAppForegroundBackground will forceLaunchBiancaApp"
                        } else {
                            ""
                        }
                    }"
                )
            }
            field = value
        }

    /**
     * Starts true: the app counts as background until the first tracked activity resumes.
     */
    var inBackground: Boolean = true
        private set(value) {
            // Any visibility change ends the transition guard, so the next button press acts on
            // the new state.
            appTransition?.cancel()
            isAppTransitioning = false
            field = value
            Timber.i("set to [$description]")
            foregroundFlowJob?.cancel()
            // Cancelling the previous job makes this a debounce: only the last value set within
            // 500 ms can emit. Example: foreground at 0 ms, background at 200 ms, so the first job
            // is cancelled and only the second may emit, at 700 ms.
            foregroundFlowJob = CoroutineScope(
                Dispatchers.Default
            ).launch {
                delay(500)

                // Reads inBackground at emit time rather than the value assigned, so the latest
                // state is what goes out.
                val currentValue = !inBackground
                if (!this.isActive || lastForegroundValueEmit == currentValue) {
                    // don't emit anything if job has been cancelled;
                    // or if same as last emit value
                    return@launch
                }

                Timber.i("emit [$description]")
                // Recorded before emit so the duplicate check holds even while emit suspends.
                lastForegroundValueEmit = currentValue
                _foregroundFlow.emit(currentValue)
            }
        }

    /**
     * Without overlay support it does not start an activity: it only force-enumerates an attached
     * controller under a 5000 ms guard, or shows a toast when none is attached. Otherwise it
     * starts the package's own launch intent under the default 1000 ms guard, adding extraFlags
     * when given.
     */
    private fun launchBiancaApp(context: Context, extraFlags: Int? = null) {
        try {
            if (!context.isDrawOverlaySupported()) {
                Timber.w("launchBiancaApp: draw overlay not supported")

                with(globalSingletonEntryPoint()) {
                    val controller = controllerManager().razerController
                    if (controller != null) {
                        // without overlay support, only force a re-enumeration of the attached controller
                        Timber.w("launchBiancaApp: prepareAppTransition 4s")
                        prepareAppTransition(5000)
                        globalScope().launch {
                            val start = now()
                            Timber.w("launchBiancaApp: forceEnumerate start")
                            try {
                                // Failures are caught and logged inside the coroutine, and the
                                // elapsed time is logged either way.
                                inputModeManager().forceEnumerate(controller)
                            } catch (e: Throwable) {
                                Timber.w(e)
                                debugToast(e.message)
                            }
                            Timber.w("launchBiancaApp: forceEnumerate took ${now() - start}ms")
                        }
                    } else {
                        Timber.w("launchBiancaApp: controller not attached")
                        toast("Nexus button not supported for Android GO when attached to USB with no Controller API support")
                    }
                }
                return
            }

            Timber.v("launchBiancaApp: prepareAppTransition")
            prepareAppTransition()

            // Returns null when the package has no launcher activity, which is handled below.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                if (extraFlags != null) {
                    intent.addFlags(extraFlags)
                }

                Timber.v("launchBiancaApp: startActivity")
                val options = ActivityOptions.makeBasic()
                val bundle = options.toBundle()
                // Passes the splashScreenStyle key through the ActivityOptions bundle used for
                // this start.
                bundle.putInt("android.activity.splashScreenStyle", 1)
                context.startActivity(intent, bundle)
                Timber.i("launchBiancaApp: success")
            } else {
                logAndRecordException(IllegalStateException("launchBiancaApp: intent not found for self??"))
                Timber.e("launchBiancaApp: intent not found for self??")
            }
        } catch (e: Exception) {
            logAndRecordException(e)
        }
    }

    /**
     * Restarts the last resumed activity in place when it is alive, not finishing and was launched
     * with FLAG_ACTIVITY_NEW_TASK; otherwise relaunches the app with CLEAR_TOP and CLEAR_TASK.
     */
    fun forceLaunchBiancaApp(
        context: Context
    ) {
        val topMost = lastResumed
        val name = topMost?.javaClass?.simpleName
        val intent = topMost?.intent
        val flags = if (topMost != null && intent != null) {
            intent.flags
        } else {
            0
        }
        // Infix and binds tighter than ==, so this masks first. With no activity, flags is 0 and
        // the result is false.
        val isSingleTask = flags and Intent.FLAG_ACTIVITY_NEW_TASK == Intent.FLAG_ACTIVITY_NEW_TASK
        Timber.v("forceLaunchBiancaApp: topMost is $name, flags=${topMost?.intent?.flags} isSingleTask=$isSingleTask")
        if (topMost != null && !topMost.isFinishing && isSingleTask) {
            Timber.v("forceLaunchBiancaApp: topMost is $name. Just going to startActivity")
            // Built from appContext with no flags and started from the activity itself.
            val startIntent = Intent(appContext, topMost.javaClass)
            topMost.startActivity(startIntent)
            return
        }

        Timber.v("forceLaunchBiancaApp: launchBiancaApp")
        launchBiancaApp(
            context,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }

    /**
     * Starts the home screen with FLAG_ACTIVITY_NEW_TASK, since context need not be an activity.
     * The default 1000 ms guard runs first.
     */
    fun launchHomeApp(context: Context) {
        try {
            Timber.v("launchHomeApp:")

            prepareAppTransition()

            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(startMain)
        } catch (e: Exception) {
            logAndRecordException(e)
        }
    }

    /**
     * Null at first, so the first debounced value always emits.
     */
    private var lastForegroundValueEmit: Boolean? = null
    private var foregroundFlowJob: Job? = null

    private val description: String
        get() = if (inBackground) {
            "background"
        } else {
            "foreground"
        }


    val inForeground: Boolean
        get() = !inBackground

    /**
     * Null before any tracked resume, after that activity is destroyed, or once it is garbage
     * collected.
     */
    val lastResumed: Activity?
        get() = lastResumedRef?.get()

    private fun updateLastActiveTimestamp() {
        RemotePlaySettingsPref.nexusLastActiveAt = now()
    }

    abstract val appContext: Context

    /**
     * Synchronized so concurrent first calls cannot register the callbacks twice.
     */
    @Synchronized
    fun init() {
        if (hasInited) return

        try {
            // When appContext is not an Application, nothing is registered and no state is ever
            // tracked.
            val application = appContext as? Application
            if (application != null) {
                application.registerActivityLifecycleCallbacks(
                    object : BaseActivityLifeCycleCallbacks {

                        // Counts tracked activities resumed but not yet paused. Example: while A
                        // is shown, starting B pauses A (1 to 0, background) and resumes B (0 to
                        // 1, foreground). Both setter calls fall within 500 ms, so there is no
                        // flicker: nothing emits unless the final value differs from the last one
                        // emitted.
                        private var activityVisibleCount = 0

                        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                            val TAG = "onActivityCreated(${activity.javaClass.simpleName})"
                            Timber.v("$TAG: extras=${activity.intent?.extras} ")

                            // Only logs; nothing else happens on creation.
                            if (activity is BaseActivity && activity.isIgnoreForegroundHelper) {
                                Timber.w("$TAG: ignored")
                                return
                            }
                        }

                        override fun onActivityDestroyed(activity: Activity) {
                            val TAG = "onActivityDestroyed(${activity.javaClass.simpleName})"
                            Timber.v("$TAG:")

                            if (activity is BaseActivity && activity.isIgnoreForegroundHelper) {
                                Timber.w("$TAG: ignored")
                                return
                            }

                            val weakRef = lastResumedRef
                            if (weakRef != null) {
                                // Clears only when the destroyed activity is the one referenced,
                                // so a newer resumed activity is kept.
                                if (weakRef.get() == activity) {
                                    weakRef.clear()
                                }
                            }
                        }

                        override fun onActivityPaused(activity: Activity) {
                            val TAG = "onActivityPaused(${activity.javaClass.simpleName})"
                            Timber.v("$TAG: numStarted=$activityVisibleCount, inBackground=$inBackground")

                            // Ignored activities are skipped in both pause and resume, so they
                            // never move the count.
                            if (activity is BaseActivity && activity.isIgnoreForegroundHelper) {
                                Timber.w("$TAG: ignored")
                                return
                            }

                            activityVisibleCount -= 1

                            updateLastActiveTimestamp()

                            // Only the drop to zero marks the app background.
                            if (activityVisibleCount == 0) {
                                Timber.i("$TAG: app is now background")
                                inBackground = true
                            }
                        }

                        override fun onActivityResumed(activity: Activity) {
                            val TAG = "onActivityResumed(${activity.javaClass.simpleName})"
                            Timber.v("$TAG: activityVisibleCount=$activityVisibleCount, inBackground=$inBackground")

                            if (activity is BaseActivity && activity.isIgnoreForegroundHelper) {
                                Timber.w("$TAG: ignored")
                                return
                            }

                            // Checked before the increment, so only the 0 to 1 step marks the app
                            // foreground.
                            if (activityVisibleCount == 0) {
                                inBackground = false
                                Timber.i("$TAG: app is now foreground")
                            }

                            activityVisibleCount += 1

                            updateLastActiveTimestamp()

                            if (activity is MoreGamesActivity || activity is LandingActivity) {
                                Timber.v("$TAG: reset isForceForegroundOnNextNexusPress")
                                isForceForegroundOnNextNexusPress = false
                            }

                            // Updated after each tracked resume, so it always points at the latest
                            // one.
                            lastResumedRef = WeakReference(activity)
                        }
                    }
                )
            }
        } finally {
            hasInited = true
        }
    }


    /**
     * Checks run in order: an active transition drops the press, then the force flag wins, then
     * background launches the app and foreground goes home.
     */
    fun onToggleAppForegroundBackground(context: Context) {
        Timber.v(
            "onToggleAppForegroundBackground: isAppTransitioning=$isAppTransitioning, " +
                "inForeground=$inForeground, " +
                "isForceForegroundOnNextNexusPress=$isForceForegroundOnNextNexusPress"
        )
        if (isAppTransitioning) {
            Timber.v("onToggleAppForegroundBackground: isAppTransitioning")
            return
        }

        if (isForceForegroundOnNextNexusPress) {
            Timber.v("onToggleAppForegroundBackground: forceLaunchBiancaApp")
            forceLaunchBiancaApp(context)
            // Cleared after the forced launch, so only one press is forced.
            isForceForegroundOnNextNexusPress = false
            return
        }

        if (inBackground) {
            Timber.v("onToggleAppForegroundBackground: launchBiancaApp hasDrawOverlayPermission=${context.hasDrawOverlayPermission()}")
            launchBiancaApp(context)
        } else if (inForeground) {
            Timber.v("onToggleAppForegroundBackground: launchHomeApp")
            launchHomeApp(context)
        }
    }

    /**
     * Cancels any earlier timer, so the latest timeout wins. On Main after timeoutMs, the guard is
     * cleared unless an inBackground change has already cleared it.
     */
    fun prepareAppTransition(timeoutMs: Long = 1000) {
        appTransition?.cancel()
        Timber.v("prepareAppTransition isAppTransitioning to true")
        isAppTransitioning = true

        appTransition = CoroutineScope(
            Dispatchers.Main
        ).launch {
            delay(timeoutMs)
            Timber.w("prepareAppTransition timeout!!! Setting isAppTransitioning to false. App is currently ${if (inBackground) "background" else "foreground"}")
            isAppTransitioning = false
        }
    }
}
